/*
 * Drops the cached JSON and restarts loading with flag false, unlike RecommendAppDataRunnable,
 * which passes true.
 */
package com.ralralia.photo.activity;

class RecommendAppRetryRunnable implements Runnable {
    final RecommendAppActivity activity;

    RecommendAppRetryRunnable(RecommendAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.cachedJson = null;
        this.activity.startLoadData(false);
    }
}
