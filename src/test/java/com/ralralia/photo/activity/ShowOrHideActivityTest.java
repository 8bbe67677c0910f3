package com.ralralia.photo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;

import com.ralralia.myphoto.R;
import com.ralralia.photo.utils.HiddenBuckets;
import com.torrorex.photo.privacylib.model.FileItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShowOrHideActivityTest {
    @Before
    public void setUp() {
        stubs.AppHost.start();
    }

    /** The albums are listed; a tap hides a shown album and a second tap shows it again. */
    @Test
    public void tapTogglesAlbum() throws Exception {
        ShowOrHideActivity activity = Robolectric.buildActivity(ShowOrHideActivity.class).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.show_hide_gridview);
        for (int i = 0; i < 50 && grid.getAdapter().getCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotEquals(0, grid.getAdapter().getCount());
        int bucket = Integer.valueOf(((FileItem) grid.getAdapter().getItem(0)).key);
        HiddenBuckets buckets = HiddenBuckets.getInstance(activity);
        boolean before = buckets.isShown(bucket);

        grid.performItemClick(null, 0, 0);
        assertEquals(!before, buckets.isShown(bucket));
        grid.performItemClick(null, 0, 0);
        assertEquals(before, buckets.isShown(bucket));
    }
}
