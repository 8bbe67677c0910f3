package com.ralralia.photo.activity;

class LikeUiRunnable implements Runnable {
    final LikeLoadRunnable task;

    LikeUiRunnable(LikeLoadRunnable likeLoadRunnable) {
        this.task = likeLoadRunnable;
    }

    @Override
    public void run() {
        // hideLoading runs before refreshView, both on the UI thread.
        task.activity.dialogManager.hideLoading();
        task.activity.refreshView();
    }
}
