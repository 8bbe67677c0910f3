/*
 * Opens OtherSoftActivity, waits for its items to load, then taps the first cell. The activity
 * must return RESULT_OK with a media store content address for that item's id, and finish.
 */
package com.ralralia.photo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OtherSoftActivityTest {
    @Before
    public void setUp() {
        stubs.AppHost.start();
    }

    /** The feedback form's picker lists an album's photos; a tap returns the photo as a media store address. */
    @Test
    public void tappedPhotoIsReturned() throws Exception {
        OtherSoftActivity activity = Robolectric.buildActivity(OtherSoftActivity.class).setup().get();
        // Polls up to 100 times, sleeping 100 ms and running the main looper each time, until
        // items is filled.
        for (int i = 0; i < 100 && activity.items.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotEquals(0, activity.items.size());
        ListAdapter adapter = activity.gridAdapter;
        adapter.getView(0, null, activity.gridView).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String uri = shadowOf(activity).getResultIntent().getData().toString();
        assertTrue(uri, uri.equals("content://media/external/images/media/" + activity.items.get(0).id));
        assertTrue(activity.isFinishing());
    }
}
