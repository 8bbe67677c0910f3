/*
 * Animates one phase from 0 to 1 every 1.5 seconds, repeating, and redraws three rings from it,
 * each a third of a cycle apart. Nothing is drawn until start has run, and detaching the view from
 * its window cancels the animation.
 */
package com.torrorex.photo.cleaner.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Rings that spread from the middle while slimming runs. Mode 1 draws them as outlines, any other
 * mode as filled circles.
 */
public class RippleView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float phase;
    private int mode;

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        // The stroke width matters only in outline mode, which setMode switches on.
        paint.setStrokeWidth(3);
    }

    public void setMode(int mode) {
        this.mode = mode;
        paint.setStyle(mode == 1 ? Paint.Style.STROKE : Paint.Style.FILL);
    }

    public void start() {
        // Cancelling the old animator keeps a second start from leaving two listeners writing
        // phase.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                phase = (Float) a.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (animator == null) {
            return;
        }
        float max = Math.min(getWidth(), getHeight()) / 2f;
        for (int i = 0; i < 3; i++) {
            // At phase 0.5 the rings sit at 0.5, 0.83 and 0.17 of the radius. Each ring fades as
            // it grows: alpha 127 at half the radius, near 0 at the edge.
            float f = (phase + i / 3f) % 1f;
            paint.setAlpha((int) (255 * (1 - f)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, max * f, paint);
        }
    }
}
