/*
 * Places a line of text along the direction the user drags. While dragging, draw previews a dashed
 * line between the two points. On release, commit hands control to the callback, and the preview
 * stays on until setText or reset clears it. setText then draws the string onto the canvas held
 * since construction, along a path through both points that extends far past them. Without a
 * callback, commit only ends the preview and setText draws nothing.
 */
package com.torrorex.photo.editor.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import com.torrorex.photo.editor.util.DensityUtil;

public class TextShape extends Shape {
    private Paint pathPaint;
    private Paint fillPaint;

    private Canvas canvas;

    private int startX = 0;
    private int startY = 0;
    private int endX = 0;
    private int endY = 0;
    protected boolean drawing = false;

    public TextShape(Context context, Canvas canvas, int color, int strokeWidth, Callback2 callback) {
        super(context, color, strokeWidth);
        this.canvas = canvas;
        this.callback = callback;
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(color);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(strokeWidth);
        fillPaint.setTextAlign(Paint.Align.CENTER);
        // Text size is four times the stroke width, so strokeWidth 5 gives 20 px text;
        // setColorAndWidth keeps that ratio.
        fillPaint.setTextSize(strokeWidth * 4);

        // The preview uses 8 dp dashes with 8 dp gaps and a fixed 2 dp stroke, which
        // setColorAndWidth leaves unchanged.
        int dashGap = DensityUtil.dpToPx(context, 8.0F);
        DashPathEffect pathEffect = new DashPathEffect(new float[] { dashGap, dashGap }, 1);

        pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pathPaint.setColor(color);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeWidth(DensityUtil.dpToPx(context, 2.0F));
        pathPaint.setPathEffect(pathEffect);

    }

    @Override
    public void draw(Canvas canvas) {
        if (drawing) {
            canvas.drawPath(buildBaselinePath(), pathPaint);
        }
    }

    @Override
    public void setText(Object obj) {
        super.setText(obj);
        drawing = false;
        if (callback == null)
            return;
        String text;
        try {
            text = (String) obj;
        } catch (Exception e) {
            return;
        }
        // With centre alignment and zero offsets, the text is centred on the path's midpoint.
        // Because the path is extended equally at both ends, that is also the midpoint of the
        // drag.
        canvas.drawTextOnPath(text, buildTextPath(), 0, 0, fillPaint);
    }

    @Override
    public void setPoints(Point startPoint, Point endPoint) {
        drawing = true;
        setEndpoints(startPoint, endPoint);
    }

    protected void setEndpoints(Point startPoint, Point endPoint) {
        startX = startPoint.x;
        startY = startPoint.y;
        endX = endPoint.x;
        endY = endPoint.y;
    }

    @Override
    public void commit() {
        if (callback == null) {
            drawing = false;
            return;
        }
        callback.onCommit();
    }

    @Override
    public void setColorAndWidth(int color, int strokeWidth) {
        fillPaint.setColor(color);
        fillPaint.setStrokeWidth(strokeWidth);
        fillPaint.setTextSize(strokeWidth * 4);
        pathPaint.setColor(color);
    }

    @Override
    public void reset() {
        super.reset();
        drawing = false;
    }

    private Path buildBaselinePath() {
        Path path = new Path();
        path.moveTo(startX, startY);
        path.lineTo(endX, endY);
        return path;
    }

    private Path buildTextPath() {
        Path path = new Path();
        int gap = DensityUtil.dpToPx(context, 8.0F);
        // When both offsets are under 8 dp, the end point is moved one pixel right of the start.
        // This also keeps distance from being zero below, and it changes the stored end point.
        if (Math.abs(endX - startX) < gap && Math.abs(endY - startY) < gap) {
            // 长、宽太小时改为水平方向，避免路径方向不确定
            endX = startX + 1;
            endY = startY;
        }
        int dX = endX - startX;
        int dY = endY - startY;
        int tX = DensityUtil.getScreenWidth(context);
        int tY = DensityUtil.getScreenHeight(context);
        // 向两端延长屏幕对角线的两倍，保证文字不被截断
        double delta = 2.0 * Math.sqrt(tX * tX + tY * tY);
        double distance = Math.sqrt(dX * dX + dY * dY);
        int x1, y1, x2, y2;
        // Both branches give the same line, but they order its ends so the path runs from smaller
        // x to larger x. This keeps the text from drawing upside down on a leftward drag: a drag
        // from (100, 0) to (0, 0) still yields a path that starts at the left.
        if (dX > 0) {
            x1 = startX - (int) (delta * dX / distance);
            x2 = endX + (int) (delta * dX / distance);
            y1 = startY - (int) (delta * dY / distance);
            y2 = endY + (int) (delta * dY / distance);
        } else {
            x1 = startX + (int) (delta * dX / distance);
            x2 = endX - (int) (delta * dX / distance);
            y1 = startY + (int) (delta * dY / distance);
            y2 = endY - (int) (delta * dY / distance);
        }
        path.moveTo(x1, y1);
        path.lineTo(x2, y2);
        return path;
    }

}
