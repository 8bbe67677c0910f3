/*
 * Drives the music album feature through its screens: the template list and its download, playing
 * a template with its music, editing pages with picked photos, choosing music, the preview's
 * upload and share, and the saved albums list. setUp clears static caches by reflection, so one
 * test's stored path and uploader are not reused by the next. template(id) installs a served
 * template zip into the templet folder and loads it, and most tests begin from it. await polls a
 * condition while running the main looper, because loads, downloads and uploads finish on other
 * threads and post their results back to it.
 */
package com.torrorex.musicalbum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.torrorex.musicalbum.model.AlbumTemplate;
import com.torrorex.musicalbum.template.TempletLoader;
import com.torrorex.musicalbum.template.TempletStorage;
import com.torrorex.musicalbum.ui.activity.AlbumSelectMediaActivity;
import com.torrorex.musicalbum.ui.edit.AlbumEditActivity;
import com.torrorex.musicalbum.ui.edit.AlbumEditPlayActivity;
import com.torrorex.musicalbum.ui.edit.AlbumPreviewActivity;
import com.torrorex.musicalbum.ui.edit.MusicListActivity;
import com.torrorex.musicalbum.ui.edit.PageEditActivity;
import com.torrorex.musicalbum.ui.my.MyAlbumActivity;
import com.torrorex.musicalbum.upload.QiniuUploader;
import android.widget.ListView;
import com.torrorex.musicalbum.ui.template.TemplateMainActivity;
import com.torrorex.photo.collage.util.ZipUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import android.media.MediaPlayer;
import android.webkit.WebView;

