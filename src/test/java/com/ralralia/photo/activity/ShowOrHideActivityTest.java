package com.ralralia.photo.activity;

import static com.ralralia.photo.GalleryTestSupport.findGrid;
import static com.ralralia.photo.GalleryTestSupport.labels;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.widget.GridView;

import com.ralralia.myphoto.R;
import com.ralralia.photo.GalleryTestSupport;
import com.ralralia.photo.app.GalleryActivity;
import com.ralralia.photo.utils.HiddenBuckets;
import com.torrorex.photo.privacylib.model.FileItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ShowOrHideActivityTest {
    @Before
    public void setUp() throws Exception {
        stubs.AppHost.start();
        GalleryTestSupport.freshMediaDatabase();
    }

    /** An album hidden and confirmed on the screen leaves the home; shown and confirmed again, it comes back. */
    @Test
    public void hiddenAlbumLeavesHomeAndComesBack() throws Exception {
        ActivityController<GalleryActivity> home = Robolectric.buildActivity(GalleryActivity.class).setup();
        GridView albums = findGrid(home.get().findViewById(android.R.id.content));
        GalleryTestSupport.waitFor(() -> labels(albums).contains("Screenshots (2)"), 50, 100);

        home.pause().stop();
        ShowOrHideActivity screen = Robolectric.buildActivity(ShowOrHideActivity.class).setup().get();
        GridView grid = (GridView) screen.findViewById(R.id.show_hide_gridview);
        // the screen lists the albums off the main thread, under a loading dialog that closes once they are in
        GalleryTestSupport.waitFor(() -> grid.getAdapter().getCount() > 0 && !ShadowDialog.getLatestDialog().isShowing(), 50, 100);
        int position = 0;
        while (!((FileItem) grid.getAdapter().getItem(position)).getFolderPath().endsWith("Screenshots")) {
            position++;
        }
        int bucket = Integer.valueOf(((FileItem) grid.getAdapter().getItem(position)).key);

        grid.performItemClick(null, position, position);
        screen.findViewById(R.id.tv_right).performClick();
        assertFalse(HiddenBuckets.getInstance(screen).isShown(bucket));
        home.restart().resume();
        GalleryTestSupport.waitFor(() -> !labels(albums).contains("Screenshots (2)"), 50, 100);
        assertEquals(2, labels(albums).size());

        home.pause().stop();
        // the confirm lists the albums again off the main thread: the next tap waits for its loading dialog to close
        GalleryTestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), 50, 100);
        grid.performItemClick(null, position, position);
        screen.findViewById(R.id.tv_right).performClick();
        assertTrue(HiddenBuckets.getInstance(screen).isShown(bucket));
        home.restart().resume();
        GalleryTestSupport.waitFor(() -> labels(albums).contains("Screenshots (2)"), 50, 100);
    }

    /** A reset lists the albums again off the main thread: the grid's items change only when the main thread takes the new list. */
    @Test
    public void resetSwapsListOnMainThread() throws Exception {
        ActivityController<ShowOrHideActivity> opened = Robolectric.buildActivity(ShowOrHideActivity.class).setup();
        ShowOrHideActivity screen = opened.get();
        GridView grid = (GridView) screen.findViewById(R.id.show_hide_gridview);
        GalleryTestSupport.waitFor(() -> grid.getAdapter().getCount() > 0 && !ShadowDialog.getLatestDialog().isShowing(), 50, 100);
        Object first = grid.getAdapter().getItem(0);

        screen.findViewById(R.id.tv_right).performClick();
        for (int i = 0; i < 50 && !screen.mHandler.hasMessages(ShowOrHideActivity.MSG_REFRESH_LIST); i++) {
            Thread.sleep(100);
        }
        assertTrue(screen.mHandler.hasMessages(ShowOrHideActivity.MSG_REFRESH_LIST));
        assertSame(first, grid.getAdapter().getItem(0));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(first, grid.getAdapter().getItem(0));
        // closed, so that its window lays out no more in the next test
        opened.pause().stop().destroy();
    }
}
