/*
 * Acts on the unsaved-changes dialog's answer once it closes: SAVE saves the mosaic, DISCARD
 * finishes the activity, and any other result leaves the screen open as it was.
 */
package com.torrorex.photo.editor.ui;

import android.content.DialogInterface;
import com.torrorex.photo.editor.dialog.ExitDialog;

class MosaicDismissListener implements DialogInterface.OnDismissListener {

    final MosaicActivity activity;

    MosaicDismissListener(MosaicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (activity.unsavedDialog.result == ExitDialog.SAVE) {
            activity.saveMosaic();
        } else if (activity.unsavedDialog.result == ExitDialog.DISCARD) {
            activity.finish();
        }
    }
}
