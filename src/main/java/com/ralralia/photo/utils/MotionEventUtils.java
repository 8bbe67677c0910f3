package com.ralralia.photo.utils;

import android.graphics.Matrix;
import android.view.MotionEvent;

/** Maps touch events into the coordinates of a rotated page. */
public final class MotionEventUtils {
    private MotionEventUtils() {
    }

    public static MotionEvent transform(MotionEvent event, Matrix matrix) {
        MotionEvent copy = MotionEvent.obtain(event);
        copy.transform(matrix);
        return copy;
    }
}
