/*
 * Exercises the vault's screens and background jobs against the host's media store and storage
 * that Device resets before each test, using a plain activity as context. Tests hide gallery
 * photos through PrivacyFiles, open screens with Robolectric and poll with Device.until while
 * background threads work. Several tests swap a screen's private list for a subclass whose clear
 * blocks a loader thread. That forces a reload on resuming and a user tap to overlap.
 * VaultTest.next takes the next started intent, and LockTest types into the lock screen. Some
 * tests set process-wide flags in PrivacyConfig, and the reset test puts its flag back.
 */
package com.torrorex.photo.privacylib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.torrorex.photo.flags.theme.ThemeUtils;
import com.torrorex.photo.privacylib.activity.InvadeActivity;
import com.torrorex.photo.privacylib.activity.LockActivity;
import com.torrorex.photo.privacylib.activity.MediaActivity;
import com.torrorex.photo.privacylib.activity.MediaPagerActivity;
import com.torrorex.photo.privacylib.activity.PrivacyActivity;
import com.torrorex.photo.privacylib.activity.PwdResetActivity;
import com.torrorex.photo.privacylib.activity.RecycleActivity;
import com.torrorex.photo.privacylib.activity.RetrieveActivity;
import com.torrorex.photo.privacylib.activity.SetPwdActivity;
import com.torrorex.photo.privacylib.activity.SetQuestionActivity;
import com.torrorex.photo.privacylib.image.FileUtil;
import com.torrorex.photo.privacylib.image.KeyFileStore;
import com.torrorex.photo.privacylib.image.MediaStoreUtils;
import com.torrorex.photo.privacylib.image.PrivacyFiles;
import com.torrorex.photo.privacylib.image.SecurityPrefs;
import com.torrorex.photo.privacylib.model.FileRecord;
import com.torrorex.photo.privacylib.model.MediaItem;
import com.torrorex.photo.privacylib.session.MediaDataManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    /**
     * A bare activity that serves as context for the vault's file and media helpers.
     */
    private Activity app;

    @Before
    public void setUp() {
        // Device.start clears the vault's static roots, caches and image memory cache, so no test
        // sees files or bitmaps from an earlier one.
        Device.start();
        app = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The gallery's hide action: the first n photos of the media store go into the vault. */
    private List<MediaItem> hideFromGallery(int n) {
        // A null bucket lists the whole media store; each move must return non-null to count as
        // hidden, and the returned sublist covers the same first n items.
        List<MediaItem> photos = MediaStoreUtils.listMediaInBucket(app, null, false);
        for (int i = 0; i < n; i++) {
            assertTrue(PrivacyFiles.movePhotoToPrivacyPath(app, photos.get(i)) != null);
        }
        return photos.subList(0, n);
    }

    @Test
    public void forgotPinAnsweredByTheQuestionSetsANewPin() {
        // A PIN, a question and its answer are stored first, so the lock screen's forgot action
        // leads to the question screen.
        KeyFileStore.savePassword(app, "1234");
        KeyFileStore.saveQuestion(app, "Q");
        KeyFileStore.saveAnswer(app, "blue");
        ActivityController<LockActivity> lock = Robolectric.buildActivity(LockActivity.class, new Intent()).setup();
        lock.get().findViewById(PrivacyLibResources.Id.tv_right).performClick();
        Intent ask = VaultTest.next();
        assertEquals(SetQuestionActivity.class.getName(), ask.getComponent().getClassName());
        // Answering "blue" matches the stored answer; submitting finishes the question screen, and
        // the lock screen then takes a new PIN.
        SetQuestionActivity question = Robolectric.buildActivity(SetQuestionActivity.class, ask).setup().get();
        ((EditText) question.findViewById(PrivacyLibResources.Id.activity_set_question_answer_edittext)).setText("blue");
        question.findViewById(PrivacyLibResources.Id.activity_set_question_submit_button).performClick();
        assertTrue(question.isFinishing());
        // Pausing and resuming the lock screen stands for returning from the question screen.
        lock.pause().resume();
        // The new PIN is typed into the focused field, then again after focus moves to the
        // confirmation field, before confirming; the stored key must then hold 5678.
        LockTest.type(lock.get(), "5678");
        lock.get().findViewById(PrivacyLibResources.Id.et_password_confirm).requestFocus();
        LockTest.type(lock.get(), "5678");
        LockTest.ok(lock.get());
        assertEquals("5678", KeyFileStore.loadKeyInfo(app).password);
    }

    @Test
    public void resetChallengeAcceptsOnlyTheVaultsOwnPhotos() {
        // Two hidden photos make two vault folders among the reset grid's tiles; the adapter's
        // correct flag marks them.
        hideFromGallery(2);
        PwdResetActivity reset = Robolectric.buildActivity(PwdResetActivity.class, new Intent()).setup().get();
        GridView grid = reset.findViewById(PrivacyLibResources.Id.gridView);
        // Waits until every adapter item has a child view, so any index can be clicked.
        Device.until(() -> grid.getAdapter() != null && grid.getChildCount() == grid.getAdapter().getCount());
        // first a wrong pick: one vault photo and one gallery photo
        java.util.List<Integer> right = new java.util.ArrayList<>();
        int other = -1;
        for (int i = 0; i < grid.getChildCount(); i++) {
            com.torrorex.photo.privacylib.model.FolderItem f = ((com.torrorex.photo.privacylib.adapter.SelectPicAdapter) grid.getAdapter()).getItemAt(i);
            if (f.correct) right.add(i); else other = i;
        }
        assertEquals(2, right.size());
        // a tile shows its folder's photo blurred, not one flat colour
        android.graphics.Bitmap tile = ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) grid.getChildAt(right.get(0))
                .findViewById(PrivacyLibResources.Id.item_iv_pic)).getDrawable()).getBitmap();
        // Compares blue plus green between the tile's top-left and bottom-right pixels; for
        // instance blue 130 against 100 and green 60 against 40 sums to 50, which passes the 40
        // limit.
        int corner = tile.getPixel(0, 0), opposite = tile.getPixel(tile.getWidth() - 1, tile.getHeight() - 1);
        assertTrue(Math.abs((corner & 0xff) - (opposite & 0xff)) + Math.abs((corner >> 8 & 0xff) - (opposite >> 8 & 0xff)) > 40);
        // One right tile plus one gallery tile: confirming must keep the screen open and resetDone
        // false.
        grid.getChildAt(right.get(0)).performClick();
        grid.getChildAt(other).performClick();
        reset.findViewById(PrivacyLibResources.Id.btn_sure).performClick();
        assertFalse(reset.isFinishing());
        assertFalse(PrivacyConfig.resetDone);
        // Clicking the gallery tile again deselects it and the second right tile completes the
        // pair, which confirming accepts and closes the screen.
        grid.getChildAt(other).performClick();
        grid.getChildAt(right.get(1)).performClick();
        reset.findViewById(PrivacyLibResources.Id.btn_sure).performClick();
        assertTrue(PrivacyConfig.resetDone);
        assertTrue(reset.isFinishing());
        // resetDone is process-wide, so the test sets it back for the tests after it.
        PrivacyConfig.resetDone = false;
    }

    /** The editor's pick (action 32): a tap on a hidden photo opens it in the editor. */
    @Test
    public void editorPickOpensTheTappedHiddenPhoto() {
        hideFromGallery(1);
        // Action 32 in privacy_album_action opens the vault in the editor's pick mode.
        Intent pick = new Intent().putExtra("privacy_album_action", 32);
        PrivacyActivity vault = Robolectric.buildActivity(PrivacyActivity.class, pick).setup().get();
        GridView folders = vault.findViewById(PrivacyLibResources.Id.gv_folder);
        // a retrieve or hide before has the vault load its folders again on resuming: a folder is tapped once both end
        Device.until(() -> folders.getAdapter() != null && folders.getChildCount() == 2 && Device.loadsEnded());
        folders.performItemClick(folders.getChildAt(0), 0, 0);
        GridView photos = vault.findViewById(PrivacyLibResources.Id.gv_privacy);
        // The tap goes to grid position 4, so at least five items must be laid out first.
        Device.until(() -> photos.getAdapter().getCount() > 4 && photos.getChildCount() > 4);
        VaultTest.tap(photos, 4);
        Intent edit = VaultTest.next();
        assertEquals("com.torrorex.photo.editor.module.edit.ui.activity.MainEditActivity", edit.getComponent().getClassName());
        // The editor gets a uri whose path names an existing file.
        assertTrue(new File(((android.net.Uri) edit.getParcelableExtra("intent_uri_edit_image")).getPath()).exists());
    }

    /** After a hide, the vault's first load and its resume's reload run together; each folder shows once. */
    @Test
    public void foldersShowOnceWhenTheOpeningLoadsRunTogether() throws Exception {
        hideFromGallery(1);
        // A second photo goes into the decoy vault, so both vault types have one folder to list.
        assertTrue(PrivacyFiles.moveToFake(app, MediaStoreUtils.listMediaInBucket(app, null, false).get(0)));
        // Type 0 opens the real vault and type 1 the decoy; isHideMode is set before each run, as
        // after a hide, so the screen loads its folders on creating and again on resuming.
        for (int type = 0; type < 2; type++) {
            PrivacyConfig.isHideMode = true;
            // The controller is built but not set up, so the private field can be swapped before
            // onCreate starts a load.
            ActivityController<PrivacyActivity> controller = Robolectric.buildActivity(PrivacyActivity.class, new Intent().putExtra("privacy_type", type));
            CyclicBarrier bothCleared = new CyclicBarrier(2);
            AtomicInteger loads = new AtomicInteger();
            Field folderList = PrivacyActivity.class.getDeclaredField("folderList");
            folderList.setAccessible(true);
            // a load that has cleared the list waits for the other, as when both list the folders at the same time
            folderList.set(controller.get(), new ArrayList<FileRecord>() {
                @Override
                public void clear() {
                    super.clear();
                    try {
                        if (Looper.myLooper() != Looper.getMainLooper()) {
                            bothCleared.await(1, TimeUnit.SECONDS);
                        }
                    } catch (Exception oneAtATime) {
                        // the other load waits for this one
                    }
                }

                @Override
                public synchronized boolean addAll(Collection<? extends FileRecord> records) {
                    boolean added = super.addAll(records);
                    loads.incrementAndGet();
                    return added;
                }
            });
            GridView folders = controller.setup().get().findViewById(PrivacyLibResources.Id.gv_folder);
            // Two fills mean both loads have run; the grid must also show something before the
            // count is checked.
            Device.until(() -> loads.get() == 2 && folders.getChildCount() > 0);
            assertEquals(type == 0 ? 2 : 1, folders.getAdapter().getCount()); // the vault's folder and its new-folder tile; the decoy's folder
        }
    }

    /** Gives the vault a list for its field whose clear, once hold is set, holds a loader there until the tap. */
    private static void holdReload(PrivacyActivity vault, String field, AtomicBoolean hold, AtomicBoolean held, CountDownLatch tapped) throws Exception {
        // Swaps a private list field through reflection so its clear can pause a background
        // loader.
        Field list = PrivacyActivity.class.getDeclaredField(field);
        list.setAccessible(true);
        list.set(vault, new ArrayList<Object>() {
            @Override
            public void clear() {
                super.clear();
                // Only a clear on a non-main thread after hold is set pauses: it marks held and
                // waits up to a second for the tap latch, so the first load runs freely and the
                // main thread never blocks.
                if (hold.get() && Looper.myLooper() != Looper.getMainLooper()) {
                    held.set(true);
                    try {
                        tapped.await(1, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        });
    }

    /** The decoy vault reloads its folders on resuming after a hide: a folder tapped meanwhile opens. */
    @Test
    public void aFolderTappedWhileTheFoldersReloadOpens() throws Exception {
        // findRoots sets the storage roots itself, because no hide runs first here.
        PrivacyFiles.findRoots(app);
        assertTrue(PrivacyFiles.moveToFake(app, MediaStoreUtils.listMediaInBucket(app, null, false).get(0)));
        ActivityController<PrivacyActivity> controller = Robolectric.buildActivity(PrivacyActivity.class, new Intent().putExtra("privacy_type", 1));
        AtomicBoolean hold = new AtomicBoolean(), held = new AtomicBoolean();
        CountDownLatch tapped = new CountDownLatch(1);
        // The list is swapped before setup, so every load of the screen uses it.
        holdReload(controller.get(), "folderList", hold, held, tapped);
        GridView folders = controller.setup().get().findViewById(PrivacyLibResources.Id.gv_folder);
        // The decoy vault shows its one folder and no new-folder tile.
        Device.until(() -> folders.getAdapter() != null && folders.getChildCount() == 1 && Device.loadsEnded());
        // hold is set only now, so just the reload that the resume starts is paused.
        hold.set(true);
        PrivacyConfig.isHideMode = true;
        controller.pause().resume();
        // Waits until the reload sits in clear, or has ended; the tap then lands during the
        // reload, and the latch releases the loader after it.
        Device.until(() -> held.get() || Device.loadsEnded());
        folders.performItemClick(folders.getChildAt(0), 0, 0);
        tapped.countDown();
        GridView photos = controller.get().findViewById(PrivacyLibResources.Id.gv_privacy);
        // The tapped folder must still open: the photo grid becomes visible and holds 12 items.
        Device.until(() -> photos.getVisibility() == View.VISIBLE && photos.getAdapter().getCount() == 12);
    }

    /** The vault reloads the open album on resuming after a hide: a photo tapped meanwhile opens in the viewer. */
    @Test
    public void aPhotoTappedWhileTheAlbumReloadsOpens() throws Exception {
        hideFromGallery(1);
        ActivityController<PrivacyActivity> controller = Robolectric.buildActivity(PrivacyActivity.class, new Intent());
        AtomicBoolean hold = new AtomicBoolean(), held = new AtomicBoolean();
        CountDownLatch tapped = new CountDownLatch(1);
        // Here photoList is held instead, so the album's reload on resuming pauses while the grid
        // is still on screen.
        holdReload(controller.get(), "photoList", hold, held, tapped);
        GridView folders = controller.setup().get().findViewById(PrivacyLibResources.Id.gv_folder);
        Device.until(() -> folders.getAdapter() != null && folders.getChildCount() == 2 && Device.loadsEnded());
        folders.performItemClick(folders.getChildAt(0), 0, 0);
        GridView photos = controller.get().findViewById(PrivacyLibResources.Id.gv_privacy);
        Device.until(() -> photos.getAdapter().getCount() > 4 && photos.getChildCount() > 4 && Device.loadsEnded());
        hold.set(true);
        PrivacyConfig.isHideMode = true;
        controller.pause().resume();
        Device.until(() -> held.get() || Device.loadsEnded());
        // Tapping child 4 while the reload is held must still start the viewer.
        photos.getChildAt(4).performClick();
        tapped.countDown();
        assertEquals(MediaPagerActivity.class.getName(), VaultTest.next().getComponent().getClassName());
    }

    /** The viewer opens on the last photo: an unhide or a delete there moves it back a page. */
    @Test
    public void viewerSharesEditsUnhidesAndDeletesTheShownPhoto() {
        // Three hidden photos go into one vault folder.
        List<MediaItem> hidden = hideFromGallery(3);
        PrivacyActivity vault = Robolectric.buildActivity(PrivacyActivity.class, new Intent()).setup().get();
        GridView folders = vault.findViewById(PrivacyLibResources.Id.gv_folder);
        Device.until(() -> folders.getAdapter() != null && folders.getChildCount() == 2);
        folders.performItemClick(folders.getChildAt(0), 0, 0);
        GridView photos = vault.findViewById(PrivacyLibResources.Id.gv_privacy);
        Device.until(() -> photos.getAdapter().getCount() > 6 && photos.getChildCount() > 7);
        // The viewer must receive position 2, the last of the three hidden photos.
        photos.getChildAt(6).performClick();
        Intent view = VaultTest.next();
        assertEquals(MediaPagerActivity.class.getName(), view.getComponent().getClassName());
        assertEquals(2, view.getIntExtra("position", -1));
        MediaPagerActivity pager = Robolectric.buildActivity(MediaPagerActivity.class, view).setup().get();
        // iv_right shares: a chooser starts and exactly one file lands in the thumbnail directory.
        pager.findViewById(PrivacyLibResources.Id.iv_right).performClick();
        Intent share = VaultTest.next();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(1, new File(PrivacyFiles.storageRoot + PrivacyFiles.thumbnailDir).list().length);
        // layout_edit sends the shown photo to the editor as a uri to an existing file.
        pager.findViewById(PrivacyLibResources.Id.layout_edit).performClick();
        Intent edit = VaultTest.next();
        assertEquals("com.torrorex.photo.editor.module.edit.ui.activity.MainEditActivity", edit.getComponent().getClassName());
        assertTrue(new File(((android.net.Uri) edit.getParcelableExtra("intent_uri_edit_image")).getPath()).exists());
        // The vault's album carries the gallery folder's name of the first hidden photo, so its
        // files can be counted.
        String folder = new File(hidden.get(0).path).getParentFile().getName();
        File album = new File(PrivacyFiles.storageRoot + PrivacyFiles.privacyDir, folder);
        // layout_reduction unhides the shown photo: the album drops from three files to two and
        // one file appears in the folder of that name under the storage root.
        pager.findViewById(PrivacyLibResources.Id.layout_reduction).performClick();
        Device.until(() -> album.list().length == 2);
        assertEquals(1, new File(PrivacyFiles.storageRoot, folder).list().length);
        // Two deletes empty the album; before each, the current page must be in view, since a
        // removal moves the viewer back a page, and after the last one the viewer finishes.
        for (int left = 1; left >= 0; left--) {
            assertPageShown(pager);
            pager.findViewById(PrivacyLibResources.Id.layout_del).performClick();
            ShadowDialog.getLatestDialog().findViewById(PrivacyLibResources.Id.tv_del).performClick();
            // left is copied into an effectively final local so the lambda can read it.
            int n = left;
            Device.until(() -> album.list().length == n);
        }
        assertTrue(pager.isFinishing());
    }

    /** The viewer's current page lies in view, drawn. */
    private static void assertPageShown(MediaPagerActivity pager) {
        android.support.v4.view.ViewPager viewPager = pager.findViewById(PrivacyLibResources.Id.viewpager);
        View page = viewPager.findViewById(viewPager.getCurrentItem()); // a page's id is its position
        // The current page's left edge must equal the pager's scroll offset, which puts it in
        // view, and it must be fully opaque.
        assertEquals(viewPager.getScrollX(), page.getLeft());
        assertEquals(1f, page.getAlpha(), 0f);
    }

    @Test
    public void settingsRowsOpenTheirScreens() {
        // VaultTest.next takes intents in the order they started, so rows are clicked one at a
        // time.
        SetPwdActivity settings = Robolectric.buildActivity(SetPwdActivity.class, new Intent()).setup().get();
        settings.findViewById(PrivacyLibResources.Id.change_pwd_relativelayout).performClick();
        Intent i = VaultTest.next();
        assertEquals(LockActivity.class.getName(), i.getComponent().getClassName());
        // The PIN row opens the lock screen with start_lock_type 2; the decoy row passes 1, and
        // the question row passes open_question_type 0.
        assertEquals(2, i.getIntExtra("start_lock_type", -1));
        settings.findViewById(PrivacyLibResources.Id.pwd_question_relativelayout).performClick();
        assertEquals(0, VaultTest.next().getIntExtra("open_question_type", -1));
        settings.findViewById(PrivacyLibResources.Id.fake_pwd_relativelayout).performClick();
        assertEquals(1, VaultTest.next().getIntExtra("start_lock_type", -1));
        settings.findViewById(PrivacyLibResources.Id.invade_relativelayout).performClick();
        assertEquals(InvadeActivity.class.getName(), VaultTest.next().getComponent().getClassName());
    }

    @Test
    public void intruderPhotosAreListedAndDeleted() throws Exception {
        // An intruder shot is made by copying a gallery photo into the invade folder under a
        // generated name.
        File shot = new File(FileUtil.getInvadePath(app), FileUtil.createEncryptedFileName());
        Files.copy(new File(MediaStoreUtils.listMediaInBucket(app, null, false).get(0).path).toPath(), shot.toPath());
        InvadeActivity invade = Robolectric.buildActivity(InvadeActivity.class, new Intent()).setup().get();
        GridView grid = invade.findViewById(PrivacyLibResources.Id.invade_gridview);
        Device.until(() -> grid.getChildCount() == 1);
        // tv_right opens the delete confirmation, whose tv_del removes the listed shot, and the
        // file must disappear.
        invade.findViewById(PrivacyLibResources.Id.tv_right).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(PrivacyLibResources.Id.tv_del).performClick();
        Device.until(() -> !shot.exists());
    }

    @Test
    public void binDeletesItemsOlderThanSevenDays() {
        List<MediaItem> photos = MediaStoreUtils.listMediaInBucket(app, null, false);
        String oldPath = PrivacyFiles.moveToRecyclePath(app, photos.get(0));
        String newPath = PrivacyFiles.moveToRecyclePath(app, photos.get(1));
        // Backdates one bin file by 8 days (8 × 86400000 ms) and leaves the other fresh; opening
        // the bin must delete only the old file.
        new File(oldPath).setLastModified(System.currentTimeMillis() - 8 * 86400000L);
        RecycleActivity bin = Robolectric.buildActivity(RecycleActivity.class, new Intent()).setup().get();
        Device.until(() -> !new File(oldPath).exists());
        assertTrue(new File(newPath).exists());
    }

    @Test
    public void binSelectAllIconFollowsTheSelectionAcrossAResume() {
        List<MediaItem> photos = MediaStoreUtils.listMediaInBucket(app, null, false);
        PrivacyFiles.moveToRecyclePath(app, photos.get(0));
        PrivacyFiles.moveToRecyclePath(app, photos.get(1));
        ActivityController<RecycleActivity> controller = Robolectric.buildActivity(RecycleActivity.class, new Intent()).setup();
        RecycleActivity bin = controller.get();
        GridView grid = bin.findViewById(PrivacyLibResources.Id.recycle_gridview);
        android.widget.ImageView selectAll = bin.findViewById(PrivacyLibResources.Id.iv_right);
        Device.until(() -> grid.getChildCount() == 2 && selectAll.getVisibility() == View.VISIBLE);
        // getCreatedFromResId checks which icon resource is shown: unchecked at first, checked
        // after select all, and still checked after a pause and resume.
        assertEquals(ThemeUtils.getUncheckedIcon(), shadowOf(selectAll.getDrawable()).getCreatedFromResId());
        selectAll.performClick();
        controller.pause().resume();
        assertEquals(ThemeUtils.getCheckedIcon(), shadowOf(selectAll.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void leavingTheFolderSelectionBringsBackTheAddButton() {
        hideFromGallery(1);
        PrivacyActivity vault = Robolectric.buildActivity(PrivacyActivity.class, new Intent()).setup().get();
        GridView folders = vault.findViewById(PrivacyLibResources.Id.gv_folder);
        Device.until(() -> folders.getAdapter() != null && folders.getChildCount() == 2 && Device.loadsEnded());
        View add = vault.findViewById(PrivacyLibResources.Id.layout_add_privacy);
        // A long click starts folder selection and hides the add button; tv_right leaves the
        // selection and must show it again.
        folders.getChildAt(0).performLongClick();
        assertEquals(View.GONE, add.getVisibility());
        vault.findViewById(PrivacyLibResources.Id.tv_right).performClick();
        assertEquals(View.VISIBLE, add.getVisibility());
    }

    @Test
    public void retrieveMovesFilesHiddenByTheOldScheme() throws Exception {
        // A file with the old suffix under DCIM; opening the retrieve screen must move it into the
        // vault's privacy folder under the new suffix.
        File old = new File(Environment.getExternalStorageDirectory(), "DCIM/.old.jpg.btowspc");
        old.getParentFile().mkdirs();
        Files.copy(new File(MediaStoreUtils.listMediaInBucket(app, null, false).get(0).path).toPath(), old.toPath());
        Robolectric.buildActivity(RetrieveActivity.class, new Intent()).setup();
        File moved = new File(PrivacyFiles.storageRoot + PrivacyFiles.privacyDir, ".old.jpg.btowsprivacy");
        Device.until(() -> moved.exists() && !old.exists());
    }

    @Test
    public void collagePickerCollectsThePickedPhotos() {
        // privacy_type 3 opens the picker in collage mode.
        Intent pick = new Intent(app, MediaActivity.class).putExtra("privacy_type", 3);
        MediaActivity media = Robolectric.buildActivity(MediaActivity.class, pick).setup().get();
        GridView grid = media.findViewById(PrivacyLibResources.Id.gridView);
        // the load keeps the album for the selection just after the grid shows it
        Device.until(() -> grid.getAdapter() != null && grid.getChildCount() > 8 && Device.loadsEnded());
        // Two taps pick two photos; both the manager's selection and the strip's adapter must hold
        // two.
        grid.getChildAt(4).performClick();
        grid.getChildAt(5).performClick();
        // the picked photos go to the strip; the collage screen (another part) takes them from there
        assertEquals(2, MediaDataManager.getInstance().getSelectedPics().size());
        android.support.v7.widget.RecyclerView strip = media.findViewById(PrivacyLibResources.Id.selected_collage_pic_rv);
        assertEquals(2, strip.getAdapter().getItemCount());
    }

    /** A photo picked in an album stays picked while the picker loads all photos, which take the pick over. */
    @Test
    public void aPickStaysPickedWhileAllPhotosLoad() {
        MediaDataManager manager = MediaDataManager.getInstance();
        // The first item's description serves as the album key for loadPics and its cache.
        String album = MediaStoreUtils.listMediaInBucket(app, null, false).get(0).description;
        AtomicBoolean hold = new AtomicBoolean(), held = new AtomicBoolean();
        CountDownLatch read = new CountDownLatch(1);
        MediaDataManager.LoadCallback picker = new MediaDataManager.LoadCallback() {
            @Override
            public void onLoaded(List<MediaItem> list) {
                // a load that shows its photos off the main thread waits there while the picker reads the picks
                if (hold.get() && Looper.myLooper() != Looper.getMainLooper()) {
                    held.set(true);
                    try {
                        read.await(1, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                }
            }

            @Override
            public void onFailed() {
            }
        };
        manager.loadPics(app, album, false, picker);
        Device.until(() -> Device.loadsEnded() && manager.cache.containsKey(album));
        // The first photo of the cached album is checked by hand, as a pick would do.
        manager.cache.get(album).get(0).checked = true;
        hold.set(true);
        // A null album loads all photos; once its callback is held off the main thread the
        // selection is read, then read again after the load ends, and both times it must hold one
        // pick.
        manager.loadPics(app, null, false, picker);
        Device.until(() -> held.get() || Device.loadsEnded());
        assertEquals(1, manager.getSelectedPics().size());
        read.countDown();
        Device.until(Device::loadsEnded);
        assertEquals(1, manager.getSelectedPics().size());
    }

    @Test
    public void folderScreenCopiesThePickedPhotosIntoTheNewFolder() {
        // privacy_type 6 with media_new_folder_path_data opens the new-folder mode; the tapped
        // photo must end up as the only file in Trip.
        File target = new File(stubs.AppHost.photoFolder(), "Trip");
        Intent pick = new Intent(app, MediaActivity.class).putExtra("privacy_type", 6)
                .putExtra("media_new_folder_path_data", target.getPath());
        MediaActivity media = Robolectric.buildActivity(MediaActivity.class, pick).setup().get();
        GridView grid = media.findViewById(PrivacyLibResources.Id.gridView);
        // the load keeps the album for the selection just after the grid shows it
        Device.until(() -> grid.getAdapter() != null && grid.getChildCount() > 8 && Device.loadsEnded());
        VaultTest.tap(grid, 4);
        media.findViewById(PrivacyLibResources.Id.btn_add_privacy).performClick();
        Device.until(() -> target.list() != null && target.list().length == 1);
    }

    @Test
    public void firstVaultVisitMovesTheOldSchemesFilesOnce() throws Exception {
        File album = new File(MediaStoreUtils.listMediaInBucket(app, null, false).get(0).path).getParentFile();
        // The old-scheme file is put next to the first gallery photo.
        File old = new File(album, ".legacy.jpg.btowspc");
        Files.copy(new File(MediaStoreUtils.listMediaInBucket(app, null, false).get(0).path).toPath(), old.toPath());
        // The marker file in the external storage root must be there for the first vault visit to
        // move the file.
        assertTrue(new File(Environment.getExternalStorageDirectory(), ".greengallery_hide.xml").createNewFile());
        Robolectric.buildActivity(PrivacyActivity.class, new Intent()).setup();
        File moved = new File(PrivacyFiles.storageRoot + PrivacyFiles.privacyDir, ".legacy.jpg.btowsprivacy");
        // The visit must move the file into the privacy folder under the new suffix and mark the
        // upgrade as done.
        Device.until(() -> moved.exists() && !old.exists() && PrivacyFiles.isUpgraded());
    }
}
