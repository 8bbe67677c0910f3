/*
 * Checks that the local image album built for the photo folder's Download directory lists its
 * items in the order the album sort settings ask for, reports each item's media type, and returns
 * pages from a given start index. setUp resolves that album once per test through the
 * application's DataManager. names() reads every item through getMediaItems. The tests change
 * AppSettings before each read, so every read sees the latest sort.
 */
package com.ralralia.photo.data;

import static org.junit.Assert.assertEquals;

import com.ralralia.photo.app.GalleryAppImpl;
import com.ralralia.photo.util.AppSettings;
import com.ralralia.photo.utils.BucketIds;
import com.ralralia.photo.utils.SortConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocalAlbumTest {
    private MediaSet album;

    @Before
    public void setUp() {
        stubs.AppHost.start();
        DataManager dataManager = ((GalleryAppImpl) RuntimeEnvironment.getApplication()).getDataManager();
        // The bucket id is computed from the folder's absolute path, and the media set path is
        // /local/image/ followed by that id, so both must name the same folder.
        int bucket = BucketIds.idOf(new File(stubs.AppHost.photoFolder(), "Download").getAbsolutePath(), true);
        album = dataManager.getMediaSet("/local/image/" + bucket);
    }

    private List<String> names() {
        List<String> names = new ArrayList<String>();
        // Asks for the whole album: from index 0, as many items as getMediaItemCount reports.
        for (MediaItem2 item : album.getMediaItems(0, album.getMediaItemCount())) {
            names.add(item.getName());
        }
        return names;
    }

    @Test
    public void albumGridFollowsTheSortSettings() {
        AppSettings.setAlbumGroupMode(RuntimeEnvironment.getApplication(), SortConfig.FIELD_NAME);
        AppSettings.setAlbumSort(RuntimeEnvironment.getApplication(), SortConfig.ORDER_ASC);
        assertEquals("[loading.gif, poster.jpg, wallpaper.jpg]", names().toString());
        AppSettings.setAlbumSort(RuntimeEnvironment.getApplication(), SortConfig.ORDER_DESC);
        assertEquals("[wallpaper.jpg, poster.jpg, loading.gif]", names().toString());
    }

    @Test
    public void itemsKnowTheirKind() {
        AppSettings.setAlbumGroupMode(RuntimeEnvironment.getApplication(), SortConfig.FIELD_NAME);
        AppSettings.setAlbumSort(RuntimeEnvironment.getApplication(), SortConfig.ORDER_ASC);
        List<MediaItem2> items = album.getMediaItems(0, 3);
        assertEquals(MediaObject.MEDIA_TYPE_GIF, items.get(0).getMediaType());
        assertEquals(MediaObject.MEDIA_TYPE_IMAGE, items.get(1).getMediaType());
        // a page of the album starts where it is asked to
        assertEquals("wallpaper.jpg", album.getMediaItems(2, 5).get(0).getName());
        // Asking from index 2 for 5 items of this three-item album returns only the one item left,
        // so the count is clipped at the album's end.
        assertEquals(1, album.getMediaItems(2, 5).size());
    }
}
