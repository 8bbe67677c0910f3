/*
 * Moves and scales the view it is attached to by changing that view's pivot, translation and scale
 * properties. Every touch event goes first to a ScaleGestureDetector, whose ScaleRotateListener
 * turns each two-finger step into a TransformInfo for applyTransform. Single-finger drags are
 * handled in onTouch and skipped while the detector reports a gesture in progress. The enable
 * switches and the minScale/maxScale bounds are read on every step.
 */
package com.torrorex.photo.decorate.ui.view;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import com.torrorex.photo.decorate.layer.FrameLayer;

public class TransformTouchListener implements View.OnTouchListener {
    private static final int INVALID_POINTER_ID = -1;
	public static int sGestureFlagsA;
	public static int sGestureFlagsB;
	/**
	 * This factor replaces the detected one when scaling is disabled; 1 keeps the current scale,
	 * and because the field is static it applies to all instances.
	 */
	public static float sDefaultScale = 1.0f;
    private FrameLayer item;
    public boolean rotateEnabled = true;
    public boolean translateEnabled = true;
    public boolean scaleEnabled = true;
    public float minScale = 1f;
    public float maxScale = 10f;
    private float lastX;
    private float lastY;
    private int activePointerId = INVALID_POINTER_ID;
	private float currentScale = 1;
	private ScaleGestureDetector gestureDetector = new ScaleGestureDetector(
            new ScaleRotateListener());

    /**
     * Makes a single 360-degree correction, so 270 becomes -90 and -200 becomes 160.
     */
    private static float normalizeAngle(float angle) {
        if (angle > 180) {
            angle -= 360;
        } else if (angle < -180) {
            angle += 360;
        }
        return angle;
    }

    private class ScaleRotateListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        private Vector2D lastSpan = new Vector2D();
        private float focusX;
        private float focusY;

        @Override
        public boolean onScaleBegin(View view, ScaleGestureDetector detector) {
            focusX = detector.getFocusX();
            focusY = detector.getFocusY();
            lastSpan.set(detector.getCurrentSpanVector());
            return true;
        }

        @Override
        public boolean onScale(View view, ScaleGestureDetector detector) {
            TransformInfo info = new TransformInfo();
            info.scaleFactor = scaleEnabled ? detector.getScaleFactor() : sDefaultScale;
            info.deltaAngle = rotateEnabled ? Vector2D.getAngle(lastSpan,
                    detector.getCurrentSpanVector()) : 0;
            // Offsets are measured from the focus recorded in onScaleBegin, and that same point
            // serves as the scaling pivot.
            info.deltaX = translateEnabled ? detector.getFocusX() - focusX : 0;
            info.deltaY = translateEnabled ? detector.getFocusY() - focusY : 0;
            info.pivotX = focusX;
            info.pivotY = focusY;
            info.minScale = minScale;
            info.maxScale = maxScale;
            applyTransform(view, info);
            return false;
        }
    }

    private void applyTransform(View v, TransformInfo info) {
        // First, scale around pivot point.
        setPivotKeepPosition(v, info.pivotX, info.pivotY);
        // The view's current scale is multiplied by this step's factor and clamped to [minScale,
        // maxScale]; for example, 8 x 1.5 = 12 is held at 10.
        currentScale = v.getScaleX() * info.scaleFactor;
        currentScale = Math.max(info.minScale,
                Math.min(info.maxScale, currentScale));

        // Second, translate the view by specified amount.
        translateView(v, info.deltaX, info.deltaY);
        // The scale is set after translating, so translateView maps the delta with the view's
        // scale from before this step.
        v.setScaleX(currentScale);
        v.setScaleY(currentScale);
    }

    private class TransformInfo {
        public float deltaX;
        public float deltaY;
        public float deltaAngle;
        public float pivotX;
        public float pivotY;
        public float minScale;
        public float maxScale;
        public float scaleFactor;
    }

    private void translateView(View v, float deltaX, float deltaY) {
        // The view's matrix scales and rotates the delta (mapVectors ignores translation), turning
        // movement in view coordinates into movement in the parent. At scale 2, a delta of (10, 5)
        // moves the view by (20, 10).
        float[] mappedVector = new float[] { deltaX, deltaY };

        Matrix matrix = v.getMatrix();
        matrix.mapVectors(mappedVector);
        v.setTranslationX(v.getTranslationX() + mappedVector[0]);
        v.setTranslationY(v.getTranslationY() + mappedVector[1]);
    }

    private static void setPivotKeepPosition(View v, float x, float y) {
        // Changing only the pivot would shift a scaled view. The local origin is therefore mapped
        // before and after the change, and the translation is reduced by the difference so the
        // view stays in place.
        if (v.getPivotX() != x || v.getPivotY() != y) {
            float[] pos = new float[] { 0, 0 };
            v.getMatrix().mapPoints(pos);
            v.setPivotX(x);
            v.setPivotY(y);
            float[] after = new float[] { 0, 0 };
            v.getMatrix().mapPoints(after);
            float dx = after[0] - pos[0];
            float dy = after[1] - pos[1];
            v.setTranslationX(v.getTranslationX() - dx);
            v.setTranslationY(v.getTranslationY() - dy);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
    	// The detector sees every event; with translateEnabled false the event is still consumed.
    	gestureDetector.onTouchEvent(v, ev);
        if (!translateEnabled) {
            return true;
        }

        final int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            lastX = ev.getX();
            lastY = ev.getY();
            activePointerId = ev.getPointerId(0);
            break;
        case MotionEvent.ACTION_MOVE:
            int pointerIndex = ev.findPointerIndex(activePointerId);

            if (pointerIndex != -1) {
                float currX = ev.getX(pointerIndex);
                float currY = ev.getY(pointerIndex);

                // lastX and lastY stay at the touch-down point, because coordinates are local to
                // the view and the view moves with the finger. Panning pauses while a pinch is in
                // progress, since the scale listener translates the view itself.
                if (!gestureDetector.isInProgress()) {
                    translateView(v, currX - lastX, currY - lastY);
                }
            }
            break;
        case MotionEvent.ACTION_UP:
            // With no active pointer, findPointerIndex returns -1, so MOVE events are ignored
            // until the next ACTION_DOWN.
            activePointerId = INVALID_POINTER_ID;
            break;
        case MotionEvent.ACTION_POINTER_UP:
            pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
            final int pointerId = ev.getPointerId(pointerIndex);
            if (pointerId == activePointerId) {
                // This was our active pointer going up. Choose a new active
                // pointer and adjust accordingly.
                final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                // Restarting from the remaining finger's position keeps the view from jumping by
                // the distance between the two fingers.
                lastX = ev.getX(newPointerIndex);
                lastY = ev.getY(newPointerIndex);
                activePointerId = ev.getPointerId(newPointerIndex);
            }
            break;
        case MotionEvent.ACTION_CANCEL:
            activePointerId = INVALID_POINTER_ID;
            break;
        }

        return true;
    }

    public void setItem(FrameLayer item) {
        this.item = item;
    }
}
