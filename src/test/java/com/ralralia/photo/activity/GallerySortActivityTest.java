/*
 * Drags the first album of GallerySortActivity's list onto the last row by its handle and saves.
 * It then reads the stored order back through a fresh PhotoSortManager, sorted with its
 * ItemComparator, and expects the dragged album's name to come last.
 */
package com.ralralia.photo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.ralralia.myphoto.R;
import com.ralralia.photo.ads.PhotoSortManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GallerySortActivityTest {
    @Before
    public void setUp() {
        stubs.AppHost.start();
    }

    /**
     * Down time and event time are the same instant, and the event goes straight to the list's
     * dispatchTouchEvent.
     */
    private static void touch(ListView list, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Dragging the top album by its handle to the bottom and saving keeps that order for the next start. */
    @Test
    public void draggedOrderIsSaved() {
        GallerySortActivity activity = Robolectric.buildActivity(GallerySortActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.drag_list_main);
        int count = list.getAdapter().getCount();
        // The host's photo folder is expected to give exactly three albums, so the last row is
        // index 2.
        assertEquals(3, count);
        String top = ((PhotoSortManager.WheelItem) list.getAdapter().getItem(0)).name;

        View handle = list.getChildAt(0).findViewById(R.id.drag_handle);
        Rect rect = new Rect();
        handle.getDrawingRect(rect);
        // The handle's drawing rect is in its own coordinates; this shifts it into the list's
        // coordinates, so the DOWN lands on the handle.
        list.offsetDescendantRectToMyCoords(handle, rect);
        View last = list.getChildAt(count - 1);
        touch(list, MotionEvent.ACTION_DOWN, rect.centerX(), rect.centerY());
        // No MOVE events are sent: the UP goes to the vertical centre of the last row, and the
        // saved order is what the test checks.
        touch(list, MotionEvent.ACTION_UP, rect.centerX(), last.getTop() + last.getHeight() / 2f);
        // tv_right is the save action; the result code is checked only after the looper has run
        // its queued work.
        activity.findViewById(R.id.tv_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // A new manager has to load what was stored, so the test checks the saved order, not the
        // activity's in-memory list.
        PhotoSortManager saved = new PhotoSortManager(activity);
        saved.loadAll();
        List<PhotoSortManager.WheelItem> items = saved.getAllItems();
        Collections.sort(items, new PhotoSortManager.ItemComparator());
        assertEquals(top, items.get(items.size() - 1).name);
    }
}
