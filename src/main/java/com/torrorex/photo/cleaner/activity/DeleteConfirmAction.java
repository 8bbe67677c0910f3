package com.torrorex.photo.cleaner.activity;

import com.torrorex.photo.cleaner.ResourceIds;
import com.torrorex.photo.cleaner.dialog.ConfirmDialog.ConfirmListener;

class DeleteConfirmAction implements ConfirmListener {
    final int count;
    final int groupId;
    final CleanerSimilarDetailActivity activity;

    DeleteConfirmAction(CleanerSimilarDetailActivity activity, int count, int groupId){
        this.activity = activity;
        this.count = count;
        this.groupId = groupId;
    }

    @Override
    public void onConfirm() {
        // Confirming opens a progress dialog. Deleting the group's selection starts once the dialog is
        // created, and cancelling the dialog stops the running task.
        activity.dialogHelper.showProgressDialog(true, ResourceIds.StringRes.txt_deal, new DeleteConfirmCallback(this), new DeleteCancelListener(this));
    }
}
