package com.torrorex.photo.cleaner.activity;

import com.torrorex.photo.cleaner.ResourceIds;
import com.torrorex.photo.cleaner.dialog.ConfirmDialog.ConfirmListener;

class DeleteConfirmAction implements ConfirmListener {
    final int fromIndex;
    final int toIndex;
    final CleanerSimilarDetailActivity activity;

    DeleteConfirmAction(CleanerSimilarDetailActivity activity, int fromIndex, int toIndex){
        this.activity = activity;
        this.fromIndex = fromIndex;
        this.toIndex = toIndex;
    }

    @Override
    public void onConfirm() {
        // Confirming opens a progress dialog. Deleting the stored range starts once the dialog is
        // created, and cancelling the dialog stops the running task.
        activity.dialogHelper.showProgressDialog(true, ResourceIds.StringRes.txt_deal, new DeleteConfirmCallback(this), new DeleteCancelListener(this));
    }
}
