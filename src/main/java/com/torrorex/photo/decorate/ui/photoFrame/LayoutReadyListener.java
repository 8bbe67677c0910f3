/*
 * One-shot global layout listener. On the fragment view's first layout pass it unregisters itself,
 * using the removal method renamed in API 16, and then starts loading frames.
 */
package com.torrorex.photo.decorate.ui.photoFrame;

import android.os.Build;
import android.view.ViewTreeObserver;

class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PhotoFrameFragment fragment;

    LayoutReadyListener(PhotoFrameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Removing itself first stops later layout passes from starting the load again.
            fragment.getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            fragment.getView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        fragment.loadFrames();
    }
}
