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
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class RecommendActivityTest {
    @Before
    public void setUp() {
        stubs.AppHost.start();
    }

    /** The page comes from the server; a link's download goes to Downloads, and once complete the installer opens it. */
    @Test
    public void downloadedAppIsInstalled() {
        RecommendActivity activity = Robolectric.buildActivity(RecommendActivity.class).setup().get();
        assertTrue(shadowOf(activity.webview_service).getLastLoadedUrl().startsWith("http://www.photoapp.example/api/recommendList.php?c="));

        shadowOf(activity.webview_service).getDownloadListener().onDownloadStart("http://www.recommend.example/ueditor/photo-cleaner.apk",
                "", "", "application/vnd.android.package-archive", 0);
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager downloads = shadowOf(manager);
        assertEquals(1, downloads.getRequestCount());
        long id;
        try (Cursor enqueued = manager.query(new DownloadManager.Query())) {
            assertTrue(enqueued.moveToFirst());
            id = enqueued.getLong(enqueued.getColumnIndex(DownloadManager.COLUMN_ID));
        }
        shadowOf(downloads.getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();

        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "photo-cleaner.apk");
        assertEquals(apk.getPath(), install.getData().getPath());
    }

    /** A link of the app list's own form (no ueditor folder) installs the file that its download saved. */
    @Test
    public void downloadFromOtherFolderIsInstalled() {
        RecommendActivity activity = Robolectric.buildActivity(RecommendActivity.class).setup().get();
        shadowOf(activity.webview_service).getDownloadListener().onDownloadStart("http://www.recommend.example/gallery/music-album.apk",
                "", "", "application/vnd.android.package-archive", 0);
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        long id;
        try (Cursor enqueued = manager.query(new DownloadManager.Query())) {
            assertTrue(enqueued.moveToFirst());
            id = enqueued.getLong(enqueued.getColumnIndex(DownloadManager.COLUMN_ID));
        }
        shadowOf(shadowOf(manager).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();

        File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "music-album.apk");
        assertEquals(apk.getPath(), shadowOf(activity).getNextStartedActivity().getData().getPath());
    }
}
