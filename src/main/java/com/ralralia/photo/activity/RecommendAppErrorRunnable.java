/*
 * Refreshes the app list rows and shows a short toast with the down_error string.
 */
package com.ralralia.photo.activity;

import com.torrorex.photo.cleaner.util.ToastUtils;
import com.ralralia.myphoto.R;

class RecommendAppErrorRunnable implements Runnable {
    final RecommendAppActivity activity;

    RecommendAppErrorRunnable(RecommendAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adapter.notifyDataSetChanged();
        ToastUtils.showShortRes(activity.mContext, R.string.down_error);
    }
}
