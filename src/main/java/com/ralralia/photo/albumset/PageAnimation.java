package com.ralralia.photo.albumset;

import android.os.SystemClock;

import com.ralralia.photo.glrenderer.GLCanvas;

/** The fade of an album page as it opens; draw returns false once it has ended. */
class PageAnimation {
    /** Where the animation leads: the slot that opened the page. */
    interface Target {
    }

    private static final long DURATION = 300;
    private final long start = SystemClock.uptimeMillis();

    boolean draw(GLCanvas canvas) {
        float progress = (SystemClock.uptimeMillis() - start) / (float) DURATION;
        if (progress >= 1f) {
            return false;
        }
        canvas.multiplyAlpha(progress);
        return true;
    }
}
