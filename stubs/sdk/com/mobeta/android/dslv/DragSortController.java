// Stand-in for DragSortController (com.mobeta.android.dslv, not served by Maven Central): a press on a
// row's drag handle picks the row up and the release drops it on the row under the finger; a click on a
// row's remove view removes it.
package com.mobeta.android.dslv;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

/**
 * Picks a row up when a press lands on its drag handle and drops it on the row under the finger at
 * release; a press on its remove view removes it at once. Unlike the library, no floating row
 * follows the drag, and other modes do nothing.
 */
public class DragSortController implements View.OnTouchListener {
    public static final int ON_DOWN = 0;
    public static final int CLICK_REMOVE = 0;

    private final DragSortListView list;
    private int dragHandleId;
    private int clickRemoveId;
    private boolean sortEnabled = true;
    private boolean removeEnabled;
    private int dragInitMode = ON_DOWN;
    private int removeMode = CLICK_REMOVE;
    private int from = -1;

    public DragSortController(DragSortListView list) {
        this.list = list;
    }

    public void setDragHandleId(int id) {
        dragHandleId = id;
    }

    public void setClickRemoveId(int id) {
        clickRemoveId = id;
    }

    public void setSortEnabled(boolean enabled) {
        sortEnabled = enabled;
    }

    public void setRemoveEnabled(boolean enabled) {
        removeEnabled = enabled;
    }

    public void setDragInitMode(int mode) {
        dragInitMode = mode;
    }

    public void setRemoveMode(int mode) {
        removeMode = mode;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int position = list.pointToPosition(x, y);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                from = -1;
                if (position < 0) {
                    return false;
                }
                if (removeEnabled && removeMode == CLICK_REMOVE && hits(position, clickRemoveId, x, y)) {
                    list.remove(position);
                    return true;
                }
                if (sortEnabled && dragInitMode == ON_DOWN && hits(position, dragHandleId, x, y)) {
                    from = position;
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                return from >= 0;
            case MotionEvent.ACTION_UP:
                if (from >= 0) {
                    int to = position >= 0 ? position : (y < 0 ? 0 : list.getCount() - 1);
                    list.drop(from, to);
                    from = -1;
                    return true;
                }
                return false;
            default:
                from = -1;
                return false;
        }
    }

    /** Whether (x, y) of the list falls on the view with this id in the row at position. */
    private boolean hits(int position, int id, int x, int y) {
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        View target = row == null || id == 0 ? null : row.findViewById(id);
        if (target == null) {
            return false;
        }
        Rect rect = new Rect();
        target.getDrawingRect(rect);
        list.offsetDescendantRectToMyCoords(target, rect);
        return rect.contains(x, y);
    }
}
