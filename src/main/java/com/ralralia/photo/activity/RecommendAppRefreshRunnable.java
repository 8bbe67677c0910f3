package com.ralralia.photo.activity;

class RecommendAppRefreshRunnable implements Runnable {
    final RecommendAppActivity activity;
    final String message;

    RecommendAppRefreshRunnable(RecommendAppActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        // The adapter is refreshed only while the activity is alive, but the installer always opens.
        if (!activity.isFinishing()) {
            activity.adapter.notifyDataSetChanged();
        }
        activity.openApk(message);
    }
}
