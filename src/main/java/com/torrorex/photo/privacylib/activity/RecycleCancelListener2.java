/*
 * Behaves the same as RecycleCancelListener and calls RecycleActivity.cancelTask, so another
 * dialog can hold its own listener instance.
 */
package com.torrorex.photo.privacylib.activity;

import android.content.DialogInterface;

/**
 * Cancelling the dialog cancels the bin task.
 */
class RecycleCancelListener2 implements DialogInterface.OnCancelListener {
    final RecycleActivity recycleActivity;

    RecycleCancelListener2(RecycleActivity activity) {
        this.recycleActivity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.recycleActivity.cancelTask();
    }
}
