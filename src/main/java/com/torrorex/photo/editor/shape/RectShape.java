/*
 * Draws a rectangle outline over the box spanned by two touch points, using the integer corner
 * normalisation from Shape. setPoints fills bounds and turns on the preview drawn by draw. commit
 * turns the preview off and paints onto the canvas held since construction.
 */
package com.torrorex.photo.editor.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

public class RectShape extends Shape {
    private Rect bounds;
    private Paint paint;
    private Canvas canvas;

    protected boolean drawing = false;

    public RectShape(Context context, Canvas canvas, int color, int strokeWith) {
        super(context, color, strokeWith);

        this.canvas = canvas;
        bounds = new Rect();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWith);
    }

    @Override
    public void draw(Canvas canvas) {
        if (drawing) {
            canvas.drawRect(bounds, paint);
        }
    }

    @Override
    public void setPoints(Point startPoint, Point endPoint) {
        drawing = true;
        // The same Rect is refilled on each move instead of being reallocated.
        bounds = computeRect(bounds, startPoint, endPoint);
    }

    @Override
    public void commit() {
        drawing = false;
        // Reuses the last bounds; called before setPoints, it uses the empty Rect made in the
        // constructor.
        canvas.drawRect(bounds, paint);
    }

    @Override
    public void setColorAndWidth(int color, int strokeWidth) {
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
    }

}
