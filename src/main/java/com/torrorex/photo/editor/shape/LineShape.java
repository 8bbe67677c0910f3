/*
 * Draws a straight segment between two touch points. setPoints records the coordinates and turns
 * on the preview that draw paints on the canvas it is handed. commit turns the preview off and
 * draws the final segment onto the canvas given to the constructor, so draw shows nothing until
 * the next setPoints.
 */
package com.torrorex.photo.editor.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;

public class LineShape extends Shape {
    private Paint paint;
    private Canvas canvas;

    private int startX = 0;
    private int startY = 0;
    private int endX = 0;
    private int endY = 0;
    protected boolean drawing = false;

    public LineShape(Context context, Canvas canvas, int color, int strokeWidth) {
        super(context, color, strokeWidth);
        this.canvas = canvas;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
    }

    @Override
    public void draw(Canvas canvas) {
        if (drawing) {
            canvas.drawLine(startX, startY, endX, endY, paint);
        }
    }

    @Override
    public void setPoints(Point startPoint, Point endPoint) {
        drawing = true;
        startX = startPoint.x;
        startY = startPoint.y;
        endX = endPoint.x;
        endY = endPoint.y;
    }

    @Override
    public void commit() {
        drawing = false;
        // Uses the points from the last setPoints call; before any call it draws a zero-length
        // line at (0,0).
        canvas.drawLine(startX, startY, endX, endY, paint);
    }

    @Override
    public void setColorAndWidth(int color, int strokeWidth) {
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
    }

    protected RectF calcRectF(RectF rect, Point startPoint, Point endPoint) {
        if (rect == null)
            rect = new RectF();
        // Orders the corners so left is at most right and top at most bottom, refilling the given
        // rect or allocating one when it is null.
        rect.set(Math.min(startPoint.x, endPoint.x), Math.min(startPoint.y, endPoint.y), Math.max(startPoint.x,
                endPoint.x), Math.max(startPoint.y, endPoint.y));

        return rect;
    }

}
