/*
 * Checks the recommend page under Robolectric. The activity's web view loads the server list, and
 * a download that the page's download listener starts is queued in DownloadManager, marked
 * successful through its shadow, and announced by a completion broadcast. installerAfterDownload
 * drives that sequence for both tests and returns the next activity the page starts, which must be
 * a package-installer intent on a file in the public Downloads folder. In both cases that file is
 * named after the link's last path segment.
 */
package com.ralralia.photo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class RecommendActivityTest {
    /**
     * Runs before each activity is built, so whatever AppHost sets up is in place when onCreate
     * runs.
     */
    @Before
    public void setUp() {
        stubs.AppHost.start();
    }

    /** The page comes from the server; a link's download goes to Downloads, and once complete the installer opens it. */
    @Test
    public void downloadedAppIsInstalled() {
        RecommendActivity activity = Robolectric.buildActivity(RecommendActivity.class).setup().get();
        // Only the prefix is asserted; the value after c= is left open.
        assertTrue(shadowOf(activity.webview_service).getLastLoadedUrl().startsWith("http://www.photoapp.example/api/recommendList.php?c="));

        Intent install = installerAfterDownload(activity, "http://www.recommend.example/ueditor/photo-cleaner.apk");
        // The single onDownloadStart call must have enqueued exactly one request.
        assertEquals(1, shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The expected path is the link's last segment under the public Downloads folder, so the
        // install intent must point at the saved file and not at the link.
        File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "photo-cleaner.apk");
        assertEquals(apk.getPath(), install.getData().getPath());
    }

    /** A link of the app list's own form (no ueditor folder) installs the file that its download saved. */
    @Test
    public void downloadFromOtherFolderIsInstalled() {
        RecommendActivity activity = Robolectric.buildActivity(RecommendActivity.class).setup().get();
        File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "music-album.apk");
        assertEquals(apk.getPath(), installerAfterDownload(activity, "http://www.recommend.example/gallery/music-album.apk").getData().getPath());
    }

    /** Starts a link's download on the page, completes it, and gives the activity that the page starts then. */
    private static Intent installerAfterDownload(RecommendActivity activity, String url) {
        // The listener gets an empty user agent and content disposition and a zero length; only
        // the url and the mime type matter here.
        shadowOf(activity.webview_service).getDownloadListener().onDownloadStart(url, "", "", "application/vnd.android.package-archive", 0);
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        long id;
        // With no filter the query returns every request; only one has been enqueued, so the first
        // row carries its id.
        try (Cursor enqueued = manager.query(new DownloadManager.Query())) {
            assertTrue(enqueued.moveToFirst());
            id = enqueued.getLong(enqueued.getColumnIndex(DownloadManager.COLUMN_ID));
        }
        // The status is set before the broadcast so that any query the receiver makes sees a
        // completed download.
        shadowOf(shadowOf(manager).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // Idling the main looper delivers the broadcast to the activity's receiver; without it
        // nothing is started yet and the next call returns null.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }
}
