// Stand-in for DragSortListView (com.mobeta.android.dslv, not served by Maven Central): a ListView
// whose rows are reordered by dragging them by their handle; the drop and removal reach the listeners.
package com.mobeta.android.dslv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class DragSortListView extends ListView {

    public interface DropListener {
        void drop(int from, int to);
    }

    public interface RemoveListener {
        void remove(int which);
    }

    private DropListener dropListener;
    private RemoveListener removeListener;
    private boolean dragEnabled = true;

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFloatViewManager(DragSortController manager) {
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public void setDropListener(DropListener listener) {
        dropListener = listener;
    }

    public void setRemoveListener(RemoveListener listener) {
        removeListener = listener;
    }

    /** Moves the row at from to to, as a finished drag does. */
    void drop(int from, int to) {
        if (dragEnabled && dropListener != null && from >= 0 && to >= 0) {
            dropListener.drop(from, to);
        }
    }

    /** Removes the row at which, as a click on its remove view does. */
    void remove(int which) {
        if (removeListener != null && which >= 0) {
            removeListener.remove(which);
        }
    }
}
