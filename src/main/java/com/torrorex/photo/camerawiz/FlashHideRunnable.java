package com.torrorex.photo.camerawiz;

/**
 * Posted by the camera screen; runs activity.hideFlashMenu() on the UI thread.
 */
final class FlashHideRunnable implements Runnable {
    final CameraMainActivity activity;

    FlashHideRunnable(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hideFlashMenu();
    }
}
