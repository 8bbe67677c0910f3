package com.torrorex.photo.camerawiz;

/**
 * Posted by the camera screen; runs activity.setImmersiveMode(true) on the UI thread.
 */
final class HideUiRunnable implements Runnable {
    final CameraMainActivity activity;

    HideUiRunnable(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setImmersiveMode(true);
    }
}
