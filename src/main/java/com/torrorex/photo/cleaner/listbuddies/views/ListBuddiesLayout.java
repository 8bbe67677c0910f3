/*
 * Shows three equal-width columns of photos that scroll themselves, driven by one repeating
 * Runnable posted to the layout. setAdapters fills the columns and starts each one in the middle
 * of its list. setStop(false) starts the scroll loop and setStop(true) ends it. Each run moves
 * every column a few pixels and posts itself again, until the layout is stopped or detached from
 * its window.
 */
package com.torrorex.photo.cleaner.listbuddies.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Three columns of photos that scroll on their own, at different speeds, until stopped.
 */
public class ListBuddiesLayout extends LinearLayout implements Runnable {
    /**
     * Pixels each column moves per tick; the middle column moves the other way.
     */
    private static final int[] SPEEDS = {2, 3, 2};
    private final ListView[] columns = new ListView[3];
    /**
     * Starts true, so nothing scrolls until setStop(false) is called.
     */
    private boolean stopped = true;

    public ListBuddiesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < columns.length; i++) {
            columns[i] = new ListView(context);
            columns[i].setDivider(null);
            columns[i].setVerticalScrollBarEnabled(false);
            // Disabled columns do not respond to touches.
            columns[i].setEnabled(false);
            // Zero width with weight 1 gives each column a third of the layout's width.
            addView(columns[i], new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    /** Sets the three columns' adapters. */
    public void setAdapters(ListAdapter first, ListAdapter second, ListAdapter third) {
        columns[0].setAdapter(first);
        columns[1].setAdapter(second);
        columns[2].setAdapter(third);
        // Endless lists start in their middle, so they can scroll both ways.
        for (ListView column : columns) {
            ListAdapter adapter = column.getAdapter();
            if (adapter != null && adapter.getCount() > 0) {
                // For an endless adapter the count is Integer.MAX_VALUE, so the column starts near
                // item 1,073,741,823 and has far more rows than it can use up in either direction.
                column.setSelection(adapter.getCount() / 2);
            }
        }
    }

    public void setStop(boolean stop) {
        stopped = stop;
        // Removing any pending run first keeps a single loop going, so calling setStop(false)
        // twice does not double the speed.
        removeCallbacks(this);
        if (!stop) {
            post(this);
        }
    }

    @Override
    public void run() {
        if (stopped) {
            return;
        }
        for (int i = 0; i < columns.length; i++) {
            // With a 30 ms delay this is about 33 ticks a second, so the outer columns move about
            // 66 pixels a second and the middle one about 100 pixels a second the other way.
            columns[i].scrollListBy(i == 1 ? -SPEEDS[i] : SPEEDS[i]);
        }
        postDelayed(this, 30);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop so no run is left pending on a view that is no longer shown.
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }
}
