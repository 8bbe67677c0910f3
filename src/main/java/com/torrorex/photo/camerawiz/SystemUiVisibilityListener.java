package com.torrorex.photo.camerawiz;

import android.view.View;

/**
 * When the system bars come back in immersive mode, they are hidden again after a while.
 */
final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    final CameraMainActivity activity;

    SystemUiVisibilityListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0 && activity.isImmersiveMode()) {
            activity.scheduleUiHide();
        }
    }
}
