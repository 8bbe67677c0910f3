package com.ralralia.photo;

import static com.ralralia.photo.GalleryTestSupport.findGrid;
import static com.ralralia.photo.GalleryTestSupport.labels;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralralia.myphoto.R;
import com.ralralia.photo.activity.LikeActivity;
import com.ralralia.photo.app.GalleryActivity;
import com.ralralia.photo.app.ViewActivity;
import com.ralralia.photo.data.MediaItem;
import com.ralralia.photo.data.MediaObjectRef;
import com.ralralia.photo.data2.MediaDao;
import com.ralralia.photo.dialog.GalleryTopMenuDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The gallery's jobs from its home: the album set, an album's grid, the viewer and the selection actions. */
@RunWith(RobolectricTestRunner.class)
public class GalleryJobsTest {
    private GalleryActivity home;

    @Before
    public void setUp() throws Exception {
        stubs.AppHost.start();
        com.ralralia.photo.GalleryTestSupport.freshMediaDatabase();
        home = Robolectric.buildActivity(GalleryActivity.class).setup().get();
    }

    /** The album set shows each album with its count; the home icon opens the top menu. */
    @Test
    public void homeListsAlbumsAndOpensMenu() throws Exception {
        GridView grid = loadedGrid(home, 3);
        List<String> labels = new ArrayList<String>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            labels.add(((TextView) ((LinearLayout) cell).getChildAt(1)).getText().toString());
        }
        assertTrue(labels.toString(), labels.containsAll(java.util.Arrays.asList("Camera (5)", "Download (3)", "Screenshots (2)")));

