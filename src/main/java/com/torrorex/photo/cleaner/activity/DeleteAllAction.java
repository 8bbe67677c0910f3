package com.torrorex.photo.cleaner.activity;

import com.torrorex.photo.cleaner.ResourceIds;
import com.torrorex.photo.cleaner.dialog.ConfirmDialog.ConfirmListener;

class DeleteAllAction implements ConfirmListener {
    final CleanerSimilarDetailActivity activity;

    DeleteAllAction(CleanerSimilarDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // Same flow as a group delete, but the callback passes the whole selection count and no
        // group.
        activity.dialogHelper.showProgressDialog(true, ResourceIds.StringRes.txt_deal, new DeleteAllConfirmCallback(this), new DeleteAllCancelListener(this));
    }
}
