/*
 * Closes the light screen once the exit dialog goes away: a SAVE result saves the work, and a
 * DISCARD result finishes the activity.
 */
package com.torrorex.photo.editor.ui;

import android.content.DialogInterface;
import com.torrorex.photo.editor.dialog.ExitDialog;

class LightDismissListener implements DialogInterface.OnDismissListener {

    final LightActivity activity;

    LightDismissListener(LightActivity act) {
        activity = act;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Any other result leaves the activity open.
        if (activity.backDialog.result == ExitDialog.SAVE) {
            activity.saveResult();
        } else if (activity.backDialog.result == ExitDialog.DISCARD) {
            activity.finish();
        }
    }

}
