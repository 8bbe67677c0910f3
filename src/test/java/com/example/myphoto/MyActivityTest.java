/*
 * Robolectric test of MyActivity's picking flow. Clicking button must start a content request;
 * returning count and file extras must show a toast of "count:" followed by the count and the
 * paths. A request from button2 answered with a cancel must finish the activity.
 */
package com.example.myphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ralralia.myphoto.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyActivityTest {
    @Before
    public void setUp() {
        // Runs before each test so the activity starts with the app host in place.
        stubs.AppHost.start();
    }

    /** The files button asks for images; the files that come back are listed in a toast; a cancel closes. */
    @Test
    public void pickedFilesAreShown() {
        MyActivity activity = Robolectric.buildActivity(MyActivity.class).setup().get();
        activity.findViewById(R.id.button).performClick();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult asked = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, asked.intent.getAction());

        // file0 and file1 are named by index, matching count.
        Intent result = new Intent().putExtra("count", 2).putExtra("file0", "/a.jpg").putExtra("file1", "/b.jpg");
        shadow.receiveResult(asked.intent, Activity.RESULT_OK, result);
        assertEquals("count:2/a.jpg/b.jpg", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.button2).performClick();
        // The canceled result comes with no data intent.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
    }
}
