/*
 * Reacts to the exit dialog closing by reading its stored result. SAVE calls saveDrawing, DISCARD
 * finishes the activity, and any other result leaves the activity open and unchanged.
 */
package com.torrorex.photo.editor.ui;

import android.content.DialogInterface;
import com.torrorex.photo.editor.dialog.ExitDialog;

class Graffiti1DismissListener implements DialogInterface.OnDismissListener {
    final Graffiti_1_Activity activity;

    Graffiti1DismissListener(Graffiti_1_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (this.activity.exitConfirmDialog.result == ExitDialog.SAVE) {
            this.activity.saveDrawing();
        } else if (this.activity.exitConfirmDialog.result == ExitDialog.DISCARD) {
            this.activity.finish();
        }
    }
}
