package com.torrorex.photo.editor.ui;

import android.content.DialogInterface;

class GraffitiDismissListener implements DialogInterface.OnDismissListener {
    final GraffitiActivity activity;

    GraffitiDismissListener(GraffitiActivity activity) {
        this.activity = activity;
    }

    /**
     * Result 3 confirms the drawing and 4 closes the activity. Any other result keeps the editor
     * open.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (this.activity.exitDialog.result == 3) {
            this.activity.confirmDrawing();
        } else if (this.activity.exitDialog.result == 4) {
            this.activity.finish();
        }
    }
}
