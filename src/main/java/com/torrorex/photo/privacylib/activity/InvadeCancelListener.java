/*
 * Acts as a dialog cancel listener: when the dialog is cancelled, for example by Back or an
 * outside tap, it calls InvadeActivity.cancelTask.
 */
package com.torrorex.photo.privacylib.activity;

import android.content.DialogInterface;

class InvadeCancelListener implements DialogInterface.OnCancelListener {
    final InvadeActivity invadeActivity;

    InvadeCancelListener(InvadeActivity activity) {
        this.invadeActivity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.invadeActivity.cancelTask();
    }
}
