package com.torrorex.photo.editor.ui;

import android.content.DialogInterface;

/**
 * Acts on the action chosen in the back dialog once it closes: 3 saves, 4 leaves without saving,
 * and any other value keeps the editor open.
 */
class LightDismissListener implements DialogInterface.OnDismissListener {

    final LightActivity activity;

    LightDismissListener(LightActivity act) {
        activity = act;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (activity.backDialog.result == 3) {
            activity.saveResult();
        } else if (activity.backDialog.result == 4) {
            activity.finish();
        }
    }

}
