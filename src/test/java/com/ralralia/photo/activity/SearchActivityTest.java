/*
 * Drives SearchActivity under Robolectric against a media store that setUp resets and that
 * register fills by writing a file into the photo folder's Camera directory and inserting a row
 * pointing at it. Searches finish off the main thread, so each check polls with waitFor until the
 * grid's adapter reaches the expected count, then reads resultsByTab under the key the search
 * filled (4 after the video search, 1 after the location search, currentTab for months). The month
 * search also opens SearchPagerActivity; its intent is reused to build the pager, whose edit and
 * delete act on the items in PrivacyConfig.hideItems.
 */
package com.ralralia.photo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.ralralia.myphoto.R;
import com.ralralia.photo.data2.MediaDao;
import com.ralralia.photo.service.UpdateService;
import com.torrorex.photo.privacylib.PrivacyConfig;
import com.torrorex.photo.privacylib.PrivacyLibResources;
import com.torrorex.photo.privacylib.model.MediaItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    /**
     * Runs before each test so every count asserted below starts from the same database state.
     */
    @Before
    public void setUp() throws Exception {
        stubs.AppHost.start();
        com.ralralia.photo.GalleryTestSupport.freshMediaDatabase();
    }

    /** A taken file that the media scanner registers in the store. */
    private static File register(Uri collection, String name, ContentValues values, byte[] bytes) throws Exception {
        // The file is written before the row is inserted, and the row's DATA column carries its
        // absolute path; the caller's values object is changed in place. The Camera folder must
        // already exist, or Files.write throws.
        File file = new File(stubs.AppHost.photoFolder(), "Camera/" + name);
        Files.write(file.toPath(), bytes);
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        RuntimeEnvironment.getApplication().getContentResolver().insert(collection, values);
        return file;
    }

    /** The video tab's video button lists the videos in the media store. */
    @Test
    public void videoSearchFindsVideo() throws Exception {
        File video = register(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "VID_20240801_090000.mp4", new ContentValues(),
                new byte[]{0, 0, 0, 16, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0});
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Two clicks: the video tab first, then its video button, which starts the search.
        search.findViewById(R.id.layout_tab_video).performClick();
        search.findViewById(R.id.layout_video).performClick();
        GridView grid = (GridView) search.findViewById(R.id.gridView);
        waitFor(() -> grid.getAdapter().getCount() == 1);
        // Equal paths show that the result came from the inserted row.
        assertEquals(video.getAbsolutePath(), search.resultsByTab.get(4).get(0).path);
    }

    /** The update service, started by the app, names a GPS photo's place; that place's chip finds the photo. */
    @Test
    public void locationSearchFindsGeocodedPhoto() throws Exception {
        // The tags go into a temp copy so the shared Camera photo stays untagged; the copy's bytes
        // are then registered under a new name.
        File tagged = File.createTempFile("gps", ".jpg");
        Files.copy(new File(stubs.AppHost.photoFolder(), "Camera/IMG_20240704_120000.jpg").toPath(), tagged.toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        ExifInterface exif = new ExifInterface(tagged.getPath()); // taken in Hangzhou: 30.25 N, 120.17 E
        // Degrees, minutes and seconds as rationals: 30 + 15/60 = 30.25 and 120 + 10/60 + 12/3600
        // ≈ 120.17.
        exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, "30/1,15/1,0/1");
        exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, "N");
        exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, "120/1,10/1,12/1");
        exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, "E");
        exif.saveAttributes();
        File photo = register(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "IMG_20240901_120000.jpg", new ContentValues(),
                Files.readAllBytes(tagged.toPath()));
        // The app has already started UpdateService; Robolectric only records that start, so the
        // service is built from the recorded intent and run by hand, with no flags and start id 1.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(UpdateService.class, started).create().startCommand(0, 1);
        // The service works off the main thread; tag labels appearing in MediaDao show it has
        // named the place.
        waitFor(() -> !MediaDao.getTagLabels().isEmpty());

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search.findViewById(R.id.layout_tab_location).performClick();
        // The location tab builds its chips asynchronously; the test waits for exactly one.
        waitFor(() -> search.locationLayout.getChildCount() == 1);
        shadowOf(search).setCurrentFocus(search.findViewById(R.id.et_search)); // the search field has the focus
        search.locationLayout.getChildAt(0).performClick();
        GridView grid = (GridView) search.findViewById(R.id.gridView);
        waitFor(() -> grid.getAdapter().getCount() == 1);
        assertEquals(photo.getAbsolutePath(), search.resultsByTab.get(1).get(0).path);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        com.ralralia.photo.GalleryTestSupport.waitFor(done, 50, 100);
    }

    /** A month chip (made from the photos' dates) finds that month's photos; a tap on one opens the pager there. */
    private Intent searchMonthAndOpen() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        LinearLayout months = (LinearLayout) search.findViewById(R.id.layout_times);
        waitFor(() -> months.getChildCount() > 0);
        shadowOf(search).setCurrentFocus(search.findViewById(R.id.et_search)); // the search field has the focus
        // Every chip is scanned and only the one whose tag matches is clicked; if none matches,
        // nothing is clicked and the steps below fail.
        for (int i = 0; i < months.getChildCount(); i++) {
            if ("2024.5".equals(months.getChildAt(i).getTag())) {
                months.getChildAt(i).performClick();
            }
        }
        GridView grid = (GridView) search.findViewById(R.id.gridView);
        // Two photos of the chosen month are expected, and each result path is checked for that
        // month's file prefix.
        waitFor(() -> grid.getAdapter().getCount() == 2);
        for (MediaItem item : search.resultsByTab.get(search.currentTab)) {
            assertTrue(item.path, item.path.contains("IMG_202405"));
        }
        // getView builds a fresh cell for position 1, and its click opens the pager, so the
        // position extra must be 1.
        grid.getAdapter().getView(1, null, grid).performClick();
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchPagerActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void monthSearchOpensPhotoInPager() throws Exception {
        Intent intent = searchMonthAndOpen();
        // The two month results reach the pager through the static PrivacyConfig.hideItems.
        assertEquals(1, intent.getIntExtra("position", -1));
        assertEquals(2, PrivacyConfig.hideItems.size());
    }

    /** The pager's edit opens the editor on the shown photo; delete, once confirmed, takes its file and media row away. */
    @Test
    public void pagerEditsAndDeletes() throws Exception {
        // Built from the intent the search started, so the pager opens on position 1 of hideItems.
        SearchPagerActivity pager = Robolectric.buildActivity(SearchPagerActivity.class, searchMonthAndOpen()).setup().get();
        MediaItem shown = PrivacyConfig.hideItems.get(1);
        File file = new File(shown.path);
        pager.findViewById(R.id.layout_reduction).performClick();
        Intent edit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.torrorex.photo.editor.module.edit.ui.activity.MainEditActivity", edit.getComponent().getClassName());
        // The editor receives a file uri of the shown photo under the extra it reads.
        assertEquals(Uri.fromFile(file), edit.getParcelableExtra("intent_uri_edit_image"));

        pager.findViewById(R.id.layout_del).performClick();
        // Idling once shows the confirm dialog, and idling again after its delete button runs the
        // deletion's posted work before the file and row checks.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(PrivacyLibResources.Id.tv_del).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(file.exists());
        // The row is looked up by the shown item's id; zero rows means the store entry went with
        // the file.
        try (Cursor row = pager.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Images.Media._ID + "=?", new String[]{String.valueOf(shown.id)}, null)) {
            assertEquals(0, row.getCount());
        }
        // hideItems shrinks from 2 to 1, so the deleted item leaves the shared list too.
        assertEquals(1, PrivacyConfig.hideItems.size());
    }
}
