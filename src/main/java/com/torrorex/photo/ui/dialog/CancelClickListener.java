package com.torrorex.photo.ui.dialog;

import android.view.View;

/**
 * On a click, cancels its ProgressDialog only when that dialog was built as cancelable. Otherwise
 * the click does nothing.
 */
class CancelClickListener implements View.OnClickListener {

    final ProgressDialog dialog;

    CancelClickListener(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.cancelable) {
            dialog.cancel();
        }
    }
}
