/*
 * On confirm, asks the activity to remove the group at the position captured when the action was
 * built, with no progress dialog in between.
 */
package com.torrorex.photo.cleaner.activity;

import com.torrorex.photo.cleaner.dialog.ConfirmDialog.ConfirmListener;

class DeleteSingleAction implements ConfirmListener {
    final CleanerSimilarDetailActivity activity;
    final int position;

    DeleteSingleAction(CleanerSimilarDetailActivity activity, int position){
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onConfirm() {
        activity.removeGroup(position);
    }
}
