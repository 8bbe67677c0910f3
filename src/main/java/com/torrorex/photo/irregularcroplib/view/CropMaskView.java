/*
 * Records one freehand closed stroke over the image and turns it into a Region when the finger
 * lifts. Touches are ignored until setup turns drawing on. ACTION_UP closes the path, builds
 * maskRegion, notifies the listener and turns drawing off. A new shape therefore needs clearPath,
 * whose reset happens on the next onDraw.
 */
package com.torrorex.photo.irregularcroplib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.torrorex.photo.irregularcroplib.callback.CropCallback;

public class CropMaskView extends View {

    private Paint paint;
    private Path path;
    private boolean needsReset;
    private boolean drawing;
    private Region maskRegion = new Region();
    private int strokeWidth = 5;
    float lastX, lastY;
    CropCallback listener;

    public CropMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setColor(Color.RED);
        paint.setStrokeWidth(strokeWidth);
        path = new Path();
    }

    public void setup(int sw, int color, boolean dash, CropCallback l) {
        paint.setStrokeWidth(sw);
        paint.setColor(color);
        if (dash) {
            // The intervals alternate on and off lengths in pixels (1 on, 2 off, 4 on, 8 off), and
            // the pattern starts 1 pixel in.
            PathEffect effect = new DashPathEffect(new float[]{1, 2, 4, 8}, 1);
            paint.setPathEffect(effect);
        }
        listener = l;
        drawing = true;
    }

    public Region getRegion() {
        return maskRegion;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Because the reset waits for a redraw, getRegion called right after clearPath still
        // returns the old shape.
        if (needsReset) {
            path.reset();
            maskRegion.setEmpty();
            needsReset = false;
            drawing = true;
        }
        canvas.drawPath(path, paint);
        canvas.save(Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
                | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        canvas.restore();
    }

    public void clearPath() {
        needsReset = true;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        // getAction is compared without masking, so secondary-pointer actions match no case and
        // only cause a redraw.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (drawing) {
                    path.moveTo(x, y);
                    lastX = x;
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (drawing) {
                    float dx = Math.abs(x - lastX);
                    float dy = Math.abs(y - lastY);
                    // Moves under 5 pixels on both axes are dropped without updating lastX and
                    // lastY, so small steps add up until one crosses the threshold. Example: a
                    // move from (0,0) to (10,4) curves to the midpoint (5,2) with (0,0) as the
                    // control point, which smooths the stroke.
                    if (dx >= 5 || dy >= 5) {
                        path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                        lastX = x;
                        lastY = y;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (drawing) {
                    path.close();
                    RectF bounds = new RectF();
                    path.computeBounds(bounds, false);
                    // The clip region comes from the path bounds cast to int, which drops the
                    // fractions. The listener is called without a null check, so setup must
                    // already have set it.
                    maskRegion.setPath(path, new Region((int) bounds.left, (int) bounds.top,
                            (int) bounds.right, (int) bounds.bottom));
                    listener.onCropReset();
                }
                drawing = false;
                break;
        }
        invalidate();
        // Returning true keeps this gesture's later MOVE and UP events coming to this view.
        return true;
    }
}
