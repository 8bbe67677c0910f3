/*
 * Base for the drawing tools: onTouchEvent turns a touch gesture into setPoints calls and a final
 * commit. Each subclass implements these to preview its shape through draw and then paint it for
 * good. Subclasses copy the coordinates they receive, since the three Point fields here are reused
 * across gestures. setText and reset do nothing here and are for subclasses that need them.
 */
package com.torrorex.photo.editor.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;

public abstract class Shape {
    protected Context context;

    protected int color;
    protected int strokeWidth;

    private Point startPoint = new Point();
    private Point movePoint = new Point();
    private Point endPoint = new Point();

    protected Callback2 callback;

    public interface Callback2 {
        /**
         * 一个图形绘制完成
         */
        void onCommit();
    }

    public Shape(Context context, int color, int strokeWidth) {
        this.context = context;
        this.color = color;
        this.strokeWidth = strokeWidth;
    }

    public boolean hasCallback() {
        return callback != null;
    }

    public void setText(Object obj) {
    }

    /**
     * 重置图形。
     */
    public void reset() {
    }

    /**
     * Down only records the start, so no preview appears until the first move. Both up and cancel
     * finish the shape with commit. It returns true for every action.
     */
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                startPoint.set(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                movePoint.set(x, y);
                setPoints(startPoint, movePoint);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endPoint.set(x, y);
                setPoints(startPoint, endPoint);
                commit();
            default:
                break;
        }
        return true;
    }

    public abstract void draw(Canvas canvas);

    public abstract void setPoints(Point startPoint, Point endPoint);

    /**
     * 当调用了这个方法说明图形绘制结束，这个方法需要提交。
     */
    public abstract void commit();

    public abstract void setColorAndWidth(int color, int strokeWidth);

    protected Rect computeRect(Rect rect, Point startPoint, Point endPoint) {
        if (rect == null)
            rect = new Rect();
        // Example: start (50, 80) and end (20, 30) give left 20, top 30, right 50, bottom 80,
        // whatever the drag direction.
        rect.set(Math.min(startPoint.x, endPoint.x), Math.min(startPoint.y, endPoint.y), Math.max(startPoint.x,
                endPoint.x), Math.max(startPoint.y, endPoint.y));
        return rect;
    }
}
