/*
 * Eases a PickerView back to rest: each message moves its offset two pixels toward zero and
 * redraws. Within two pixels it snaps to zero, cancels the scroll task and notifies selection.
 */
package com.torrorex.wallpaperclient.ui.view;

import android.os.Handler;
import android.os.Message;

class PickerScrollHandler extends Handler {
    final PickerView pickerView;

    PickerScrollHandler(PickerView pickerView) {
        this.pickerView = pickerView;
    }

    @Override
    public void handleMessage(Message msg) {
        if (Math.abs(pickerView.offset) < 2) {
            pickerView.offset = 0;
            if (null != pickerView.scrollTask) {
                pickerView.scrollTask.cancel();
                pickerView.scrollTask = null;
                pickerView.notifySelected();
            }
        } else {
            // 每次向 0 靠近 2 个像素
            pickerView.offset -= pickerView.offset / Math.abs(pickerView.offset) * 2;
        }
        pickerView.invalidate();
    }
}
