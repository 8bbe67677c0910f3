/*
 * Draws an ellipse outline inside the box spanned by two touch points. setPoints normalises the
 * two corners into bounds and turns on the preview painted by draw. commit turns the preview off
 * and paints the ellipse onto the canvas given at construction.
 */
package com.torrorex.photo.editor.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;

public class OvalShape extends Shape {
    private RectF bounds;
    private Paint paint;
    private Canvas canvas;

    protected boolean drawing = false;

    public OvalShape(Context context, Canvas canvas, int color, int strokeWidth) {
        super(context, color, strokeWidth);

        this.canvas = canvas;
        // Allocated up front so that setPoints can refill the same object on every move.
        bounds = new RectF();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
    }

    @Override
    public void draw(Canvas canvas) {
        if (drawing) {
            canvas.drawOval(bounds, paint);
        }
    }

    @Override
    public void setPoints(Point startPoint, Point endPoint) {
        drawing = true;
        // Dragging up and left still yields a valid box: start (50, 80) and end (20, 30) give left
        // 20, top 30, right 50, bottom 80.
        bounds = calcRectF(bounds, startPoint, endPoint);
    }

    @Override
    public void commit() {
        drawing = false;
        canvas.drawOval(bounds, paint);
    }

    @Override
    public void setColorAndWidth(int color, int strokeWidth) {
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
    }

    protected RectF calcRectF(RectF rect, Point startPoint, Point endPoint) {
        if (rect == null)
            rect = new RectF();
        rect.set(Math.min(startPoint.x, endPoint.x), Math.min(startPoint.y, endPoint.y), Math.max(startPoint.x,
                endPoint.x), Math.max(startPoint.y, endPoint.y));

        return rect;
    }

}
