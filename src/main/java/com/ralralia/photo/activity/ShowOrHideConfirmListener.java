/*
 * Calls apply on the HiddenBuckets instance, then reloads the activity's hidden items.
 */
package com.ralralia.photo.activity;

import android.view.View;

import com.ralralia.photo.utils.HiddenBuckets;

class ShowOrHideConfirmListener implements View.OnClickListener {
    final ShowOrHideActivity activity;

    ShowOrHideConfirmListener(ShowOrHideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // apply runs first so loadHiddenItems sees the applied state.
        HiddenBuckets.getInstance(activity.mContext).apply();
        activity.loadHiddenItems();
    }
}
