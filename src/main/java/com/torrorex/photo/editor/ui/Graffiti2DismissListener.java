package com.torrorex.photo.editor.ui;

import android.content.DialogInterface;

class Graffiti2DismissListener implements DialogInterface.OnDismissListener {
    final Graffiti_2_Activity activity;

    Graffiti2DismissListener(Graffiti_2_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Result 3 saves the bitmap and 4 closes the activity. Any other result keeps the editor
        // open.
        if (this.activity.backDialog.result == 3) {
            this.activity.saveBitmap();
        } else if (this.activity.backDialog.result == 4) {
            this.activity.finish();
        }
    }
}
