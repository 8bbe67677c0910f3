/*
 * Handles the dialog held in exitDialog closing, using its text. Null or empty text resets the
 * shape drawer and stops. Any other text is set on the shape drawer, then the view's history is
 * saved, so only non-empty text gets recorded.
 */
package com.torrorex.photo.editor.ui;

import android.content.DialogInterface;
import android.text.TextUtils;

class Graffiti2ShapeDismissListener implements DialogInterface.OnDismissListener {
    final Graffiti_2_Activity activity;

    Graffiti2ShapeDismissListener(Graffiti_2_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (TextUtils.isEmpty(this.activity.exitDialog.text)) {
            this.activity.drawView.getShapeDrawer().reset();
            return;
        }
        this.activity.drawView.getShapeDrawer().setText(this.activity.exitDialog.text);
        this.activity.drawView.saveHistory();
    }
}
