/*
 * Turns a fetch result into the activity's cached JSON and starts loading the list with the flag
 * true.
 */
package com.ralralia.photo.activity;

import com.torrorex.photo.httplibrary.c.BaseResult;
import com.ralralia.photo.model.RecommendAppResult;

class RecommendAppDataRunnable implements Runnable {
    final RecommendAppActivity activity;
    final BaseResult result;

    RecommendAppDataRunnable(RecommendAppActivity activity, BaseResult baseResult) {
        this.activity = activity;
        this.result = baseResult;
    }

    @Override
    public void run() {
        // Cleared first, so a null result or one of another type leaves no stale JSON behind.
        activity.cachedJson = null;
        if (!(result == null || !(result instanceof RecommendAppResult))) {
            RecommendAppResult data = (RecommendAppResult) result;
            activity.cachedJson = data.json;
        }
        activity.startLoadData(true);
    }
}
