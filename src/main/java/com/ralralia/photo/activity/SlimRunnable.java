/*
 * Calls PhotoSlimActivity.loadImageInfo on whatever thread or handler runs it.
 */
package com.ralralia.photo.activity;

class SlimRunnable implements Runnable {

    final PhotoSlimActivity activity;

    SlimRunnable(PhotoSlimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadImageInfo();
    }

}
