/*
 * Handles the text dialog closing. Non-empty text is set on the shape drawer and the history is
 * saved; null or empty text does nothing here, leaving the shape drawer untouched.
 */
package com.torrorex.photo.editor.ui;

import android.content.DialogInterface;
import android.text.TextUtils;

class GraffitiShapeDismissListener implements DialogInterface.OnDismissListener {
    final GraffitiActivity activity;

    GraffitiShapeDismissListener(GraffitiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!TextUtils.isEmpty(this.activity.textDialog.text)) {
            this.activity.drawView.getShapeDrawer().setText(this.activity.textDialog.text);
            this.activity.drawView.saveHistory();
        }
    }
}
