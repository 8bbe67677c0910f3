/*
 * Draws a straight line with a triangular head at its end point. During a drag, setPoints stores
 * the two points and turns on the preview that draw renders on whatever canvas it is given. commit
 * turns the preview off and paints the arrow onto the canvas held since construction. setPoints
 * must run before commit, or the arrow is drawn from (0,0) to (0,0).
 */
package com.torrorex.photo.editor.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;

public class ArrowShape extends Shape {
    private Paint paint;
    private Canvas canvas;

    private int startX = 0;
    private int startY = 0;
    private int endX = 0;
    private int endY = 0;
    protected boolean drawing = false;

    public ArrowShape(Context context, Canvas canvas, int color, int strokeWidth) {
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
            drawArrow(canvas);
        }
    }

    /**
     * Applies the standard 2D rotation by ang radians to (px, py). With isChLen true, as every
     * call here passes, it then rescales the result to length newLen; for example, (10, 0) rotated
     * by 0 with newLen 5 gives (5, 0).
     */
    public double[] rotateVector(int px, int py, double ang, boolean isChLen, double newLen) {

        double result[] = new double[2];
        // 矢量旋转函数，参数含义分别是
        // 向量的x坐标， 向量的y坐标， 旋转角度， 是否支持矢量长度伸缩， 新长度
        double vx = px * Math.cos(ang) - py * Math.sin(ang);
        double vy = px * Math.sin(ang) + py * Math.cos(ang);
        if (isChLen) {
            double d = Math.sqrt(vx * vx + vy * vy);
            vx = vx / d * newLen;
            vy = vy / d * newLen;
            result[0] = vx;
            result[1] = vy;
        }
        return result;
    }

    private void drawArrow(Canvas canvas) {

        // Head size comes from the strokeWidth given to the constructor, because setColorAndWidth
        // changes only the paint. For strokeWidth 4: H is 8, L is 4, the half angle atan(0.5) is
        // about 0.464 rad, and each side is about 8.94 px long.
        double H = strokeWidth * 2; // 箭头高度
        double L = strokeWidth * 1; // 底边的一半

        double awrad = Math.atan(L / H); // 箭头角度
        double arrowLength = Math.sqrt(H * H + L * L); // 箭头的长度
        double[] arrXY_1 = rotateVector(endX - startX, endY - startY, awrad, true, arrowLength);
        double[] arrXY_2 = rotateVector(endX - startX, endY - startY, -awrad, true, arrowLength);
        // Each rotated vector points along the shaft towards the tip, so subtracting it from the
        // tip gives a base corner behind the tip, one on each side of the line.
        double x3 = endX - arrXY_1[0]; // (x3,y3)是第一端点
        double y3 = endY - arrXY_1[1];
        double x4 = endX - arrXY_2[0]; // (x4,y4)是第二端点
        double y4 = endY - arrXY_2[1];

        int x3a = new Double(x3).intValue();
        int y3a = new Double(y3).intValue();
        int x4a = new Double(x4).intValue();
        int y4a = new Double(y4).intValue();

        canvas.drawLine(startX, startY, endX, endY, paint);

        // A zero-length line has no direction and would make rotateVector divide by zero, so only
        // the shaft is drawn then.
        if (startX != endX || startY != endY) {
            Path triangle = new Path();
            triangle.moveTo(endX, endY);
            triangle.lineTo(x3a, y3a);
            triangle.lineTo(x4a, y4a);
            triangle.close();

            // 画三角形
            canvas.drawPath(triangle, paint);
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
        drawArrow(canvas);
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
