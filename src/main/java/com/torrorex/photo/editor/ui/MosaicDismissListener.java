package com.torrorex.photo.editor.ui;

import android.content.DialogInterface;

class MosaicDismissListener implements DialogInterface.OnDismissListener {

    final MosaicActivity activity;

    MosaicDismissListener(MosaicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // When unsavedDialog closes, code 3 saves, code 4 finishes, and any other code keeps the
        // screen open.
        if (activity.unsavedDialog.result == 3) {
            activity.saveMosaic();
        } else if (activity.unsavedDialog.result == 4) {
            activity.finish();
        }
    }
}
