/*
 * Runs light-screen messages on the handler's looper thread: code 1 shows a bitmap, code 2 closes
 * the activity with an OK result, and code 3 asks for storage access.
 */
package com.torrorex.photo.editor.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.torrorex.photo.editor.util.StorageDirs;

class LightHandler extends Handler {

    final LightActivity activity;

    LightHandler(LightActivity act) {
        activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            Bitmap bmp = (Bitmap) msg.obj;
            // A null bitmap in code 1 is ignored and the current image stays.
            if (bmp != null) {
                activity.photoView.setImageBitmap(bmp);
            }
        } else if (msg.what == 2) {
            // Tips are dismissed before the activity leaves or the storage request shows.
            activity.tipHelper.dismissAll();
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else if (msg.what == 3) {
            activity.tipHelper.dismissAll();
            StorageDirs.requestStorageAccess(activity, false);
        }
    }

}