        home.findViewById(R.id.iv_left).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof GalleryTopMenuDialog);
    }

    /** The home's toolbar: the camera icon opens the camera, the label icon the label search. */
    @Test
    public void homeToolbarOpensCameraAndSearch() throws Exception {
        loadedGrid(home, 3);
        home.findViewById(R.id.iv_camera).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.torrorex.photo.camerawiz.CameraMainActivityPlus", intent.getComponent().getClassName());
        home.findViewById(R.id.iv_label).performClick();
        intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.ralralia.photo.activity.SearchActivity", intent.getComponent().getClassName());
    }

    /** The home's feedback dot shows once the service has a reply newer than the last one read. */
    @Test
    public void homeShowsFeedbackDot() throws Exception {
        loadedGrid(home, 3);
        assertEquals(View.INVISIBLE, home.findViewById(R.id.iv_point).getVisibility());
        com.ralralia.photo.util.AppSettings.setReplyMaxId(home, 3L);
        com.ralralia.photo.util.AppSettings.setServiceMaxId(home, 5L);
        home = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_point).getVisibility());
    }

    /** The home's more menu sorts the albums: by count puts the one-photo Favorite album last, default keeps it second. */
    @Test
    public void homeSortsAlbums() throws Exception {
        MediaItem liked = (MediaItem) ((MediaObjectRef) refOf(openAlbum("Camera (5)"), 0)).getObject();
        MediaDao.addLike(liked.id, liked.getMimeType(), liked.getFilePath());
        home.onBackPressed();
        GridView albums = loadedGrid(home, 4);
        assertTrue(labels(albums).get(1).endsWith("Favorite (1)"));
        home.findViewById(R.id.edit_tv).performClick();
        clickMenu(home.getString(R.string.select_sort_item));
        clickMenu(home.getString(R.string.gallery_sort_count));
        for (int i = 0; i < 20 && !labels(albums).get(3).endsWith("Favorite (1)"); i++) {
            settle();
        }
        assertEquals(java.util.Arrays.asList("Camera (5)", "Download (3)", "Screenshots (2)"), labels(albums).subList(0, 3));
        assertTrue(labels(albums).get(3).endsWith("Favorite (1)"));
    }

    /** The home's sort submenu, dismissed unpicked, leaves the home menu's entries working: show all opens its screen. */
    @Test
    public void homeMenuWorksAfterSortMenuDismissed() throws Exception {
        loadedGrid(home, 3);
        home.findViewById(R.id.edit_tv).performClick();
        clickMenu(home.getString(R.string.select_sort_item));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        home.findViewById(R.id.edit_tv).performClick();
        clickMenu(home.getString(R.string.select_show_all));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.ralralia.photo.activity.ShowOrHideActivity.class.getName(), intent.getComponent().getClassName());
    }

    /** The top menu's picture-in-picture item opens the picker, whose pick goes to the PIP screen. */
    @Test
    public void topMenuPipPickerOpensPip() throws Exception {
        loadedGrid(home, 3);
        home.findViewById(R.id.iv_left).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog menu = ShadowDialog.getLatestDialog();
        clickText(menu.getWindow().getDecorView(), home.getString(R.string.pip_title));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.ralralia.photo.module.PipSelectActivity", intent.getComponent().getClassName());

        Activity picker = Robolectric.buildActivity(com.ralralia.photo.module.PipSelectActivity.class, intent).setup().get();
        GridView photos = (GridView) picker.findViewById(R.id.gridView);
        for (int i = 0; i < 50 && (photos.getAdapter() == null || photos.getAdapter().getCount() == 0); i++) {
            settle();
            photos = (GridView) picker.findViewById(R.id.gridView);
        }
        photos.performItemClick(null, 0, 0);
        picker.findViewById(R.id.btn_selected).performClick();
        intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().endsWith(".PipActivity"));
        assertEquals(1, intent.getStringArrayListExtra("select_picture_path").size());
    }

    /** The album picker that the music album starts gives back the path of the photo picked. */
    @Test
    public void albumPickerReturnsPhotoPath() throws Exception {
        Activity picker = Robolectric.buildActivity(com.ralralia.photo.module.AlbumSelectActivity.class).setup().get();
        GridView photos = (GridView) picker.findViewById(R.id.gridView);
        for (int i = 0; i < 50 && (photos.getAdapter() == null || photos.getAdapter().getCount() == 0); i++) {
            settle();
            photos = (GridView) picker.findViewById(R.id.gridView);
        }
        photos.performItemClick(null, 0, 0);
        picker.findViewById(R.id.btn_selected).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertTrue(new java.io.File(shadowOf(picker).getResultIntent().getStringExtra("photoPath")).isFile());
    }

    /** An album opens its grid; a photo opens the viewer, where a swipe and the like icon like the next photo. */
    @Test
    public void albumGridOpensViewerThatSwipesAndLikes() throws Exception {
        GridView photos = openAlbum("Camera (5)");
        assertEquals(5, photos.getAdapter().getCount());
        photos.performItemClick(null, 0, 0);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ViewActivity.class.getName(), intent.getComponent().getClassName());

        ViewActivity viewer = Robolectric.buildActivity(ViewActivity.class, intent).setup().get();
        MediaItem second = (MediaItem) ((MediaObjectRef) refOf(photos, 1)).getObject();
        settle();
        // the viewer reads the album off the main thread: its title counts the first photo once it is shown
        for (int i = 0; i < 50 && !("1/" + photos.getAdapter().getCount()).equals(title(viewer)); i++) {
            settle();
        }
        View photo = ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        photo = ((ViewGroup) photo).getChildAt(0);
        long now = android.os.SystemClock.uptimeMillis();
        android.view.MotionEvent down = android.view.MotionEvent.obtain(now, now, 0, 600, 300, 0);
        android.view.MotionEvent up = android.view.MotionEvent.obtain(now, now + 50, 1, 100, 300, 0);
        photo.dispatchTouchEvent(down);
        photo.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 25, 2, 350, 300, 0));
        photo.dispatchTouchEvent(up);
        settle();
        assertFalse(MediaDao.isLiked(second.id, second.getMimeType()));
        viewer.findViewById(R.id.iv_love).performClick();
        assertTrue(MediaDao.isLiked(second.id, second.getMimeType()));
    }

    /** A GIF in the viewer gets its player ready, which plays its frames in turn. */
    @Test
    public void viewerPlaysGif() throws Exception {
        GridView photos = openAlbum("Download (3)");
        int gif = 0;
        while (!((com.ralralia.photo.data.MediaItem2) photos.getAdapter().getItem(gif)).getFilePath().endsWith(".gif")) {
            gif++;
        }
        openViewer(photos, gif);
        java.lang.reflect.Field instance = com.ralralia.photo.page.GifPlayer.class.getDeclaredField("instance");
        java.lang.reflect.Field ready = com.ralralia.photo.page.GifPlayer.class.getDeclaredField("ready");
        instance.setAccessible(true);
        ready.setAccessible(true);
        Object player = instance.get(null);
        for (int i = 0; i < 50 && !ready.getBoolean(player); i++) {
            settle();
        }
        assertTrue(ready.getBoolean(player));
    }

    /** A GIF in the viewer plays again after the viewer is paused and resumed. */
    @Test
    public void viewerPlaysGifAgainAfterPause() throws Exception {
        GridView photos = openAlbum("Download (3)");
        int gif = 0;
        while (!((com.ralralia.photo.data.MediaItem2) photos.getAdapter().getItem(gif)).getFilePath().endsWith(".gif")) {
            gif++;
        }
        ViewActivity viewer = openViewer(photos, gif);
        android.app.Instrumentation instrumentation = new android.app.Instrumentation();
        instrumentation.callActivityOnPause(viewer);
        instrumentation.callActivityOnResume(viewer);
        java.lang.reflect.Field instance = com.ralralia.photo.page.GifPlayer.class.getDeclaredField("instance");
        java.lang.reflect.Field ready = com.ralralia.photo.page.GifPlayer.class.getDeclaredField("ready");
        instance.setAccessible(true);
        ready.setAccessible(true);
        for (int i = 0; i < 50 && !ready.getBoolean(instance.get(null)); i++) {
            settle();
        }
        assertTrue(ready.getBoolean(instance.get(null)));
    }

    /** The viewer's edit button opens the editor on the shown photo. */
    @Test
    public void viewerEditOpensEditor() throws Exception {
        GridView photos = openAlbum("Camera (5)");
        ViewActivity viewer = openViewer(photos, 2);
        viewer.findViewById(R.id.iv_edit).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.torrorex.photo.editor.module.edit.ui.activity.MainEditActivity", intent.getComponent().getClassName());
        MediaItem shown = (MediaItem) ((MediaObjectRef) refOf(photos, 2)).getObject();
        assertEquals(shown.getUri(), intent.getParcelableExtra("intent_uri_edit_image"));
    }

    /** The viewer's details show the shown photo's path; wallpaper hands it to the wallpaper screen; share offers it. */
    @Test
    public void viewerDetailsWallpaperAndShare() throws Exception {
        GridView photos = openAlbum("Download (3)");
        MediaItem shown = (MediaItem) ((MediaObjectRef) refOf(photos, 0)).getObject();
        ViewActivity viewer = openViewer(photos, 0);
        viewer.findViewById(R.id.layout_image_info).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView name = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_pic_info_name_textView);
        assertEquals(new java.io.File(shown.getFilePath()).getName(), name.getText().toString());

        viewer.findViewById(R.id.layout_image_wallpaper).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_ATTACH_DATA, intent.getAction());
        assertEquals("com.torrorex.wallpaperclient.ui.activity.WallpaperProviderActivity", intent.getComponent().getClassName());
        assertEquals(shown.getUri(), intent.getData());

        viewer.findViewById(R.id.layout_image_share).performClick();
        intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, intent.getAction());
    }

    /** The toolbar's more menu slims the shown photo in the slim screen. */
    @Test
    public void viewerSlimFromMoreMenu() throws Exception {
        GridView photos = openAlbum("Camera (5)");
        MediaItem shown = (MediaItem) ((MediaObjectRef) refOf(photos, 0)).getObject();
        ViewActivity viewer = openViewer(photos, 0);
        viewer.getSupportActionBar().getCustomView().findViewById(R.id.iv_more).performClick();
        clickMenu(viewer.getString(R.string.gallery_slim));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.ralralia.photo.activity.PhotoSlimActivity", intent.getComponent().getClassName());
        assertEquals(shown.getUri(), intent.getParcelableExtra("PHOTO_URI"));
    }

    /** The toolbar's label button adds a text label to the shown photo, kept in the media database. */
    @Test
    public void viewerAddsTextLabel() throws Exception {
        GridView photos = openAlbum("Camera (5)");
        MediaItem shown = (MediaItem) ((MediaObjectRef) refOf(photos, 0)).getObject();
        ViewActivity viewer = openViewer(photos, 0);
        viewer.getSupportActionBar().getCustomView().findViewById(R.id.iv_label).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) dialog.findViewById(R.id.et_movie)).setText("Beach");
        dialog.findViewById(R.id.tv_save).performClick();
        settle();
        List<com.ralralia.photo.model.LabelInfo> labels = MediaDao.getLabels(shown.id);
        assertEquals(1, labels.size());
        assertTrue(labels.get(0).content, labels.get(0).content.contains("Beach"));
    }

    /** The viewer's rename gives the shown photo's file the name typed; the name of another photo of the album is refused. */
    @Test
    public void viewerRenamesPhoto() throws Exception {
        GridView photos = openAlbum("Camera (5)");
        java.io.File file = new java.io.File(((MediaItem) ((MediaObjectRef) refOf(photos, 0)).getObject()).getFilePath());
        java.io.File other = new java.io.File(((MediaItem) ((MediaObjectRef) refOf(photos, 1)).getObject()).getFilePath());
        long otherSize = other.length();
        ViewActivity viewer = openViewer(photos, 0);
        viewer.findViewById(R.id.layout_image_rename).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) dialog.findViewById(R.id.et_new_folder)).setText(other.getName().replace(".jpg", ""));
        dialog.findViewById(R.id.tv_new_folder_new_sure).performClick();
        settle();
        assertTrue(dialog.isShowing());
        assertTrue(file.exists());
        assertEquals(otherSize, other.length());
        ((android.widget.EditText) dialog.findViewById(R.id.et_new_folder)).setText("sunset");
        dialog.findViewById(R.id.tv_new_folder_new_sure).performClick();
        java.io.File renamed = new java.io.File(file.getParentFile(), "sunset.jpg");
        for (int i = 0; i < 50 && !renamed.exists(); i++) {
            settle();
        }
        assertTrue(renamed.exists());
        assertFalse(file.exists());
    }

    /** The viewer's move puts the shown photo in the album picked from the folder list. */
    @Test
    public void viewerMovesPhoto() throws Exception {
        GridView photos = openAlbum("Camera (5)");
        java.io.File file = new java.io.File(((MediaItem) ((MediaObjectRef) refOf(photos, 0)).getObject()).getFilePath());
        ViewActivity viewer = openViewer(photos, 0);
        viewer.findViewById(R.id.layout_image_move).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.AlertDialog folders = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(folders).clickOnItem(java.util.Arrays.asList(shadowOf(folders).getItems()).indexOf("Screenshots"));
        java.io.File moved = new java.io.File(new java.io.File(stubs.AppHost.photoFolder(), "Screenshots"), file.getName());
        // a move copies the file, then deletes the source
        for (int i = 0; i < 50 && !(moved.exists() && !file.exists()); i++) {
            settle();
        }
        assertTrue(moved.exists());
        assertFalse(file.exists());
    }

    /** The viewer's copy puts the shown photo in the folder named, beside its own, under its own name. */
    @Test
    public void viewerCopiesPhoto() throws Exception {
        GridView photos = openAlbum("Camera (5)");
        java.io.File file = new java.io.File(((MediaItem) ((MediaObjectRef) refOf(photos, 0)).getObject()).getFilePath());
        ViewActivity viewer = openViewer(photos, 0);
        viewer.findViewById(R.id.layout_image_copy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) dialog.findViewById(R.id.et_new_folder)).setText("Trips");
        dialog.findViewById(R.id.tv_new_folder_new_sure).performClick();
        java.io.File copy = new java.io.File(new java.io.File(stubs.AppHost.photoFolder(), "Trips"), file.getName());
        // the copy ends with its own row in the media store, after the file
        for (int i = 0; i < 100 && !(copy.exists() && listedAgain(copy, -1)); i++) {
            settle();
        }
        assertTrue(copy.exists() && listedAgain(copy, -1));
        assertTrue(file.exists());
        assertEquals(file.getName(), column(copy, "_display_name"));
    }

    /** The viewer's delete, once confirmed, moves the shown photo out of its album to the recycle bin; the undo bar brings it back. */
    @Test
    public void viewerDeleteMovesPhotoToRecycleBin() throws Exception {
        GridView photos = openAlbum("Camera (5)");
        MediaItem deleted = (MediaItem) ((MediaObjectRef) refOf(photos, 1)).getObject();
        long deletedId = deleted.id;
        java.io.File file = new java.io.File(deleted.getFilePath());
        ViewActivity viewer = openViewer(photos, 1);
        viewer.findViewById(R.id.iv_del).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // the delete's task gives the photo its path in the recycle bin (where the undo takes it from) after the file has left
        for (int i = 0; i < 50 && (file.exists() || file.getPath().equals(deleted.path)); i++) {
            settle();
        }
        assertFalse(file.exists());

        View photo = ((ViewGroup) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        photo.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        long now = android.os.SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, 0, photo.getWidth() - 20, photo.getHeight() - 5, 0));
        photo.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 20, 1, photo.getWidth() - 20, photo.getHeight() - 5, 0));
        // the restore ends with the photo's new row in the media store; a test that ended at the file would leave
        // that insert to the next test's store
        for (int i = 0; i < 50 && !(file.exists() && listedAgain(file, deletedId)); i++) {
            settle();
        }
        assertTrue("the undo bar puts it back", file.exists() && listedAgain(file, deletedId));
    }

    private boolean listedAgain(java.io.File file, long oldId) {
        try (android.database.Cursor row = home.getContentResolver().query(android.provider.MediaStore.Files.getContentUri("external"),
                null, "_data=? AND _id<>?", new String[] {file.getPath(), String.valueOf(oldId)}, null)) {
            return row.getCount() == 1;
        }
    }

    private String column(java.io.File file, String name) {
        try (android.database.Cursor row = home.getContentResolver().query(android.provider.MediaStore.Files.getContentUri("external"),
                new String[] {name}, "_data=?", new String[] {file.getPath()}, null)) {
            return row.moveToFirst() ? row.getString(0) : null;
        }
    }

    /** An album selected on the home is renamed through the name dialog: its folder takes the new name; its photos keep their dates. */
    @Test
    public void selectedAlbumIsRenamed() throws Exception {
        GridView albums = selectAlbum("Download (3)");
        String taken = column(new java.io.File(stubs.AppHost.photoFolder(), "Download/loading.gif"), "datetaken");
        home.findViewById(R.id.layout_catalog_rename).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) dialog.findViewById(R.id.et_new_folder)).setText("Saved");
        dialog.findViewById(R.id.tv_new_folder_new_sure).performClick();
        java.io.File renamed = new java.io.File(stubs.AppHost.photoFolder(), "Saved");
        for (int i = 0; i < 50 && !renamed.isDirectory(); i++) {
            settle();
        }
        assertEquals(3, renamed.list().length);
        assertFalse(new java.io.File(stubs.AppHost.photoFolder(), "Download").exists());
        for (int i = 0; i < 50 && !labels(albums).contains("Saved (3)"); i++) {
            settle();
        }
        assertTrue(labels(albums).toString(), labels(albums).contains("Saved (3)"));
        assertEquals(taken, column(new java.io.File(renamed, "loading.gif"), "datetaken"));
    }

    /** A selected album, once its delete is confirmed, leaves its folder for the recycle bin and the home. */
    @Test
    public void selectedAlbumIsDeleted() throws Exception {
        GridView albums = selectAlbum("Screenshots (2)");
        home.findViewById(R.id.layout_catalog_del).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        java.io.File folder = new java.io.File(stubs.AppHost.photoFolder(), "Screenshots");
        for (int i = 0; i < 50 && (folder.exists() && folder.list().length > 0 || labels(albums).stream().anyMatch(l -> l.startsWith("Screenshots"))); i++) {
            settle();
        }
        assertTrue(!folder.exists() || folder.list().length == 0);
        assertEquals(java.util.Arrays.asList("Camera (5)", "Download (3)"), labels(albums));
    }

    /** Move of a selected album hands its photos to the move screen. */
    @Test
    public void selectedAlbumMoves() throws Exception {
        selectAlbum("Download (3)");
        home.findViewById(R.id.layout_catalog_fw).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.ralralia.photo.activity.PhotoMoveActivity", intent.getComponent().getClassName());
        assertEquals(3, com.ralralia.photo.app.GalleryAppImpl.instance.getMoveItems().size());
    }

    /** Hiding a selected album without a vault PIN opens the lock screen to make one. */
    @Test
    public void hideWithoutPinOpensLock() throws Exception {
        selectAlbum("Camera (5)");
        home.findViewById(R.id.layout_catalog_privacy).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.torrorex.photo.privacylib.activity.LockActivity", intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra("start_lock_type", -1));
    }

    /** With a vault PIN, a selected album is hidden: its photos leave their folder for the vault, the album the home, and none comes back. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void selectedAlbumIsHiddenInVault() throws Exception {
        com.torrorex.photo.privacylib.image.KeyFileStore.savePassword(home, "1234");
        GridView albums = selectAlbum("Screenshots (2)");
        home.findViewById(R.id.layout_catalog_privacy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_save).performClick();
        java.io.File folder = new java.io.File(stubs.AppHost.photoFolder(), "Screenshots");
        // the home draws its cells at each frame, the hidden album's cover among them until the album leaves
        for (int i = 0; i < 300 && labels(albums).stream().anyMatch(l -> l.startsWith("Screenshots")); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(17));
        }
        assertTrue(!folder.exists() || folder.list().length == 0);
        assertEquals(java.util.Arrays.asList("Camera (5)", "Download (3)"), labels(albums));
    }

    /** A photo selected in the grid is copied to the album picked from the folder list. */
    @Test
    public void selectionCopiesToAlbum() throws Exception {
        GridView photos = openAlbum("Camera (5)");
        String name = new java.io.File(((MediaItem) ((MediaObjectRef) refOf(photos, 0)).getObject()).getFilePath()).getName();
        photos.getOnItemLongClickListener().onItemLongClick(photos, null, 0, 0);
        home.findViewById(R.id.layout_copy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.AlertDialog folders = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(folders).clickOnItem(java.util.Arrays.asList(shadowOf(folders).getItems()).indexOf("Download"));
        java.io.File copy = new java.io.File(new java.io.File(stubs.AppHost.photoFolder(), "Download"), name);
        for (int i = 0; i < 50 && !copy.exists(); i++) {
            settle();
        }
        assertTrue(copy.exists());
        assertTrue(new java.io.File(new java.io.File(stubs.AppHost.photoFolder(), "Camera"), name).exists());
    }

    /** The album's sort menu orders its photos by name; picking name again turns the order round. */
    @Test
    public void albumSortsByNameAndToggles() throws Exception {
        GridView photos = openAlbum("Camera (5)");
        home.getSupportActionBar().getCustomView().findViewById(R.id.btn_edit).performClick();
        clickMenu(home.getString(R.string.gallery_sort_name));
        // the pick reloads the photos off the main thread: the title counts them again once they are in
        for (int i = 0; i < 50 && !"Camera (5)".equals(title(home)); i++) {
            settle();
        }
        List<String> first = names(photos);
        home.getSupportActionBar().getCustomView().findViewById(R.id.btn_edit).performClick();
        clickMenu(home.getString(R.string.gallery_sort_name));
        for (int i = 0; i < 50 && !"Camera (5)".equals(title(home)); i++) {
            settle();
        }
        List<String> second = names(photos);
        List<String> sorted = new ArrayList<String>(first);
        java.util.Collections.sort(sorted);
        assertTrue(first.toString(), first.equals(sorted) || second.equals(sorted));
        java.util.Collections.reverse(second);
        assertEquals(first, second);
    }

    private static List<String> names(GridView photos) throws Exception {
        for (int i = 0; i < 30 && photos.getAdapter().getCount() < 5; i++) {
            settle();
        }
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < photos.getAdapter().getCount(); i++) {
            names.add(new java.io.File(((com.ralralia.photo.data.MediaItem2) photos.getAdapter().getItem(i)).getFilePath()).getName());
        }
        return names;
    }

    /** System bars coming back over an album's grid (full screen cleared) show the page's toolbar. */
    @Test
    public void albumToolbarShownWhenSystemBarsReturn() throws Exception {
        View root = (View) openAlbum("Camera (5)").getParent();
        root.dispatchSystemUiVisibilityChanged(View.SYSTEM_UI_FLAG_FULLSCREEN);
        root.dispatchSystemUiVisibilityChanged(0);
        java.lang.reflect.Field toolbar = com.ralralia.photo.albumset.PhotoPage.class.getDeclaredField("toolbar");
        toolbar.setAccessible(true);
        Object page = home.getStateManager().getTopState();
        assertEquals(com.ralralia.photo.ui.GLView.VISIBLE, ((com.ralralia.photo.ui.GLView) toolbar.get(page)).getVisibility());
    }

    /** The album's more menu plays a slideshow of its photos in the viewer. */
    @Test
    public void albumSlideshow() throws Exception {
        openAlbum("Camera (5)");
        home.getSupportActionBar().getCustomView().findViewById(R.id.btn_edit).performClick();
        clickMenu(home.getString(R.string.slideshow));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ViewActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra(ViewActivity.KEY_SLIDESHOW, false));
    }

    /** With a vault PIN, a photo selected in the grid is hidden: it leaves its album folder for the vault. */
    @Test
    public void selectionHidesPhotoInVault() throws Exception {
        com.torrorex.photo.privacylib.image.KeyFileStore.savePassword(home, "1234");
        GridView photos = openAlbum("Camera (5)");
        java.io.File file = new java.io.File(((MediaItem) ((MediaObjectRef) refOf(photos, 0)).getObject()).getFilePath());
        photos.getOnItemLongClickListener().onItemLongClick(photos, null, 0, 0);
        home.findViewById(R.id.layout_hide).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_save).performClick();
        for (int i = 0; i < 50 && file.exists(); i++) {
            settle();
        }
        assertFalse(file.exists());
    }

    /** A tag typed for the photos selected in the grid becomes a text label of each. */
    @Test
    public void selectionTagsPhotos() throws Exception {
        GridView photos = openAlbum("Camera (5)");
        photos.getOnItemLongClickListener().onItemLongClick(photos, null, 0, 0);
        photos.performItemClick(null, 1, 1);
        home.findViewById(R.id.layout_add_tag).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) dialog.findViewById(R.id.et_movie)).setText("Trip");
        dialog.findViewById(R.id.tv_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 2; i++) {
            MediaItem item = (MediaItem) ((MediaObjectRef) refOf(photos, i)).getObject();
            assertEquals(1, MediaDao.getLabels(item.id).size());
        }
    }

    /** Photos selected in the grid move to the album picked from the folder list; delete sends the rest to the recycle bin. */
    @Test
    public void selectionMovesAndDeletes() throws Exception {
        GridView photos = openAlbum("Screenshots (2)");
        java.io.File first = new java.io.File(((MediaItem) ((MediaObjectRef) refOf(photos, 0)).getObject()).getFilePath());
        java.io.File second = new java.io.File(((MediaItem) ((MediaObjectRef) refOf(photos, 1)).getObject()).getFilePath());
        photos.getOnItemLongClickListener().onItemLongClick(photos, null, 0, 0);
        home.findViewById(R.id.layout_move).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.AlertDialog folders = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(folders).clickOnItem(java.util.Arrays.asList(shadowOf(folders).getItems()).indexOf("Download"));
        java.io.File moved = new java.io.File(new java.io.File(stubs.AppHost.photoFolder(), "Download"), first.getName());
        // a move copies the file, then deletes the source
        for (int i = 0; i < 50 && !(moved.exists() && !first.exists()); i++) {
            settle();
        }
        assertTrue(moved.exists());
        assertFalse(first.exists());

        for (int i = 0; i < 50 && photos.getAdapter().getCount() != 1; i++) {
            settle();
        }
        photos.getOnItemLongClickListener().onItemLongClick(photos, null, 0, 0);
        home.findViewById(R.id.layout_del).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 50 && second.exists(); i++) {
            settle();
        }
        assertFalse(second.exists());
    }

    /** Two photos selected in an album's grid make a collage. */
    @Test
    public void selectionMakesCollage() throws Exception {
        GridView photos = openAlbum("Camera (5)");
        photos.getOnItemLongClickListener().onItemLongClick(photos, null, 0, 0);
        photos.performItemClick(null, 1, 1);
        home.findViewById(R.id.layout_collage).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.torrorex.photo.collagewiz.ui.activity.CollageActivity", intent.getComponent().getClassName());
        assertEquals(2, intent.getStringArrayListExtra("select_picture_path").size());
    }

    /** Photos liked from the grid's selection make the Favorite album on the home, whose tap opens the liked photos. */
    @Test
    public void likedPhotosOpenFromFavoriteAlbum() throws Exception {
        GridView photos = openAlbum("Camera (5)");
        MediaItem liked = (MediaItem) ((MediaObjectRef) refOf(photos, 0)).getObject();
        photos.getOnItemLongClickListener().onItemLongClick(photos, null, 0, 0);
        home.findViewById(R.id.iv_like).performClick();
        settle();
        // the like is stored off the main thread, and the home lists the Favorite album only if it is in when the home comes back
        for (int i = 0; i < 50 && !MediaDao.isLiked(liked.id, liked.getMimeType()); i++) {
            settle();
        }
        home.onBackPressed();
        home.onBackPressed();
        openAlbum("Favorite (1)");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LikeActivity.class.getName(), intent.getComponent().getClassName());
    }

    private static void clickMenu(String title) {
        shadowOf(Looper.getMainLooper()).idle();
        clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), title);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view that shows the text, or the nearest of its parents that takes clicks. */
    private static void clickText(View root, String text) {
        View view = findText(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View findText(View view, String text) {
        return GalleryTestSupport.find(view, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    private GridView selectAlbum(String label) throws Exception {
        GridView albums = loadedGrid(home, 3);
        for (int i = 0; i < albums.getAdapter().getCount(); i++) {
            View cell = albums.getAdapter().getView(i, null, albums);
            if (((TextView) ((LinearLayout) cell).getChildAt(1)).getText().toString().equals(label)) {
                albums.getOnItemLongClickListener().onItemLongClick(albums, null, i, i);
            }
        }
        return albums;
    }

    private ViewActivity openViewer(GridView photos, int position) throws Exception {
        photos.performItemClick(null, position, position);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ViewActivity viewer = Robolectric.buildActivity(ViewActivity.class, intent).setup().get();
        settle();
        settle();
        // the viewer reads the album off the main thread: its title counts the photo once it is shown
        String shown = (position + 1) + "/" + photos.getAdapter().getCount();
        for (int i = 0; i < 50 && !shown.equals(title(viewer)); i++) {
            settle();
        }
        return viewer;
    }

    /** The text of the toolbar's title. */
    private static String title(com.ralralia.photo.app.AbstractGalleryActivity activity) {
        return ((TextView) activity.getSupportActionBar().getCustomView().findViewById(R.id.title_iv)).getText().toString();
    }

    private Object refOf(GridView grid, int position) {
        return ((com.ralralia.photo.data.MediaItem2) grid.getAdapter().getItem(position)).path;
    }

    private GridView openAlbum(String label) throws Exception {
        GridView albums = loadedGrid(home, 3);
        for (int wait = 0; wait < 50 && albums.getAdapter() != null; wait++) {
            for (int i = 0; i < albums.getAdapter().getCount(); i++) {
                View cell = albums.getAdapter().getView(i, null, albums);
                if (((TextView) ((LinearLayout) cell).getChildAt(1)).getText().toString().endsWith(label)) {
                    albums.performItemClick(null, i, i);
                    GridView photos = findGrid(home.findViewById(android.R.id.content));
                    for (int j = 0; j < 50 && photos.getAdapter().getCount() == 0; j++) {
                        settle();
                    }
                    return photos;
                }
            }
            settle();
        }
        return null;
    }

    private static GridView loadedGrid(Activity activity, int count) throws Exception {
        GridView grid = findGrid(activity.findViewById(android.R.id.content));
        for (int i = 0; i < 50 && grid.getAdapter().getCount() < count; i++) {
            settle();
        }
        return grid;
    }

    private static void settle() throws InterruptedException {
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
