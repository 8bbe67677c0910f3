/*
 * Drives the compare button of SeniorSeekBar by reading and changing its package-visible fields.
 * While the button is held it is shown selected in white and the seek bar's listener gets
 * onCompareToggled(true). On release or cancel the look is restored and onCompareToggled(false)
 * follows.
 */
package com.torrorex.photo.editor.module.senior.ui.view;

import android.view.MotionEvent;
import android.view.View;

import com.torrorex.photo.editor.AppResources;

class CompareTouchListener implements View.OnTouchListener {
    final SeniorSeekBar seekBar;

    CompareTouchListener(SeniorSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Without a listener a press changes neither the look nor anything else, yet
                // release still resets the look.
                if (seekBar.listener != null) {
                    seekBar.compareView.setSelected(true);
                    seekBar.compareView.setTextColor(seekBar.context.getResources().getColor(AppResources.ColorResources.edit_white));
                    seekBar.listener.onCompareToggled(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                seekBar.compareView.setTextColor(seekBar.context.getResources().getColor(AppResources.ColorResources.txt_subhead_white));
                seekBar.compareView.setSelected(false);
                if (seekBar.listener != null) {
                    seekBar.listener.onCompareToggled(false);
                }
                break;
        }
        // Returning true consumes the press, so this listener also receives the matching ACTION_UP
        // or ACTION_CANCEL.
        return true;
    }
}