import com.torrorex.musicalbum.js.JSHook;
import com.torrorex.musicalbum.ui.play.MusicService;
import com.torrorex.musicalbum.upload.AlbumPrefs;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import stubs.AppHost;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MusicAlbumTest {

    Application app;

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        app = RuntimeEnvironment.getApplication();
        // the templet root is kept per process; each test has a files folder of its own
        java.lang.reflect.Field cached = TempletStorage.class.getDeclaredField("cachedTempletPath");
        cached.setAccessible(true);
        cached.set(null, null);
        // so is the uploader, with the first context, and its request queue
        for (String name : new String[]{"instance", "requestQueue"}) {
            java.lang.reflect.Field uploader = QiniuUploader.class.getDeclaredField(name);
            uploader.setAccessible(true);
            uploader.set(null, null);
        }
    }

    /**
     * Checks the condition up to 400 times, sleeping 25 ms and then running pending main-looper
     * tasks between checks, about ten seconds at most; the final assertTrue fails the test if it
     * still does not hold.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Music URL saved for each template the tests install, and registered with ShadowMediaPlayer
     * wherever a player must play it.
     */
    static final String SPRING = "http://zh.res.example/music/spring.wav";

    /** A served template, unzipped as the download unzips it, with its music as the list gives it. */
    AlbumTemplate template(String id) throws Exception {
        // The music is saved under the template's id before loading, so screens that read it by
        // id, such as the play screen's music service intent, find SPRING.
        AlbumPrefs.saveMusic(app, id, SPRING);
        File zip = new File(AppHost.baseDir(), "stubs/server-data/music/template" + id + ".zip");
        // The zip is unzipped into the templet folder with the id parsed to an int, e.g. "101"
        // gives 101, and then loaded from that folder by its string id.
        ZipUtil.unzipAndDelete(zip.getPath(), TempletStorage.getTempletDirPath(app), Integer.parseInt(id), false);
        return TempletLoader.loadTemplet(app, id);
    }

    @Test
    public void templateListDownloadsAndOpensTheTemplate() throws Exception {
        // the home's menu, item 16 (the music album)
        com.ralralia.photo.app.GalleryActivity home = Robolectric.buildActivity(com.ralralia.photo.app.GalleryActivity.class).setup().get();
        // Calling onItemClick with position 16 directly avoids laying out the menu pager to reach
        // that item's view.
        new com.ralralia.photo.dialog.GalleryTopMenuDialog(home).onItemClick(16);
        Intent start = shadowOf(home).getNextStartedActivity();
        assertEquals(TemplateMainActivity.class.getName(), start.getComponent().getClassName());
        TemplateMainActivity main = Robolectric.buildActivity(TemplateMainActivity.class, start).setup().get();
        GridView grid = main.findViewById(R.id.templet_grid);
        // The grid's adapter is only set once the template list has loaded; the served list holds
        // three templates.
        await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        // the list is kept for the next start
        await(() -> new File(TempletStorage.getCacheListFilePath(app)).exists());

        // The item view for position 1 is built by the adapter and clicked directly; the asserts
        // below show it is the template with id 102.
        View item = grid.getAdapter().getView(1, null, grid);
        item.performClick();
        // The template is downloaded and unzipped before the play screen is started, so the test
        // waits for the intent rather than reading it at once.
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(AlbumEditPlayActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("102", open.getStringExtra("id"));
        AlbumTemplate album = (AlbumTemplate) open.getSerializableExtra("album");
        assertEquals("Travel", album.name);
        assertEquals(3, album.pages.size());
        // After the open, the first page's thumbnail is a file on disk while the downloaded zip no
        // longer exists, so the download path unzips and deletes.
        assertTrue(new File(album.pages.get(0).getThumbPath()).isFile());
        assertFalse(new File(TempletStorage.getTempletDirPath(app), "102.zip").exists());
    }

    /**
     * Reads a private field declared on the object's own class, not an inherited one; used to
     * reach MusicService's player.
     */
    static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void playShowsThePagesAndPlaysTheMusic() throws Exception {
        AlbumTemplate album = template("101");
        Intent intent = new Intent(app, AlbumEditPlayActivity.class).putExtra("album", album).putExtra("id", "101");
        shadowOf(app).clearStartedServices(); // the application's own start (the update service)
        AlbumEditPlayActivity play = Robolectric.buildActivity(AlbumEditPlayActivity.class, intent).setup().get();
        WebView web = play.findViewById(R.id.webView);
        // The play screen loads an HTML template bundled in the assets with a query string; the
        // next line checks that the asset is really packaged.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("file:///android_asset/album/template1/index.html?"));
        assertNotNull(app.getAssets().open("album/template1/index.html"));

        // the page says it is ready through the bridge; the app hands it the pages
        ((JSHook) shadowOf(web).getJavascriptInterface("JsProxy")).completeLoader();
        // Running the looper lets the posted JavaScript call load, so getLastLoadedUrl now holds
        // the javascript: URL carrying the pages.
        shadowOf(Looper.getMainLooper()).idle();
        String js = shadowOf(web).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:show_music_photo("));
        // Slashes come escaped in the JSON handed to the script, hence the \/ separators in the
        // expected path of template 101's page_2.jpg.
        assertTrue(js, js.contains("\\/101\\/template\\/page_2.jpg"));

        // the music service plays the template's music once the page has loaded
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(SPRING, start.getStringExtra("path"));
        // ShadowMediaPlayer can only prepare a source it knows; this registers SPRING as 1000 ms
        // long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SPRING), new ShadowMediaPlayer.MediaInfo(1000, 0));
        MusicService service = Robolectric.buildService(MusicService.class, start).create().startCommand(0, 1).get();
        // Reporting full load progress on the WebView's chrome client is what starts the music;
        // one second of looper time then lets the player begin.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(((MediaPlayer) field(service, "player")).isPlaying());
    }

    @Test
    public void destroyingTheMusicStopsTheService() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SPRING), new ShadowMediaPlayer.MediaInfo(1000, 0));
        Intent start = new Intent(app, MusicService.class).putExtra("path", SPRING);
        MusicService service = Robolectric.buildService(MusicService.class, start).create().startCommand(0, 1).get();
        // A MusicController made from the application alone is destroyed after the service is
        // running; the looper runs before the stop is checked.
        new com.torrorex.musicalbum.ui.play.MusicController(app).destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void editFillsAPageWithPickedPhotos() throws Exception {
        AlbumTemplate album = template("102");
        Intent intent = new Intent(app, AlbumEditActivity.class).putExtra("album", album);
        AlbumEditActivity edit = Robolectric.buildActivity(AlbumEditActivity.class, intent).setup().get();
        android.support.v7.widget.RecyclerView strip = edit.findViewById(R.id.recyclerView);
        await(() -> strip.getAdapter() != null);
        // the template became one of My albums
        File page = new File(TempletStorage.getMyDirPath(app), "102/template/page_0.jpg");
        // The page's length before editing is kept so the save below can be shown to rewrite the
        // file.
        long before = page.length();
        assertTrue(page.isFile());

        edit.findViewById(R.id.addBtn).performClick();
        Intent open = shadowOf(edit).getNextStartedActivity();
        assertEquals(PageEditActivity.class.getName(), open.getComponent().getClassName());
        PageEditActivity pageEdit = Robolectric.buildActivity(PageEditActivity.class, open).setup().get();

        pageEdit.findViewById(R.id.addBtn).performClick();
        Intent pick = shadowOf(pageEdit).getNextStartedActivity();
        assertEquals(AlbumSelectMediaActivity.class.getName(), pick.getComponent().getClassName());
        // albumPages is the number of photos the page needs: 1 for page 0 of template 102 here, 2
        // for page 1 in the two-photo test.
        assertEquals(1, pick.getIntExtra("albumPages", 0));
        // the picker (the privacy vault's media screen): tap a photo, confirm; it answers with the photos picked
        AlbumSelectMediaActivity picker = Robolectric.buildActivity(AlbumSelectMediaActivity.class, pick).setup().get();
        GridView photos = picker.findViewById(com.torrorex.photo.privacylib.PrivacyLibResources.Id.gridView);
        // past the header row and the footer row; the load keeps the album for the selection just after the grid shows it
        await(() -> photos.getAdapter() != null && photos.getChildCount() > 8 && com.torrorex.photo.privacylib.Device.loadsEnded());
        // Taps one photo cell and lets the selection update before the confirm button is pressed.
        photos.getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        picker.findViewById(com.torrorex.photo.privacylib.PrivacyLibResources.Id.btn_add_privacy).performClick();
        assertTrue(picker.isFinishing());
        Intent picked = shadowOf(picker).getResultIntent();
        assertEquals(1, picked.getStringArrayListExtra("photoPaths").size());
        // receiveResult hands the picker's result code and intent to the page editor under the
        // intent it started the picker with, as onActivityResult would.
        shadowOf(pageEdit).receiveResult(pick, shadowOf(picker).getResultCode(), picked);
        shadowOf(Looper.getMainLooper()).idle();

        pageEdit.findViewById(R.id.right_btn).performClick();
        // The page editor finishes only once the page is saved, so the test waits for that instead
        // of checking at once.
        await(pageEdit::isFinishing);
        Intent saved = shadowOf(pageEdit).getResultIntent();
        assertEquals(page.getPath(), saved.getStringExtra("imgPath"));
        assertTrue(page.length() != before);
        // Besides the page image, the save leaves a cell cache image and a grids.info file in the
        // same folder.
        assertTrue(new File(page.getParentFile(), "grid_cache_0_0.jpg").isFile());
        assertTrue(new File(page.getParentFile(), "grids.info").isFile());
        // Handing the saved page back lets the edit screen take the new image, after which the
        // looper runs its updates.
        shadowOf(edit).receiveResult(open, Activity.RESULT_OK, saved);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page editor started again with no album in memory (as after the process was restarted) closes. */
    @Test
    public void pageEditorWithoutAnAlbumCloses() throws Exception {
        com.torrorex.musicalbum.ui.edit.GridCacheManager.getInstance().reset();
        // Built with no intent extras and with the cache reset, so the editor has no album to
        // edit.
        PageEditActivity pageEdit = Robolectric.buildActivity(PageEditActivity.class).setup().get();
        assertTrue(pageEdit.isFinishing());
    }

    /** The picker's button asks for the page's photos until all are picked, a resume included; then it says Next. */
    @Test
    public void pickerButtonSaysNextOnlyWhenAllPhotosArePicked() throws Exception {
        // The picker must collect two photos; privacy_type 3 is the same value the home menu puts
        // on MediaActivity's intent.
        Intent pick = new Intent(app, AlbumSelectMediaActivity.class).putExtra("albumPages", 2).putExtra("privacy_type", 3);
        org.robolectric.android.controller.ActivityController<AlbumSelectMediaActivity> controller = Robolectric.buildActivity(AlbumSelectMediaActivity.class, pick).setup();
        AlbumSelectMediaActivity picker = controller.get();
        android.widget.Button button = picker.findViewById(com.torrorex.photo.privacylib.PrivacyLibResources.Id.btn_add_privacy);
        GridView photos = picker.findViewById(com.torrorex.photo.privacylib.PrivacyLibResources.Id.gridView);
        await(() -> photos.getAdapter() != null && photos.getChildCount() > 8 && com.torrorex.photo.privacylib.Device.loadsEnded());
        assertEquals("Choose 2 photos", button.getText().toString());
        photos.getChildAt(4).performClick();
        // Pausing and resuming after one pick checks that the button still asks for two photos and
        // has not lost or miscounted the pick.
        controller.pause().resume();
        assertEquals("Choose 2 photos", button.getText().toString());
        photos.getChildAt(5).performClick();
        // After the second pick both photos are chosen and the button shows the album_select_next
        // string.
        assertEquals(picker.getString(R.string.album_select_next), button.getText().toString());
    }

    /** The page editor's single-photo picker, opened as pickSingle opens it (no extras), shows the first album; a GIF is refused with its toast, a photo's path is the answer. */
    @Test
    public void singlePhotoPickerAnswersThePhotoTapped() throws Exception {
        com.torrorex.musicalbum.ui.activity.AlbumSelectSingleActivity picker = Robolectric.buildActivity(com.torrorex.musicalbum.ui.activity.AlbumSelectSingleActivity.class).setup().get();
        GridView grid = picker.findViewById(com.torrorex.photo.privacylib.PrivacyLibResources.Id.gridView);
        android.widget.TextView title = picker.findViewById(com.torrorex.photo.privacylib.PrivacyLibResources.Id.tv_title);
        // The first album shown is Camera; more than eight children means its photos, not only the
        // fixed rows, are bound.
        await(() -> "Camera".equals(title.getText().toString()) && grid.getChildCount() > 8);
        assertTrue(((com.torrorex.photo.privacylib.model.MediaItem) grid.getItemAtPosition(4)).path.contains("/Camera/"));
        // the album list: the Download album holds a GIF and photos
        title.performClick();
        ListView folders = picker.findViewById(com.torrorex.photo.privacylib.PrivacyLibResources.Id.lv_fold);
        // one album at a time, as a person taps: its photos are in before the next row is tapped
        for (int row = 1; !"Download".equals(title.getText().toString()); row++) {
            folders.performItemClick(null, row, row);
            String album = "/" + title.getText() + "/";
            await(() -> grid.getChildCount() > 5 && ((com.torrorex.photo.privacylib.model.MediaItem) grid.getItemAtPosition(4)).path.contains(album));
        }
        await(() -> grid.getChildCount() > 6);
        // The search for the GIF starts at position 4, the first photo position used above, and
        // walks forward.
        int gif = 4;
        while (!((com.torrorex.photo.privacylib.model.MediaItem) grid.getItemAtPosition(gif)).path.endsWith(".gif")) gif++;
        grid.getChildAt(gif).performClick();
        assertEquals(picker.getString(com.torrorex.photo.privacylib.PrivacyLibResources.String.tip_gif_nowrite), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
        // Position 4 is a photo unless it is the GIF, in which case position 5 is used.
        int photo = gif == 4 ? 5 : 4;
        grid.getChildAt(photo).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        String path = ((com.torrorex.photo.privacylib.model.MediaItem) grid.getItemAtPosition(photo)).path;
        assertEquals(path, shadowOf(picker).getResultIntent().getStringExtra("photoPath"));
    }

    /** A page of two cells, the second masked, filled with two photos of different sizes: the saved page shows both, and the template's frame from edge to edge. */
    @Test
    public void editSavesBothPhotosOfATwoPhotoPage() throws Exception {
        AlbumEditActivity edit = edit(template("102"));
        // Selecting page 1 makes the editor work on the two-cell page rather than page 0.
        edit.onTemplateSelected(1);
        edit.findViewById(R.id.addBtn).performClick();
        Intent open = shadowOf(edit).getNextStartedActivity();
        PageEditActivity pageEdit = Robolectric.buildActivity(PageEditActivity.class, open).setup().get();
        pageEdit.findViewById(R.id.addBtn).performClick();
        Intent pick = shadowOf(pageEdit).getNextStartedActivity();
        assertEquals(2, pick.getIntExtra("albumPages", 0));
        // The first and fifth of five camera photos are used, so the two cells get different
        // pictures.
        ArrayList<String> camera = com.torrorex.photo.collagewiz.CollageTestSupport.photos(5);
        ArrayList<String> photos = new ArrayList<>(java.util.Arrays.asList(camera.get(0), camera.get(4)));
        // The picker is not run; its result is delivered straight to the page editor with the two
        // paths.
        shadowOf(pageEdit).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("photoPaths", photos));
        shadowOf(Looper.getMainLooper()).idle();
        com.torrorex.photo.collage.CollageView collage = pageEdit.findViewById(R.id.collageView);
        // Waits until exactly two mask views inside the collage hold an image, i.e. both cells are
        // filled.
        await(() -> java.util.stream.IntStream.range(0, collage.getChildCount()).filter(i -> collage.getChildAt(i) instanceof com.torrorex.photo.collage.CollageMaskView
                && ((com.torrorex.photo.collage.CollageMaskView) collage.getChildAt(i)).hasImage()).count() == 2);

        pageEdit.findViewById(R.id.right_btn).performClick();
        await(pageEdit::isFinishing);
        File saved = new File(shadowOf(pageEdit).getResultIntent().getStringExtra("imgPath"));
        assertEquals("page_1.jpg", saved.getName());
        Bitmap page = BitmapFactory.decodeFile(saved.getPath());
        // each cell's centre (the template's grids 20,20-340,315 and 20,325-340,620) is its photo's centre
        for (int cell = 0; cell < 2; cell++) {
            Bitmap photo = BitmapFactory.decodeFile(photos.get(cell));
            assertNear(photo.getPixel(photo.getWidth() / 2, photo.getHeight() / 2), page.getPixel(180, cell == 0 ? 167 : 472));
        }
        // x 4 lies left of the cells' x 20 and x 355 right of their x 340, so at row 320 the page
        // must show the frame image bg_1.png.
        Bitmap frame = BitmapFactory.decodeFile(new File(saved.getParentFile(), "bg_1.png").getPath());
        assertNear(frame.getPixel(4, 320), page.getPixel(4, 320));
        assertNear(frame.getPixel(355, 320), page.getPixel(355, 320));
    }

    /**
     * Compares the blue, green and red bytes (shifts 0, 8 and 16) and ignores alpha; each must
     * differ by less than 40, e.g. 0xFF8040 against 0xFF6040 passes with green 128 against 96, off
     * by 32.
     */
    static void assertNear(int expected, int actual) {
        for (int shift = 0; shift < 24; shift += 8) {
            assertTrue(Integer.toHexString(expected) + " " + Integer.toHexString(actual), Math.abs((expected >> shift & 0xFF) - (actual >> shift & 0xFF)) < 40);
        }
    }

    /**
     * Starts the album editor on a template and returns once its page strip has an adapter, the
     * state the other edit tests wait for before clicking.
     */
    AlbumEditActivity edit(AlbumTemplate album) throws Exception {
        Intent intent = new Intent(app, AlbumEditActivity.class).putExtra("album", album);
        AlbumEditActivity edit = Robolectric.buildActivity(AlbumEditActivity.class, intent).setup().get();
        android.support.v7.widget.RecyclerView strip = edit.findViewById(R.id.recyclerView);
        await(() -> strip.getAdapter() != null);
        return edit;
    }

    @Test
    public void musicListChoosesTheAlbumsMusic() throws Exception {
        AlbumEditActivity edit = edit(template("103"));
        edit.findViewById(R.id.musicListBtn).performClick();
        Intent open = shadowOf(edit).getNextStartedActivity();
        // The music list is opened with the album's id, and the chosen track is later read back
        // under that id.
        assertEquals("103", open.getStringExtra("albumId"));
        MusicListActivity music = Robolectric.buildActivity(MusicListActivity.class, open).setup().get();
        ListView list = music.findViewById(R.id.album_list_lv);
        // The served music list holds three tracks, and the adapter is only set once it has
        // loaded.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);

        // a tap plays the track in the music service
        shadowOf(app).clearStartedServices();
        // The view for position 1 is built by the adapter and passed as the clicked view; position
        // 1 is the travel track.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        String travel = "http://zh.res.example/music/travel.wav";
        assertEquals(travel, shadowOf(app).getNextStartedService().getStringExtra("path"));
        music.findViewById(R.id.right_btn).performClick();
        assertTrue(music.isFinishing());
        // Handing the list's result to the editor stores the choice, which AlbumPrefs then returns
        // for album 103.
        shadowOf(edit).receiveResult(open, shadowOf(music).getResultCode(), shadowOf(music).getResultIntent());
        assertEquals(travel, AlbumPrefs.getMyMusic(app, "103"));
    }

    @Test
    public void previewUploadsThePagesSavesTheAlbumAndSharesItsLink() throws Exception {
        AlbumTemplate album = template("101");
        AlbumPrefs.saveAlbumName(app, "101", "Spring");
        Intent intent = new Intent(app, AlbumPreviewActivity.class).putExtra("album", album);
        AlbumPreviewActivity preview = Robolectric.buildActivity(AlbumPreviewActivity.class, intent).setup().get();
        preview.findViewById(R.id.right_btn).performClick();
        // The pages are uploaded and the link made before sharing starts, so the test waits for
        // the chooser to be started.
        await(() -> shadowOf(preview).peekNextStartedActivity() != null);

        Intent chooser = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The text is the album name, a space and the link, so substring(7) below drops "Spring "
        // and keeps the URL.
        assertTrue(text, text.startsWith("Spring http://"));
        // the link shows what was saved: the uploaded pages and the music
        org.json.JSONObject kept = new org.json.JSONObject(new String(get(text.substring(7)), "UTF-8"));
        assertEquals("Spring", kept.getString("title"));
        assertEquals(SPRING, kept.getJSONObject("album").getString("music"));
        org.json.JSONArray imgs = kept.getJSONObject("album").getJSONArray("imgs");
        assertEquals(3, imgs.length());
        // The third entry's img2 URL is fetched and its bytes must decode as a bitmap.
        byte[] page = get(imgs.getJSONObject(2).getString("img2"));
        assertNotNull(android.graphics.BitmapFactory.decodeByteArray(page, 0, page.length));
    }

    @Test
    public void anUploadOfflineAfterAnotherReportsNoResult() throws Exception {
        QiniuUploader uploader = QiniuUploader.getInstance(app);
        // One-element arrays let the callbacks store results that the test reads after they run.
        org.json.JSONObject[] got = new org.json.JSONObject[1];
        uploader.upload(template("101"), r -> got[0] = r);
        await(() -> got[0] != null);

        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Marks the mobile network disconnected in ConnectivityManager's shadow before the second
        // upload.
        shadowOf(cm).setNetworkInfo(android.net.ConnectivityManager.TYPE_MOBILE, org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.DISCONNECTED, android.net.ConnectivityManager.TYPE_MOBILE, 0, true, android.net.NetworkInfo.State.DISCONNECTED));
        boolean[] told = {false};
        uploader.upload(template("103"), r -> { got[0] = r; told[0] = true; });
        // The callback has already run when upload returns, and it received a null result.
        assertTrue(told[0]);
        assertNull(got[0]);
    }

    @Test
    public void onAChineseLocaleSharingAsksTextOrWeChat() throws Exception {
        // The zh-rCN qualifier switches the resources to that locale before the preview is built,
        // which makes sharing show the share dialog.
        RuntimeEnvironment.setQualifiers("zh-rCN");
        AlbumTemplate album = template("103");
        Intent intent = new Intent(app, AlbumPreviewActivity.class).putExtra("album", album);
        AlbumPreviewActivity preview = Robolectric.buildActivity(AlbumPreviewActivity.class, intent).setup().get();
        preview.findViewById(R.id.right_btn).performClick();
        await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.torrorex.photo.editor.share.ShareDialog);

        // the third item is the plain text, sent through the system chooser
        android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // getIdentifier finds the view id by its resource name item_3 in this package.
        ask.findViewById(app.getResources().getIdentifier("item_3", "id", app.getPackageName())).performClick();
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("http://zh.res.example/music/album/"));
    }

    /**
     * Opens the URL, fails unless the status is 200, and returns the whole response body.
     */
    static byte[] get(String url) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        try (java.io.InputStream in = c.getInputStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void myAlbumsOpensAndDeletesAnAlbum() throws Exception {
        template("101");
        // Copying template 101 into My albums makes the list hold exactly one album.
        TempletStorage.copyTempletToMy(app, "101");
        MyAlbumActivity my = Robolectric.buildActivity(MyAlbumActivity.class).setup().get();
        GridView grid = my.findViewById(R.id.album_grid);
        await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        grid.getAdapter().getView(0, null, grid).performClick();
        Intent open = shadowOf(my).getNextStartedActivity();
        assertEquals(AlbumEditPlayActivity.class.getName(), open.getComponent().getClassName());

        // In the mode edit_tv turns on, the tap on the album followed by delete_ll removes it from
        // both the grid and the My folder.
        my.findViewById(R.id.edit_tv).performClick();
        grid.getAdapter().getView(0, null, grid).performClick();
        my.findViewById(R.id.delete_ll).performClick();
        assertEquals(0, grid.getAdapter().getCount());
        assertFalse(new File(TempletStorage.getMyDirPath(app), "101").exists());
    }
}
