/*
 * Lets the user place anchors by tapping and then drag them, keeping a polyline through them in
 * the order they were added. A tap that grabs no anchor inflates a marker child and appends its
 * centre to anchorPoints, so child i and point i describe the same anchor. onLayout centres each
 * marker on its point, and a drag moves the grabbed marker and its point. Each change rebuilds the
 * red stroked path that onDraw paints, and getDrawPath closes that path for callers.
 */
package com.torrorex.photo.editor.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.torrorex.photo.editor.AppResources;
import com.torrorex.photo.editor.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

//结点编辑
public class AnchorView extends RelativeLayout {

    Paint paint;
    /**
     * Stays null until updatePath first runs with at least one point, so onDraw draws nothing
     * before the first anchor.
     */
    Path path;
    /**
     * Parallel to the child list: onLayout and findAnchorAt read index i for every child index, so
     * this list must never be shorter than getChildCount().
     */
    List<Point> anchorPoints;
    int anchorWidth;
    int anchorHeight;
    //当前控制结点
    int activeIndex = -1;
    /**
     * Position of the last down event, compared on up to tell a tap from a drag.
     */
    int touchX, touchY;

    public AnchorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup skips onDraw by default; without this the path would never be painted.
        setWillNotDraw(false);//重要
        paint = new Paint();
        paint.setColor(Color.RED);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        anchorPoints = new ArrayList<>();
        anchorWidth = DensityUtil.dpToPx(context, 32);
        anchorHeight = anchorWidth;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Each marker gets a square centred on its point; with a 96 px anchorWidth, point (100,
        // 200) gives bounds (52, 152, 148, 248).
        for (int i = 0; i < getChildCount(); i++) {
            Point point = anchorPoints.get(i);
            View child = getChildAt(i);
            if (child == null) {
                return;
            }
            child.layout(point.x - anchorWidth / 2, point.y - anchorHeight / 2, point.x + anchorWidth / 2, point.y + anchorHeight / 2);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Masking strips the pointer index, so secondary pointer downs and ups match no case and
        // are ignored.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(x, y);
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp(x, y);
                break;
            case MotionEvent.ACTION_CANCEL:
                activeIndex = -1;
                break;
        }
        // Consuming every event keeps the move and up events of the gesture coming to this view.
        return true;
    }

    private void onTouchDown(int x, int y) {
        touchX = x;
        touchY = y;
        // A down that misses every marker leaves activeIndex at -1, which onTouchUp reads as a
        // possible tap.
        if (activeIndex == -1) {
            activeIndex = findAnchorAt(touchX, touchY);
        }
    }

    private void onTouchMove(int x, int y) {
        if (activeIndex >= 0 && activeIndex < getChildCount()) {
            View child = getChildAt(activeIndex);
            if (child != null) {
                // Moves the marker at once and stores the new centre, so a later onLayout keeps it
                // where it was dragged.
                child.layout(x - anchorWidth / 2, y - anchorHeight / 2, x + anchorWidth / 2, y + anchorHeight / 2);
                anchorPoints.set(activeIndex, new Point(x, y));
                updatePath();
            }
        }
    }

    private void onTouchUp(int x, int y) {
        if (activeIndex == -1) {
            // Tap tolerance is 10 px on each axis: down (50, 50) and up (58, 45) adds an anchor at
            // (58, 45), while a longer drag over empty space adds nothing.
            if (Math.abs(x - touchX) <= 10 && Math.abs(y - touchY) <= 10) { //新增一个结点
                LayoutInflater inflater = LayoutInflater.from(getContext());
                View anchor = inflater.inflate(AppResources.LayoutResources.view_anchor, null);
                addView(anchor);
                anchorPoints.add(new Point(x, y));
            }
        }
        // Releasing the anchor makes the next down search for a marker again.
        activeIndex = -1;
        updatePath();
    }

    //path 更新
    private void updatePath() {
        // With no points the existing path is left untouched.
        if (anchorPoints.isEmpty()) {
            return;
        }
        if (path == null) {
            path = new Path();
        } else if (!path.isEmpty()) {
            path.reset();
        }
        // The first point starts the path with moveTo and each later one joins with lineTo, giving
        // an open polyline in list order.
        for (Point point : anchorPoints) {
            if (path.isEmpty()) {
                path.moveTo(point.x, point.y);
            } else {
                path.lineTo(point.x, point.y);
            }
        }
        invalidate();
    }

    private int findAnchorAt(int x, int y) {
        // Searching from the last child makes the most recently added anchor win where markers
        // overlap; the hit box includes its edges.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            Point point = anchorPoints.get(i);
            if (x <= point.x + anchorWidth / 2 && x >= point.x - anchorWidth / 2
                    && y <= point.y + anchorHeight / 2 && y >= point.y - anchorHeight / 2) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (path != null && paint != null) {
            canvas.drawPath(path, paint);
        }
    }

    public List<Point> getAnchorPoints() {
        // Returns the live list, so changes made by a caller move the markers on the next layout.
        return anchorPoints;
    }

    public Path getDrawPath() {
        if (path != null && !path.isEmpty()) {
            // close() changes the stored path itself, so it also stays closed in onDraw until the
            // next updatePath resets it.
            path.close();
        }
        return path;
    }

}
