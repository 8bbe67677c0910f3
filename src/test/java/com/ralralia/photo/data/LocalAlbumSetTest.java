/*
 * Checks the local image album set that DataManager returns for /local/image: each bucket's name,
 * item count and cover, that a bucket hidden in HiddenBuckets is left out, and what a single load
 * lists for well-known folders. load drives the set as a page does: reload, wait for the
 * background load, idle the main looper so its result is delivered, and reload again. albums
 * flattens the set into name-to-count pairs in set order.
 */
package com.ralralia.photo.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.ralralia.photo.app.GalleryAppImpl;
import com.ralralia.photo.utils.BucketIds;
import com.ralralia.photo.utils.HiddenBuckets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LocalAlbumSetTest {
    private DataManager dataManager;

    @Before
    public void setUp() {
        stubs.AppHost.start();
        dataManager = ((GalleryAppImpl) RuntimeEnvironment.getApplication()).getDataManager();
    }

    /** Reloads the set as its page does, until a load has been taken in and none is running. */
    static void load(MediaSet set, int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            set.reload();
            // Waits at most 100 × 20 ms = 2 s for the running load; idling then runs whatever the
            // load posted, and the second reload lets the set take in that result.
            for (int wait = 0; wait < 100 && set.isLoading(); wait++) {
                Thread.sleep(20);
            }
            shadowOf(Looper.getMainLooper()).idle();
            set.reload();
        }
    }

    static Map<String, Integer> albums(MediaSet set) {
        // LinkedHashMap keeps the set's order; a repeated album name would keep its first position
        // but the last count.
        Map<String, Integer> albums = new LinkedHashMap<String, Integer>();
        for (int i = 0; i < set.getCount(); i++) {
            albums.put(set.getItem(i).getName(), set.getItem(i).getMediaItemCount());
        }
        return albums;
    }

    @Test
    public void homeListsEachBucketWithItsCountAndCover() throws Exception {
        MediaSet set = dataManager.getMediaSet("/local/image");
        // Three rounds, so later rounds take in results that an earlier one only started.
        load(set, 3);
        Map<String, Integer> albums = albums(set);
        assertEquals(Integer.valueOf(5), albums.get("Camera"));
        assertEquals(Integer.valueOf(3), albums.get("Download"));
        assertEquals(Integer.valueOf(2), albums.get("Screenshots"));
        for (int i = 0; i < set.getCount(); i++) {
            if (set.getItem(i).getName().equals("Camera")) {
                // newest photo first
                assertEquals("IMG_20240820_074501.jpg", new File(set.getItem(i).getCoverItem().getFilePath()).getName());
            }
        }
    }

    @Test
    public void hiddenBucketIsLeftOut() throws Exception {
        File screenshots = new File(stubs.AppHost.photoFolder(), "Screenshots");
        // The bucket is hidden before the set is fetched, so even the first load must leave it
        // out.
        HiddenBuckets.of(RuntimeEnvironment.getApplication()).setShown(BucketIds.idOf(screenshots.getAbsolutePath(), true), false);
        MediaSet set = dataManager.getMediaSet("/local/image");
        load(set, 3);
        assertTrue(albums(set).containsKey("Camera"));
        assertTrue(!albums(set).containsKey("Screenshots"));
    }

    @Test
    public void firstQuickListShowsKnownFoldersThatAreNotHidden() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        // The folders are created empty; a single load round checks that the first quick listing
        // names known folders whether or not they hold photos.
        new File(root, "Pictures").mkdirs();
        new File(root, "tencent/MicroMsg/WeiXin").mkdirs();
        new File(root, "Tencent/QQ_Images").mkdirs();
        // One of the three created folders is hidden by its fixed bucket id, so only the other two
        // should be listed.
        HiddenBuckets.of(RuntimeEnvironment.getApplication()).setShown(BucketIds.QQ_IMAGES, false);
        MediaSet set = dataManager.getMediaSet("/local/image");
        load(set, 1);
        Map<String, Integer> albums = albums(set);
        assertTrue(albums.toString(), albums.containsKey("Pictures"));
        assertTrue(albums.toString(), albums.containsKey("tencent/MicroMsg/WeiXin"));
        assertTrue(albums.toString(), !albums.containsKey("Tencent/QQ_Images"));
    }
}
