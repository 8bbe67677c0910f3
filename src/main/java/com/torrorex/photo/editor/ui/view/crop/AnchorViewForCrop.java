/*
 * Lets the user place, drag and delete anchor points over an image and draws them as a polyline
 * that outlines a crop. Each anchor is both a PointF in points and a child ImageView at the same
 * index, and onLayout centers child i on point i, so the two must grow and shrink together. A
 * press picks an anchor, a move past touchSlop drags it, and a release either inserts an anchor (a
 * short tap on empty space, spliced into the segment it lands on) or removes one (a long press on
 * it). After each change updatePaths rebuilds the solid polyline and the dashed closing segment,
 * and getDrawPath hands back the closed outline. init must run before layout or touch, since it
 * creates the list and paints.
 */
package com.torrorex.photo.editor.ui.view.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torrorex.photo.editor.AppResources;
import com.torrorex.photo.editor.callback.EditCallback;
import com.torrorex.photo.editor.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class AnchorViewForCrop extends RelativeLayout {

    /**
     * Side of the square hit box and child view for each anchor, 20dp in pixels, set in init;
     * anchorHeight is kept equal to it.
     */
    int anchorWidth;
    int anchorHeight;
    /**
     * 锚点
     */
    List<PointF> points;

    /**
     * 按下时的锚点
     */
    int activeIndex = -1;

    /**
     * Position and time of the last ACTION_DOWN; onActionUp compares against them to tell a tap
     * from a drag and a short press from a long one.
     */
    float downX;
    float downY;
    long downTime;
    /**
     * 锚点之间的线
     */
    Path path;
    /**
     * 锚点之间的虚线
     */
    Path closedPath;

    /**
     * 实线画笔
     */
    Paint solidPaint;
    /**
     * 虚线画笔
     */
    Paint dashPaint;

    /**
     * Distance in raw pixels, not dp, that a finger must travel on either axis from the down point
     * before it counts as a drag.
     */
    private static int touchSlop = 10;
    /**
     * 是否在某个锚点上移动过
     */
    private boolean moved = false;

    EditCallback listener;
    private Context context;
    private PathMeasure measure;

    /**
     * Largest difference between the two sine values compared in findSegment for a tap to count as
     * lying on a segment.
     */
    private static float angleTolerance = 0.1F;

    /**
     * setWillNotDraw(false) is needed because a RelativeLayout skips onDraw by default, and the
     * lines are drawn there.
     */
    public AnchorViewForCrop(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setWillNotDraw(false);
    }

    /**
     * Builds the two white 3dp strokes, the empty anchor list and the anchor size; the dashed
     * paint uses on/off intervals of 1, 2, 4 and 8 pixels, starting 1 pixel into the pattern.
     */
    public void init(EditCallback listener) {
        int strokeWidth = DensityUtil.dpToPx(getContext(), 3);
        // 初始化锚点
        this.listener = listener;
        solidPaint = new Paint();
        solidPaint.setColor(Color.WHITE);
        solidPaint.setAntiAlias(true);
        solidPaint.setFilterBitmap(true);
        solidPaint.setDither(true);
        solidPaint.setStyle(Paint.Style.STROKE);
        solidPaint.setStrokeWidth(strokeWidth);
        solidPaint.setStrokeJoin(Paint.Join.ROUND);
        solidPaint.setStrokeCap(Paint.Cap.ROUND);

        dashPaint = new Paint();
        dashPaint.setColor(Color.WHITE);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setAntiAlias(true);
        dashPaint.setStrokeWidth(strokeWidth);
        DashPathEffect effects = new DashPathEffect(new float[] { 1,2,4,8}, 1);
        dashPaint.setPathEffect(effects);
        points = new ArrayList<PointF>();
        anchorWidth = DensityUtil.dpToPx(context, 20);
        anchorHeight = anchorWidth;
    }

    /**
     * 清除
     */
    public void clear() {
        // Removing children and clearing points together keeps index i of both in step; the paths
        // are reset rather than nulled, so onDraw simply draws nothing.
        removeAllViews();
        if (points != null) {
            points.clear();
        }
        if (closedPath != null) {
            closedPath.reset();
        }
        if(path != null){
            path.reset();
        }
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Loops over children but reads points by the same index, so points must hold at least as
        // many entries as there are children whenever layout runs.
        for (int i = 0; i < getChildCount(); i++) {
            PointF point = points.get(i);
            View v = getChildAt(i);
            if (null == v) {
                break;
            }
            // 设置第一个点和最后一个点的表现
            if(v instanceof ImageView){
                ImageView iv = (ImageView) v;
                int padding = 0;
                // The two ends of the polyline get the anchor-point image with 2dp padding and
                // inner anchors get the bar image with 3dp padding; this is redone on every
                // layout, so removing an end anchor restyles its neighbour as the new end.
                if (i == 0 || i == getChildCount() - 1) {
                    iv.setImageResource(AppResources.DrawableResources.crop_anchor_point);
                    padding = DensityUtil.dpToPx(context, 2);
                } else {
                    iv.setImageResource(AppResources.DrawableResources.edit_bar);
                    padding = DensityUtil.dpToPx(context, 3);
                }
                iv.setPadding(padding, padding, padding , padding);
            }
            // Centers the child on its point; anchorWidth / 2 is integer division, so a size of 21
            // would give 10 on each side and a 20-pixel box.
            v.layout((int) (point.x - anchorWidth / 2), (int) (point.y - anchorHeight / 2),
                    (int) (point.x + anchorWidth / 2), (int) (point.y + anchorHeight / 2));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Masking strips the pointer index bits so the switch matches plain action codes;
        // returning true keeps the rest of the gesture coming to this view.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                onActionDown(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                onActionMove(x, y);
                break;

            case MotionEvent.ACTION_UP:
                onActionUp(x, y);
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture only drops the active anchor; nothing is added or removed
                // and the paths are not rebuilt.
                activeIndex = -1;
                break;
        }
        return true;
    }

    /**
     * 按下
     * 
     * @param x
     * @param y
     */
    private void onActionDown(float x, float y) {

        // Each press clears the drag latch before the move and up handlers read it.
        moved = false;
        downX = x;
        downY = y;
        downTime = System.currentTimeMillis();
        // An anchor is picked only when none is active; activeIndex goes back to -1 on every
        // ACTION_UP and ACTION_CANCEL.
        if (activeIndex == -1) {
            activeIndex = findAnchorIndex(downX, downY);
        }
    }

    /**
     * 移动
     * 
     * @param x
     * @param y
     */
    private void onActionMove(float x, float y) {
        // moved latches: once the finger leaves the slop it stays true for the rest of the
        // gesture, even if the finger returns near the down point.
        boolean move = isMoved(x, y);
        if (!moved) {
            moved = move;
        }
        // 单点移动
        if (moved && activeIndex >= 0 && activeIndex < getChildCount()) {
            View v = getChildAt(activeIndex);
            if (v != null) {
                // The dragged anchor's view is laid out directly under the finger and its point
                // replaced, so the next onLayout keeps it there.
                v.layout((int) (x - anchorWidth / 2), (int) (y - anchorHeight / 2),
                        (int) (x + anchorWidth / 2), (int) (y + anchorHeight / 2));
                points.set(activeIndex, new PointF(x, y));
                updatePaths();
            }
        }
    }

    /**
     * 判断是否移动
     * 
     * @param x
     * @param y
     * @return
     */
    private boolean isMoved(float x, float y) {
        // The test is strictly greater on either axis: with touchSlop 10, a move from (100,100) to
        // (110,105) is not a drag, but a move to (111,100) is.
        return Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop;
    }

    /**
     * 抬起
     * 
     * @param x
     * @param y
     */
    private void onActionUp(float x, float y) {
        // The press counts as long when it lasts at least the platform long-press timeout.
        boolean longClick = Math.abs(System.currentTimeMillis() - downTime) >= ViewConfiguration
                .getLongPressTimeout();
        boolean move = isMoved(x, y);
        // Only a release with no drag at any point in the gesture counts as a tap or a long press.
        if (!moved && !move) {
            // 短按空白处添加锚点，长按锚点删除该锚点
            if (!longClick && activeIndex == -1) {
                ImageView iv = new ImageView(context);
                // The new view is appended while its point may be inserted mid-list; this works
                // because all anchor views are plain ImageViews that onLayout restyles and places
                // purely by index.
                addView(iv);
                // A tap on segment i is inserted at i + 1 so the polyline passes through it
                // between that segment's ends; otherwise the tap extends the line from the last
                // anchor.
                int index = findSegment(new PointF(x, y));
                if (index >= 0) {
                    points.add(index + 1, new PointF(x, y));
                } else {
                    points.add(new PointF(x, y));
                }
                listener.onDrawStart();
            } else if (longClick && activeIndex >= 0 && activeIndex < getChildCount()) {
                View v = getChildAt(activeIndex);
                if (null == v) {
                    return;
                }
                removeViewAt(activeIndex);
                points.remove(activeIndex);
                listener.onEnd();
            }
        }
        // The active anchor is released and the paths are rebuilt after every release, whether or
        // not anything was added or removed.
        activeIndex = -1;
        updatePaths();
    }

    /**
     * Returns the first segment i (points i to i + 1) whose bounding box holds pos and whose
     * direction matches the direction from the segment start to pos, or -1. For slanted segments
     * it takes the sine of one leg divided by the length, for both start-to-end and start-to-pos.
     * Example: start (0,0), end (10,10), tap (5,5) gives 10 / 14.14 and 5 / 7.07, both 0.707; the
     * sines differ by 0, which is under 0.1, so it returns 0.
     */
    private int findSegment(PointF pos) {
        for (int i = 0; i < points.size() - 1; i++) {
            PointF startPoint = points.get(i);
            PointF endPoint = points.get(i + 1);
            float minx = Math.min(startPoint.x, endPoint.x);
            float maxx = Math.max(startPoint.x, endPoint.x);
            float miny = Math.min(startPoint.y, endPoint.y);
            float maxy = Math.max(startPoint.y, endPoint.y);
            if (!(pos.x < minx || pos.x > maxx)) {

                if (!(pos.y < miny || pos.y > maxy)) {
                    // This branch covers segments running leftward and uses the horizontal leg;
                    // the next branch covers rightward ones and uses the vertical leg.
                    if ((startPoint.x > endPoint.x && startPoint.y > endPoint.y)
                            || (startPoint.x > endPoint.x && startPoint.y < endPoint.y)) {
                        float x1 = Math.abs(startPoint.x - endPoint.x);
                        float x2 = Math.abs(startPoint.x - pos.x);
                        double a1 = Math.sqrt((startPoint.x - endPoint.x)
                                * (startPoint.x - endPoint.x)
                                + ((startPoint.y - endPoint.y) * (startPoint.y - endPoint.y)));
                        double a2 = Math.sqrt((startPoint.x - pos.x)
                                * (startPoint.x - pos.x)
                                + ((startPoint.y - pos.y) * (startPoint.y - pos.y)));
                        if (Math.abs(Math.sin(x1 * 1.0F / a1) - Math.sin(x2 * 1.0F / a2)) < angleTolerance) {
                            return i;
                        }
                    } else if ((startPoint.x < endPoint.x && startPoint.y > endPoint.y)
                            || (startPoint.x < endPoint.x && startPoint.y < endPoint.y)) {
                        float x1 = Math.abs(startPoint.y - endPoint.y);
                        float x2 = Math.abs(startPoint.y - pos.y);
                        double a1 = Math.sqrt((startPoint.x - endPoint.x)
                                * (startPoint.x - endPoint.x)
                                + ((startPoint.y - endPoint.y) * (startPoint.y - endPoint.y)));
                        double a2 = Math.sqrt((startPoint.x - pos.x)
                                * (startPoint.x - pos.x)
                                + ((startPoint.y - pos.y) * (startPoint.y - pos.y)));
                        if (Math.abs(Math.sin(x1 * 1.0F / a1) - Math.sin(x2 * 1.0F / a2)) < angleTolerance) {
                            return i;
                        }
                    } else if (startPoint.x == endPoint.x) {
                        if (startPoint.x == pos.x) {
                            return i;
                        }
                    } else if (startPoint.y == endPoint.y) {
                        if (startPoint.y == pos.y) {
                            return i;
                        }
                    }
                }
            }
        }
        return -1;
    }

    private boolean isWhiteAt(PointF pos) {
        destroyDrawingCache();
        setDrawingCacheEnabled(true);
        buildDrawingCache();
        Bitmap b = getDrawingCache();
        int color = b.getPixel((int) pos.x, (int) pos.y);
        if (color == Color.WHITE) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 更新绘制路径
     */
    private void updatePaths() {
        // Does nothing when there are no points; clear resets the paths on its own.
        if (!points.isEmpty()) {
            if (null == path) {
                path = new Path();
            } else if (!path.isEmpty()) {
                path.reset();
            }
            // Starts at the first point and joins each later point with a straight line in list
            // order, so the line follows insertion positions rather than the order of taps.
            for (PointF point : points) {
                if (path.isEmpty()) {
                    path.moveTo(point.x, point.y);
                } else {
                    path.lineTo(point.x, point.y);
                }
            }
            if (null == closedPath) {
                closedPath = new Path();
            } else if (!closedPath.isEmpty()) {
                closedPath.reset();
            }
            // The dashed segment from the last point back to the first only appears once there are
            // at least three points.
            if (points.size() > 2) {
                closedPath.moveTo(points.get(points.size() - 1).x,
                        points.get(points.size() - 1).y);
                closedPath.lineTo(points.get(0).x, points.get(0).y);

            }
            invalidate();
        }
    }

    /**
     * 查找按下的位置是否有锚点
     * 
     * @param downX
     * @param downY
     * @return 锚点的index
     */
    private int findAnchorIndex(float downX, float downY) {
        int index = -1;
        // Searches from the last anchor down, so where hit boxes overlap the later one in the list
        // wins; the box bounds are inclusive.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            PointF p = points.get(i);
            // 在范围内
            if (downX <= p.x + anchorWidth / 2 && downX >= p.x - anchorWidth / 2
                    && downY <= p.y + anchorHeight / 2 && downY >= p.y - anchorHeight / 2) {
                index = i;
                break;
            }
        }
        return index;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (null != path && null != solidPaint) {
            canvas.drawPath(path, solidPaint);
        }

        if (null != closedPath && null != dashPaint) {
            canvas.drawPath(closedPath, dashPaint);
        }
    }

    /**
     * 获取绘制路径
     * 
     * @return
     */
    public Path getDrawPath() {
        // Closes the polyline in place, so the on-screen solid line also shows the closing edge
        // after this call; returns null until updatePaths has first run with points.
        if (null != path && !path.isEmpty()) {
            path.close();
        }
        return path;
    }

    public boolean isEmpty() {
        // Also true before init has created the list.
        return points == null || points.isEmpty();
    }

}
