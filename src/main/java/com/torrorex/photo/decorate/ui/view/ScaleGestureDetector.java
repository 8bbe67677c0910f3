/*
 * Turns raw touch events into two-finger gesture callbacks on a view. onTouchEvent computes the
 * focus and span from the first two pointers, calls onScaleBegin once per gesture, onScale on each
 * move and onScaleEnd when a finger lifts. The scale factor is measured against a baseline span
 * length that only moves when onScale returns true, so a listener can let small changes
 * accumulate.
 */
package com.torrorex.photo.decorate.ui.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Two-finger gestures on a view: the focus (midpoint), the span vector between the fingers and
 * the scale factor since the span last accepted by the listener (onScale returning true).
 */
public class ScaleGestureDetector {

    public interface OnScaleGestureListener {
        boolean onScale(View view, ScaleGestureDetector detector);

        boolean onScaleBegin(View view, ScaleGestureDetector detector);

        void onScaleEnd(View view, ScaleGestureDetector detector);
    }

    public static class SimpleOnScaleGestureListener implements OnScaleGestureListener {
        public boolean onScale(View view, ScaleGestureDetector detector) {
            return false;
        }

        public boolean onScaleBegin(View view, ScaleGestureDetector detector) {
            return true;
        }

        public void onScaleEnd(View view, ScaleGestureDetector detector) {
        }
    }

    private final OnScaleGestureListener listener;
    private final Vector2D currentSpan = new Vector2D();
    private float previousLength;
    private float focusX, focusY;
    private boolean inProgress;

    public ScaleGestureDetector(OnScaleGestureListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(View view, MotionEvent event) {
        int action = event.getActionMasked();
        // Any pointer lifting ends the gesture, even when two fingers remain; returning true keeps
        // the view receiving the rest of the event stream.
        boolean ending = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
                || action == MotionEvent.ACTION_POINTER_UP || event.getPointerCount() < 2;
        if (ending) {
            if (inProgress) {
                listener.onScaleEnd(view, this);
                inProgress = false;
            }
            return true;
        }
        // Only pointers 0 and 1 are read; a third finger is ignored.
        float x0 = event.getX(0), y0 = event.getY(0), x1 = event.getX(1), y1 = event.getY(1);
        focusX = (x0 + x1) / 2;
        focusY = (y0 + y1) / 2;
        currentSpan.set(x1 - x0, y1 - y0);
        if (!inProgress) {
            // The baseline is set first, so getScaleFactor returns 1 inside onScaleBegin; if
            // onScaleBegin returns false, the next event tries to begin again.
            previousLength = currentSpan.length();
            inProgress = listener.onScaleBegin(view, this);
        } else if (action == MotionEvent.ACTION_MOVE && listener.onScale(view, this)) {
            previousLength = currentSpan.length();
        }
        return true;
    }

    public boolean isInProgress() {
        return inProgress;
    }

    public float getFocusX() {
        return focusX;
    }

    public float getFocusY() {
        return focusY;
    }

    public Vector2D getCurrentSpanVector() {
        // Returns the live vector, which the next event overwrites; copy it to keep a value.
        return currentSpan;
    }

    public float getScaleFactor() {
        // A zero baseline, with both fingers at one point, yields 1 instead of a division by zero.
        return previousLength > 0 ? currentSpan.length() / previousLength : 1f;
    }
}
