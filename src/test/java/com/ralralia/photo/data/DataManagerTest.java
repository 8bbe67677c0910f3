/*
 * Builds a custom-scheme viewer uri whose path holds a URL-encoded, |-separated list of two file
 * uris, resolves it through DataManager.findPathByUri, and checks that the resulting MediaSet
 * holds both files in the listed order.
 */
package com.ralralia.photo.data;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import com.ralralia.photo.app.GalleryAppImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URLEncoder;

@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {
    /** The viewer's set for a list of files, as util.PhotoViewLauncher builds its uri. */
    @Test
    public void fileListUriGivesTheFilesInOrder() throws Exception {
        stubs.AppHost.start();
        DataManager dataManager = ((GalleryAppImpl) RuntimeEnvironment.getApplication()).getDataManager();
        File folder = stubs.AppHost.photoFolder();
        String list = Uri.fromFile(new File(folder, "Download/poster.jpg")) + "|"
                + Uri.fromFile(new File(folder, "Camera/IMG_20240512_093012.jpg"));
        // URLEncoder.encode escapes the separator and the file uris' slashes and colons, so the
        // whole list stays one path segment.
        Uri uri = Uri.parse("customize://photo/" + URLEncoder.encode(list));
        MediaObjectRef ref = dataManager.findPathByUri(uri, "album/");
        MediaSet set = dataManager.getMediaSet(ref.toString());
        assertEquals(2, set.getMediaItemCount());
        // getMediaItems(0, 2) asks for two items from index 0; they come back in list order,
        // poster first.
        assertEquals("poster.jpg", set.getMediaItems(0, 2).get(0).getName());
        assertEquals("IMG_20240512_093012.jpg", set.getMediaItems(0, 2).get(1).getName());
    }
}
