package com.ralralia.photo.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.torrorex.photo.privacylib.view.GridViewWithHeaderAndFooter;

/**
 * The gallery's photo grid: with setSelect(true), dragging a finger across cells selects the range
 * between the first and the current cell, reported as [start, end) to the listener; the lift ends
 * the drag.
 */
public class NewGridView extends GridViewWithHeaderAndFooter {
    /** Told of the dragged range, and that the drag ended. */
    public interface SelectRangeListener {
        void setSelectRange(int startInclusive, int endExclusive);

        void clearSelectRange();
    }

    public NewGridView(Context context) {
        super(context);
    }

    public NewGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnChangeListener(final SelectRangeListener listener) {
        super.setOnChangeListener(new GridDragListener() {
            @Override
            public void onDragSelect(int start, int end) {
                if (end >= start) {
                    listener.setSelectRange(start, end + 1);
                } else {
                    listener.setSelectRange(end, start + 1);
                }
            }

            @Override
            public void onDragEnd() {
                listener.clearSelectRange();
            }
        });
    }

    /** Leaves this much room above the first row, under a bar drawn over the grid. */
    public void setMarginTop(int px) {
        setClipToPadding(false);
        setPadding(getPaddingLeft(), px, getPaddingRight(), getPaddingBottom());
    }
}
