/*
 * Cancels the owning ProgressDialog on a root-view tap, but only if it was built cancelable;
 * otherwise the tap does nothing.
 */
package com.ralralia.photo.dialog;

import android.view.View;

class ProgressCancelListener implements View.OnClickListener {
    final ProgressDialog dialog;

    ProgressCancelListener(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.cancelable) {
            dialog.cancel();
        }
    }
}
