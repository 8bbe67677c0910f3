/*
 * Reacts to the exit dialog closing by reading its stored result. SAVE calls confirmDrawing,
 * DISCARD finishes the activity, and any other result leaves the activity open and unchanged.
 */
package com.torrorex.photo.editor.ui;

import android.content.DialogInterface;
import com.torrorex.photo.editor.dialog.ExitDialog;

class GraffitiDismissListener implements DialogInterface.OnDismissListener {
    final GraffitiActivity activity;

    GraffitiDismissListener(GraffitiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (this.activity.exitDialog.result == ExitDialog.SAVE) {
            this.activity.confirmDrawing();
        } else if (this.activity.exitDialog.result == ExitDialog.DISCARD) {
            this.activity.finish();
        }
    }
}
