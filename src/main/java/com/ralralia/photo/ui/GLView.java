/*
 * Keeps a tree of views that share one GLRoot: attaching a view passes the root down to every
 * child, and adding a child to an attached view attaches it at once. Changes reach the screen only
 * through the root: invalidate asks it for a render and requestLayout for a layout pass, and both
 * do nothing while detached. Drawing walks the children first to last, and touches go to them last
 * to first, so the view drawn on top gets the first chance. Only children with visibility VISIBLE
 * are drawn or receive touches.
 */
package com.ralralia.photo.ui;

import android.graphics.Rect;
import android.view.MotionEvent;

import com.ralralia.photo.glrenderer.GLCanvas;

import java.util.ArrayList;

/**
 * A view of the GL tree: it has bounds, children, a visibility (0 shown, 1 hidden) and draws
 * itself and its children on a GLCanvas.
 */
public class GLView {
    public static final int VISIBLE = 0;
    public static final int INVISIBLE = 1;

    public interface OnClickListener {
        void onClick(GLView view);
    }

    protected final Rect bounds = new Rect();
    private final ArrayList<GLView> children = new ArrayList<GLView>();
    private GLView parent;
    private GLRoot root;
    private int visibility = VISIBLE;
    private int measuredWidth;
    private int measuredHeight;

    public void attachToRoot(GLRoot value) {
        root = value;
        for (GLView child : children) {
            child.attachToRoot(value);
        }
    }

    /**
     * Children are detached before this view clears its own root.
     */
    public void detachFromRoot() {
        for (GLView child : children) {
            child.detachFromRoot();
        }
        root = null;
    }

    public GLRoot getGLRoot() {
        return root;
    }

    public void addComponent(GLView child) {
        children.add(child);
        child.parent = this;
        if (root != null) {
            child.attachToRoot(root);
        }
    }

    public int getComponentCount() {
        return children.size();
    }

    public GLView getComponent(int index) {
        return children.get(index);
    }

    /**
     * Setting the same value again requests no render.
     */
    public void setVisibility(int value) {
        if (visibility != value) {
            visibility = value;
            invalidate();
        }
    }

    public int getVisibility() {
        return visibility;
    }

    public void invalidate() {
        if (root != null) {
            root.requestRender();
        }
    }

    public void requestLayout() {
        if (root != null) {
            root.scheduleLayout();
        }
    }

    public void layout(int left, int top, int right, int bottom) {
        // Compared with the old bounds before they are overwritten; moving from (0,0,100,50) to
        // (10,0,110,50) gives true.
        boolean changed = bounds.left != left || bounds.top != top || bounds.right != right || bounds.bottom != bottom;
        bounds.set(left, top, right, bottom);
        onLayout(changed, left, top, right, bottom);
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    public void measure(int widthSpec, int heightSpec) {
        onMeasure(widthSpec, heightSpec);
    }

    protected void onMeasure(int widthSpec, int heightSpec) {
    }

    protected void setMeasuredSize(int width, int height) {
        measuredWidth = width;
        measuredHeight = height;
    }

    public int getMeasuredWidth() {
        return measuredWidth;
    }

    public int getMeasuredHeight() {
        return measuredHeight;
    }

    public int getWidth() {
        return bounds.width();
    }

    public int getHeight() {
        return bounds.height();
    }

    public Rect bounds() {
        return bounds;
    }

    /** Draws the visible children, each moved to its own position. */
    protected void render(GLCanvas canvas) {
        for (GLView child : children) {
            if (child.visibility == VISIBLE) {
                // Saving and restoring the matrix around each child keeps one child's translate
                // from shifting the next sibling.
                canvas.save(GLCanvas.SAVE_FLAG_MATRIX);
                canvas.translate(child.bounds.left, child.bounds.top);
                child.render(canvas);
                canvas.restore();
            }
        }
    }

    protected boolean onTouch(MotionEvent event) {
        return false;
    }

    /** Offers the event to the children under it (last drawn first), then to this view. */
    public boolean dispatchTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        for (int i = children.size() - 1; i >= 0; i--) {
            GLView child = children.get(i);
            if (child.visibility == VISIBLE && child.bounds.contains(x, y)) {
                // Event coordinates are in this view's space; shifting by the child's top-left
                // makes them the child's own, so a touch at (15,25) on a child at (10,20) reaches
                // it as (5,5). Shifting back afterwards leaves the original coordinates for the
                // next sibling and for onTouch.
                event.offsetLocation(-child.bounds.left, -child.bounds.top);
                boolean handled = child.dispatchTouchEvent(event);
                event.offsetLocation(child.bounds.left, child.bounds.top);
                if (handled) {
                    return true;
                }
            }
        }
        return onTouch(event);
    }
}
