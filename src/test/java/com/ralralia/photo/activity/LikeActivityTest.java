package com.ralralia.photo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.ralralia.myphoto.R;
import com.ralralia.photo.data2.MediaDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LikeActivityTest {
    @Before
    public void setUp() throws Exception {
        stubs.AppHost.start();
        com.ralralia.photo.GalleryTestSupport.freshMediaDatabase();
        // the image loader is one per process: the first of the vault's and the cleaner's loaders to start it sets it
        // up for all (the vault's thumbnails need the vault's downloader), as the vault does in the rest of the suite
        com.torrorex.photo.privacylib.imageloader.ImageLoaderConfigs.getLoader(RuntimeEnvironment.getApplication());
    }

    /** Photos liked as the viewer's love button likes them are listed; a long press starts select mode, a drag selects the cells it crosses. */
    @Test
    public void longPressAndDragSelectLikedPhotos() throws Exception {
        try (Cursor rows = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, MediaStore.Images.Media.DATA + " like ?", new String[]{"%/Camera/%"}, null)) {
            for (int i = 0; i < 3 && rows.moveToNext(); i++) {
                MediaDao.addLike(rows.getInt(rows.getColumnIndex(MediaStore.Images.Media._ID)),
                        rows.getString(rows.getColumnIndex(MediaStore.Images.Media.MIME_TYPE)),
                        rows.getString(rows.getColumnIndex(MediaStore.Images.Media.DATA)));
            }
        }
        LikeActivity like = Robolectric.buildActivity(LikeActivity.class).setup().get();
        for (int i = 0; i < 50 && (like.adapter == null || like.gridView.getChildCount() < 3); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, like.adapter.getCount());

        like.gridView.getChildAt(0).performLongClick();
        assertEquals(like.getString(R.string.text_please), like.titleView.getText().toString());
        assertEquals(View.VISIBLE, like.rightIcon.getVisibility());

        View first = like.gridView.getChildAt(0);
        View second = like.gridView.getChildAt(1);
        long now = SystemClock.uptimeMillis();
        touch(like, now, MotionEvent.ACTION_DOWN, first);
        touch(like, now, MotionEvent.ACTION_MOVE, second);
        touch(like, now, MotionEvent.ACTION_UP, second);
        assertEquals(like.getString(R.string.text_chosed_num, 2), like.titleView.getText().toString());
        assertEquals("none", like.leftIcon.getTag());
        assertTrue(like.photos.get(0).pending && like.photos.get(1).pending);
        assertFalse(like.photos.get(2).pending);
    }

    /** The photos this test's grid cached stay out of the next tests' loads. */
    @org.junit.After
    public void tearDown() {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearDiskCache();
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearMemoryCache();
    }

    /** A touch on the cell, then a frame: the grid rebinds its cells. */
    private static void touch(LikeActivity like, long down, int action, View cell) {
        like.gridView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, cell.getLeft() + 5, cell.getTop() + 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
    }
}
