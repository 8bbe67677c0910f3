/*
 * Checks the recommended-apps list. The activity fetches its apps in the background, so the test
 * polls until the list is filled and laid out, then taps the first row and polls again until the
 * installer intent appears. The downloaded file's size is compared with the copy the stub server
 * serves, so a truncated download fails. The second test calls onProgress directly and reads the
 * first row's progress bar after the list is laid out again.
 */
package com.ralralia.photo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;

import com.ralralia.myphoto.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class RecommendAppActivityTest {
    @Before
    public void setUp() {
        stubs.AppHost.start();
    }

    /** The list comes from the server; a tap on an app downloads its file and opens the installer on it. */
    @Test
    public void tapDownloadsApp() throws Exception {
        RecommendAppActivity activity = Robolectric.buildActivity(RecommendAppActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // Polls up to 100 times, 100 ms apart (about 10 s): sleeping lets the background fetch
        // finish, idling runs its posted results on the main thread, and the manual measure and
        // layout are needed because the RecyclerView has no real window and would otherwise create
        // no child rows.
        for (int i = 0; i < 100 && (activity.apps == null || activity.apps.isEmpty() || list.getChildCount() == 0); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(1080, 1920);
            list.layout(0, 0, 1080, 1920);
        }
        assertEquals("Photo Cleaner", activity.apps.get(0).name);

        // A short down-up pair, 50 ms apart, at the centre of the first row is the form a tap
        // takes.
        View first = list.getChildAt(0);
        float x = first.getLeft() + first.getWidth() / 2f;
        float y = first.getTop() + first.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));

        Intent install = null;
        // The download runs off the main thread; the loop waits up to about 10 s for the installer
        // intent, and a timeout leaves install null so the next line fails.
        for (int i = 0; i < 100 && install == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        // The byte counts must match the file served from the stub data, read relative to the
        // test's working directory.
        assertEquals(Files.size(Paths.get("stubs/server-data/gallery/photo-cleaner.apk")), apk.length());
    }

    /** A download's bar shows the percent that the downloader reports, from its first 0 on. */
    @Test
    public void downloadBarShowsPercent() throws Exception {
        RecommendAppActivity activity = Robolectric.buildActivity(RecommendAppActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        for (int i = 0; i < 100 && list.getChildCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(1080, 1920);
            list.layout(0, 0, 1080, 1920);
        }
        // Two reports, first 0 and then 40 in the last argument; idling runs their posted updates,
        // and the layout below rebinds the visible row so its bar shows the latest value.
        activity.onProgress(0, 0, 0);
        activity.onProgress(0, 0, 40);
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        assertEquals(40, ((ProgressBar) list.getChildAt(0).findViewById(R.id.progressBar)).getProgress());
    }
}
