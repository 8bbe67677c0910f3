/*
 * Reacts to the back dialog closing by reading its stored result. SAVE calls saveBitmap, DISCARD
 * finishes the activity, and any other result leaves the activity open and unchanged.
 */
package com.torrorex.photo.editor.ui;

import android.content.DialogInterface;
import com.torrorex.photo.editor.dialog.ExitDialog;

class Graffiti2DismissListener implements DialogInterface.OnDismissListener {
    final Graffiti_2_Activity activity;

    Graffiti2DismissListener(Graffiti_2_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (this.activity.backDialog.result == ExitDialog.SAVE) {
            this.activity.saveBitmap();
        } else if (this.activity.backDialog.result == ExitDialog.DISCARD) {
            this.activity.finish();
        }
    }
}
