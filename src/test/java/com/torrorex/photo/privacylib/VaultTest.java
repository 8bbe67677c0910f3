/*
 * Robolectric tests drive the vault through its real activities and dialogs: hiding photos,
 * unhiding them, sending them to the bin and restoring them, and the decoy vault. Each test then
 * checks files on storage and rows in the MediaStore. Because the work finishes asynchronously,
 * the tests wait on conditions with Device.until rather than asserting at once. Before each test,
 * setUp calls Device.start. hideTwo is the shared setup that moves two picked photos into a new
 * vault folder. next, tap and mediaRows are the small helpers every test uses.
 */
package com.torrorex.photo.privacylib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.torrorex.photo.privacylib.activity.MediaActivity;
import com.torrorex.photo.privacylib.activity.PrivacyActivity;
import com.torrorex.photo.privacylib.activity.RecycleActivity;
import com.torrorex.photo.privacylib.model.MediaItem;
import com.torrorex.photo.privacylib.image.PrivacyFiles;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VaultTest {

    @Before
    public void setUp() {
        Device.start();
    }

    /**
     * Each call consumes one started intent, so calls return the started activities in the order
     * they were launched.
     */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A finger's touch on the grid's cell at an adapter position. */
    static void tap(GridView grid, int position) {
        // The grid's child index is counted from the first visible cell, so position 4 with first
        // visible position 0 is child 4. The touch lands at that cell's centre. The up event keeps
        // the down time t and comes 100 ms later, making one gesture; idling around it lets the
        // grid process each event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View cell = grid.getChildAt(position - grid.getFirstVisiblePosition());
        float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Counts the external image rows whose DATA column equals path, giving 0 once a photo is no
     * longer indexed. Try-with-resources closes the cursor.
     */
    static int mediaRows(String path) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, MediaStore.Images.Media.DATA + "=?", new String[]{path}, null)) {
            return c.getCount();
        }
    }

    /** Hides the first two photos of the picker's first album into a new vault folder; returns their former paths. */
    static String[] hideTwo(String folder) {
        // From the vault, btn_add_privacy must start MediaActivity. That activity is then built
        // from the same intent so it receives whatever extras the vault put in.
        Activity vault = Robolectric.buildActivity(PrivacyActivity.class, new Intent()).setup().get();
        vault.findViewById(PrivacyLibResources.Id.btn_add_privacy).performClick();
        Intent add = next();
        assertEquals(MediaActivity.class.getName(), add.getComponent().getClassName());
        MediaActivity media = Robolectric.buildActivity(MediaActivity.class, add).setup().get();
        GridView grid = media.findViewById(PrivacyLibResources.Id.gridView);
        // Waiting for more than eight items and more than eight child views ensures positions 4
        // and 5 are laid out, since tap needs their child views.
        Device.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 8 && grid.getChildCount() > 8);
        // The paths are read before tapping, because the hide moves these files away.
        String[] paths = {((MediaItem) grid.getAdapter().getItem(4)).path,
                ((MediaItem) grid.getAdapter().getItem(5)).path};
        tap(grid, 4);
        tap(grid, 5);
        media.findViewById(PrivacyLibResources.Id.btn_add_privacy).performClick();
        // getLatestDialog returns the most recently shown dialog, which here is the folder list.
        // Clicking its first row leads to the name dialog that is read next.
        Dialog list = ShadowDialog.getLatestDialog();
        RecyclerView folders = list.findViewById(PrivacyLibResources.Id.recyclerView);
        Device.until(() -> folders.getAdapter().getItemCount() > 0 && folders.getChildCount() > 0);
        folders.getChildAt(0).findViewById(PrivacyLibResources.Id.layout_item_main).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(PrivacyLibResources.Id.et_new_folder)).setText(folder);
        name.findViewById(PrivacyLibResources.Id.tv_save).performClick();
        File dir = new File(PrivacyFiles.storageRoot + PrivacyFiles.privacyDir, folder);
        // the hide ends once both photos' media rows are gone, after their files have moved
        Device.until(() -> dir.list() != null && dir.list().length == 2 && !new File(paths[1]).exists()
                && mediaRows(paths[0]) == 0 && mediaRows(paths[1]) == 0);
        return paths;
    }

    @Test
    public void hiddenPhotosMoveIntoTheVaultAndLeaveTheMediaStore() {
        String[] paths = hideTwo("Secret");
        for (String p : paths) {
            assertFalse(new File(p).exists());
            assertEquals(0, mediaRows(p));
            // The hidden name is a dot, the original name and .btowsprivacy, so IMG_1.jpg becomes
            // .IMG_1.jpg.btowsprivacy.
            File hidden = new File(PrivacyFiles.storageRoot + PrivacyFiles.privacyDir + "/Secret", "." + new File(p).getName() + ".btowsprivacy");
            assertTrue(hidden.getPath(), hidden.exists());
        }
    }

    @Test
    public void unhideOneThenDeleteItInTheGalleryAndRestoreItFromTheBin() {
        String[] paths = hideTwo("Secret");
        PrivacyActivity vault = Robolectric.buildActivity(PrivacyActivity.class, new Intent()).setup().get();
        GridView folders = vault.findViewById(PrivacyLibResources.Id.gv_folder);
        // after the hide the vault loads its folders twice, on opening and on resuming: a folder is tapped once both end
        Device.until(() -> folders.getAdapter() != null && folders.getAdapter().getCount() == 2 && folders.getChildCount() == 2
                && Device.loadsEnded());
        folders.performItemClick(folders.getChildAt(0), 0, 0);
        GridView photos = vault.findViewById(PrivacyLibResources.Id.gv_privacy);
        Device.until(() -> photos.getAdapter().getCount() > 4 && photos.getChildCount() > 5);
        // tv_right is clicked before tapping position 4. layout_reduction then unhides the tapped
        // photo, which leaves one file in Secret.
        vault.findViewById(PrivacyLibResources.Id.tv_right).performClick();
        tap(photos, 4);
        vault.findViewById(PrivacyLibResources.Id.layout_reduction).performClick();
        File secret = new File(PrivacyFiles.storageRoot + PrivacyFiles.privacyDir, "Secret");
        Device.until(() -> secret.list().length == 1);
        String left = secret.list()[0];
        // The file left in the vault still carries one original name, so the other photo is the
        // one unhidden. If the leftover contains paths[0]'s name, paths[1]'s name is chosen.
        String name = new File(paths[left.contains(new File(paths[0]).getName()) ? 1 : 0]).getName();
        // The unhidden photo appears under storageRoot in a directory named after the vault folder
        // and must be indexed again.
        File back = new File(PrivacyFiles.storageRoot + "/Secret", name);
        Device.until(() -> back.exists() && mediaRows(back.getPath()) == 1);

        // the gallery's delete puts the file into the bin
        MediaItem item = new MediaItem(-1, 1);
        item.path = back.getPath();
        // moveToRecycle must report success, drop the media row and remove the file from its
        // place.
        assertTrue(PrivacyFiles.moveToRecycle(vault, item));
        assertEquals(0, mediaRows(back.getPath()));
        assertFalse(back.exists());

        RecycleActivity bin = Robolectric.buildActivity(RecycleActivity.class, new Intent()).setup().get();
        GridView binGrid = bin.findViewById(PrivacyLibResources.Id.recycle_gridview);
        Device.until(() -> binGrid.getAdapter() != null && binGrid.getAdapter().getCount() == 1 && binGrid.getChildCount() == 1);
        tap(binGrid, 0);
        bin.findViewById(PrivacyLibResources.Id.layout_reduction).performClick();
        File restored = new File(PrivacyFiles.storageRoot + "/Pictures", name);
        // the restore takes the item out of the grid's list on its own thread: no layout runs until it is done
        for (int i = 0; i < 1200 && !(restored.exists() && mediaRows(restored.getPath()) == 1
                && binGrid.getAdapter().getCount() == 0); i++) {
            java.util.concurrent.locks.LockSupport.parkNanos(25_000_000);
        }
        assertTrue(restored.exists() && mediaRows(restored.getPath()) == 1);
        // the restore's task then ends on the main thread: the bin shows its empty state
        Device.until(() -> bin.findViewById(PrivacyLibResources.Id.layout_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theDecoyVaultKeepsItsOwnPhotos() {
        // privacy_type 1 opens the decoy vault, the same extra the lock sends for the decoy PIN.
        Intent decoy = new Intent().putExtra("privacy_type", 1);
        Activity vault = Robolectric.buildActivity(PrivacyActivity.class, decoy).setup().get();
        vault.findViewById(PrivacyLibResources.Id.btn_add_privacy).performClick();
        MediaActivity media = Robolectric.buildActivity(MediaActivity.class, next()).setup().get();
        GridView grid = media.findViewById(PrivacyLibResources.Id.gridView);
        Device.until(() -> grid.getAdapter() != null && grid.getChildCount() > 8);
        String path = ((MediaItem) grid.getAdapter().getItem(4)).path;
        tap(grid, 4);
        media.findViewById(PrivacyLibResources.Id.btn_add_privacy).performClick();
        // No folder dialog is answered in decoy mode. The album is named after the photo's parent
        // directory, so a photo in Camera ends up in fakeDir/Camera as .name.btowsfake.
        File album = new File(PrivacyFiles.storageRoot + PrivacyFiles.fakeDir, new File(path).getParentFile().getName());
        Device.until(() -> new File(album, "." + new File(path).getName() + ".btowsfake").exists() && mediaRows(path) == 0);

        vault = Robolectric.buildActivity(PrivacyActivity.class, decoy).setup().get();
        GridView folders = vault.findViewById(PrivacyLibResources.Id.gv_folder);
        // after the hide the vault loads its folders twice, on opening and on resuming: a folder is tapped once both end
        Device.until(() -> folders.getAdapter() != null && folders.getChildCount() == 1 && Device.loadsEnded());
        folders.performItemClick(folders.getChildAt(0), 0, 0);
        GridView photos = vault.findViewById(PrivacyLibResources.Id.gv_privacy);
        Device.until(() -> photos.getVisibility() == View.VISIBLE && photos.getAdapter().getCount() == 12); // header row, the photo's row, footer row
        // The decoy hide must not create the real vault directory at all.
        assertFalse(new File(PrivacyFiles.storageRoot + PrivacyFiles.privacyDir).exists());
    }
}
