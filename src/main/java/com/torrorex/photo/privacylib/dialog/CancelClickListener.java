/*
 * Cancels the owning ProgressDialog when its root view is tapped, but only while its cancelable
 * flag is true.
 */
package com.torrorex.photo.privacylib.dialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final ProgressDialog owner;

     CancelClickListener(ProgressDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.cancelable) {
            owner.cancel();
        }
    }
}
