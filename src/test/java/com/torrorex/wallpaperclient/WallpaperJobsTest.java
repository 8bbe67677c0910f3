/*
 * Robolectric tests of the wallpaper screens against a stub server: category lists and their
 * paging, theme albums, the preview pager and its save/share/set-as menu, the wallpaper provider,
 * the alarm-driven one-key change, its manager and the Wi-Fi-only dialog. Network answers arrive
 * on other threads, so waitFor repeatedly idles the main looper and sleeps until a condition
 * holds, then asserts it. find and lists walk the view tree to reach RecyclerViews by their order
 * in the tree, and open turns a tapped row into the next activity built from the intent the tap
 * recorded. Network state is set through the ConnectivityManager shadow, and several tests reset
 * stored lists or stub handlers, since those outlive a single test.
 */
package com.torrorex.wallpaperclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import android.view.View;
import android.view.ViewGroup;

import android.app.WallpaperManager;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.widget.PopupWindow;

import com.torrorex.photo.prefs.path.SavePathConfig;
import com.torrorex.wallpaperclient.ui.activity.CateDetailActivity;
import com.torrorex.wallpaperclient.ui.activity.WallpaperPageActivity;
import com.torrorex.wallpaperclient.ui.activity.WallpaperProviderActivity;
import com.torrorex.wallpaperclient.ui.activity.ThemeDetailActivity;
import com.torrorex.wallpaperclient.ui.activity.WallpaperCateActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class WallpaperJobsTest {

    /**
     * Runs before each test: starts the stub host and reports shared storage as mounted.
     */
    @Before
    public void setUp() {
        stubs.AppHost.start();
        // a device with its shared storage mounted
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
    }

    /** Runs the main looper until the condition holds (network answers come on other threads). */
    static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 50ms, about ten seconds; the loop stops early once the condition
        // is true.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // A last idle runs callbacks posted during the final sleep; a condition that never became
        // true then fails here as an assertion error.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Depth-first and parent before children, so matches are appended in tree order; the list
     * passed in is filled and returned, and whatever it held before is kept.
     */
    static <T extends View> List<T> find(View root, Class<T> type, List<T> into) {
        if (type.isInstance(root)) {
            into.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                find(((ViewGroup) root).getChildAt(i), type, into);
            }
        }
        return into;
    }

    /**
     * Index 0 is the first RecyclerView in the decor view's tree, which is how the tests tell a
     * screen's lists apart.
     */
    static List<RecyclerView> lists(Activity activity) {
        return find(activity.getWindow().getDecorView(), RecyclerView.class, new ArrayList<>());
    }

    /** Taps item position of the list once it is laid out, and starts the activity that the tap asks for. */
    static <A extends Activity> A open(Activity from, RecyclerView list, int position, Class<A> next) throws InterruptedException {
        // A view holder exists for the position only once the list has laid out and bound that
        // row, so the click does not run on a null view.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // getNextStartedActivity removes the intent it returns, so a later call sees only
        // activities started after this one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(next, intent).setup().get();
    }

    /** Opens the categories and taps the one at this position. */
    private CateDetailActivity openCategory(int position) throws Exception {
        Activity cates = Robolectric.buildActivity(WallpaperCateActivity.class, new Intent()).setup().get();
        RecyclerView cateList = lists(cates).get(0);
        // The category list gets its adapter only after the server answers; tapping earlier would
        // find no rows.
        waitFor(() -> cateList.getAdapter() != null);
        return open(cates, cateList, position, CateDetailActivity.class);
    }

    /** A category's latest wallpapers load a page at a time as the list is scrolled; its themes tab lists its albums; an album lists its images. */
    @Test
    @Config(qualifiers = "w360dp-h200dp")
    public void browseCategoryThemesAndAlbum() throws Exception {
        CateDetailActivity detail = openCategory(1);
        RecyclerView latest = lists(detail).get(0);
        // The first page holds four wallpapers; waiting for position 3 to be bound means the last
        // row is on screen before the scroll.
        waitFor(() -> latest.getAdapter() != null && latest.getAdapter().getItemCount() == 4
                && latest.findViewHolderForAdapterPosition(3) != null);
        latest.scrollBy(0, 2000);
        // Six items after the scroll means the next page added two.
        waitFor(() -> latest.getAdapter().getItemCount() == 6);

        detail.findViewById(AppResources.IdRes.theme_layout).performClick();
        // After the theme tab is tapped, the themes list is the second RecyclerView in the tree,
        // after the latest list.
        RecyclerView themes = lists(detail).get(1);
        waitFor(() -> themes.getAdapter() != null && themes.getAdapter().getItemCount() == 2);
        ThemeDetailActivity album = open(detail, themes, 0, ThemeDetailActivity.class);
        RecyclerView images = lists(album).get(0);
        waitFor(() -> images.getAdapter() != null && images.getAdapter().getItemCount() == 3);
    }

    /** A scroll to the end of the latest list while offline asks for nothing; back online, the next scroll loads the next page. */
    @Test
    @Config(qualifiers = "w360dp-h200dp")
    public void latestLoadsTheNextPageAfterBeingOffline() throws Exception {
        CateDetailActivity detail = openCategory(1);
        RecyclerView latest = lists(detail).get(0);
        waitFor(() -> latest.getAdapter() != null && latest.getAdapter().getItemCount() == 4
                && latest.findViewHolderForAdapterPosition(3) != null);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks the mobile network as disconnected; the toast is checked right after the scroll
        // with no waiting, because no request is made while offline.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        latest.scrollBy(0, 2000);
        assertEquals(detail.getString(AppResources.StringRes.empty_type_no_network), ShadowToast.getTextOfLatestToast());

        onWifi();
        // Scrolling back to the top and idling lets the next scroll pass the end again, which is
        // what triggers the page request.
        latest.scrollBy(0, -2000);
        shadowOf(Looper.getMainLooper()).idle();
        latest.scrollBy(0, 2000);
        waitFor(() -> latest.getAdapter().getItemCount() == 6);
    }

    /**
     * Registers a connected Wi-Fi network with the connectivity shadow; the preview tests call it
     * first, because on mobile data with Wi-Fi only on the preview shows its network dialog first.
     */
    static void onWifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The preview pages through a category's wallpapers; its menu saves the one shown as a JPEG, shares it, and hands it on to be set. */
    @Test
    public void previewSavesTheWallpaperShown() throws Exception {
        onWifi();
        CateDetailActivity detail = openCategory(0);
        RecyclerView latest = lists(detail).get(0);
        waitFor(() -> latest.getAdapter() != null && latest.getAdapter().getItemCount() > 1);
        // Opens the preview from row 1, so the pager starts on item 1 and the title reads "2/4":
        // position plus one over the number loaded.
        WallpaperPageActivity preview = open(detail, latest, 1, WallpaperPageActivity.class);
        ViewPager pager = preview.findViewById(AppResources.IdRes.viewpager);
        waitFor(() -> pager.getAdapter() != null && preview.getCurrentBitmap() != null);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/4", ((android.widget.TextView) preview.findViewById(AppResources.IdRes.wallpaper_client_tv_title)).getText().toString());

        preview.findViewById(AppResources.IdRes.wallpaper_client_iv_right).performClick();
        // The menu is a PopupWindow, so it is fetched from the application shadow and its item is
        // clicked inside the popup's content view.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(AppResources.IdRes.layout_wallpaper_save).performClick();
        // The saved file is named by joining the current wallpaper's id and title in the save
        // directory; the name must end in .jpg.
        java.io.File saved = new java.io.File(SavePathConfig.getSaveDirectory(), preview.getCurrentId() + preview.getCurrentTitle());
        waitFor(saved::isFile);
        assertTrue(saved.getName().endsWith(".jpg"));
        waitFor(() -> RuntimeEnvironment.getApplication().getString(AppResources.StringRes.toast_set_download_success)
                .equals(ShadowToast.getTextOfLatestToast()));

        // the next wallpaper is shared
        pager.setCurrentItem(2);
        // Paging to item 2 makes the title "3/4"; the wait also needs that wallpaper's bitmap,
        // since sharing uses the image shown.
        waitFor(() -> "3/4".equals(((android.widget.TextView) preview.findViewById(AppResources.IdRes.wallpaper_client_tv_title)).getText().toString())
                && preview.getCurrentBitmap() != null);
        preview.findViewById(AppResources.IdRes.wallpaper_client_iv_right).performClick();
        // a device with one app that takes shared images
        android.content.ComponentName sharer = new android.content.ComponentName("com.example.share", "com.example.share.Send");
        shadowOf(preview.getPackageManager()).addActivityIfNotPresent(sharer);
        for (String action : new String[]{Intent.ACTION_SEND, Intent.ACTION_SEND_MULTIPLE}) {
            android.content.IntentFilter filter = new android.content.IntentFilter(action);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataType("image/*");
            shadowOf(preview.getPackageManager()).addIntentFilterForActivity(sharer, filter);
        }
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(AppResources.IdRes.layout_wallpaper_share).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The share is started through the application and arrives as a chooser, while set-as
        // below is started by the preview activity itself, so each check reads a different shadow.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());

        preview.findViewById(AppResources.IdRes.wallpaper_client_iv_right).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(AppResources.IdRes.layout_wallpaper_set_as).performClick();
        waitFor(() -> shadowOf(preview).peekNextStartedActivity() != null);
        Intent setAs = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        // The ACTION_ATTACH_DATA intent from set-as is handed straight to the provider, which must
        // accept it and stay open.
        Activity provider = Robolectric.buildActivity(WallpaperProviderActivity.class, setAs).setup().get();
        assertTrue(!provider.isFinishing());
    }

    /** Dragging past the preview's last wallpaper loads the category's next page and moves on to its first. */
    @Test
    public void previewLoadsTheNextPageAtTheEnd() throws Exception {
        onWifi();
        CateDetailActivity detail = openCategory(0);
        RecyclerView latest = lists(detail).get(0);
        waitFor(() -> latest.getAdapter() != null && latest.findViewHolderForAdapterPosition(3) != null);
        // Row 3 is the last of the first page, so the preview opens on "4/4" with no item to the
        // right.
        WallpaperPageActivity preview = open(detail, latest, 3, WallpaperPageActivity.class);
        ViewPager pager = preview.findViewById(AppResources.IdRes.viewpager);
        android.widget.TextView title = preview.findViewById(AppResources.IdRes.wallpaper_client_tv_title);
        waitFor(() -> pager.getAdapter() != null && "4/4".equals(title.getText().toString()));
        pager.beginFakeDrag();
        // A negative drag moves the pager toward the next page; past the last item this asks for
        // the category's next page.
        pager.fakeDragBy(-50);
        pager.endFakeDrag();
        // After the second page of four loads, the title becomes "5/8" and the pager moves to item
        // 4, the first new wallpaper.
        waitFor(() -> "5/8".equals(title.getText().toString()));
        assertEquals(4, pager.getCurrentItem());
    }

    /** Before any wallpaper has loaded (on mobile data with "Wi-Fi only" on), the preview's menu items do nothing. */
    @Test
    public void previewMenuWaitsForTheWallpapers() throws Exception {
        // No onWifi here, so the preview opens under the conditions the network dialog test relies
        // on and nothing has loaded.
        WallpaperPageActivity preview = Robolectric.buildActivity(WallpaperPageActivity.class, new Intent()).setup().get();
        for (int item : new int[]{AppResources.IdRes.layout_wallpaper_save, AppResources.IdRes.layout_wallpaper_share,
                AppResources.IdRes.layout_wallpaper_set_as}) {
            // The menu is opened again before each item, because a single PopupWindow is read back
            // for every tap.
            preview.findViewById(AppResources.IdRes.wallpaper_client_iv_right).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(preview).getNextStartedActivity());
        assertTrue(!preview.isFinishing());
    }

    /** "Set as" from the gallery's photo viewer: the photo is cropped to the screen and becomes the wallpaper. */
    @Test
    public void providerSetsTheCroppedPhoto() throws Exception {
        Uri photo;
        // Takes the id of the first image in the media store; the test needs at least one image
        // there, which the moveToFirst assertion checks.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, null, null, null)) {
            assertTrue(c.moveToFirst());
            photo = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, c.getString(0));
        }
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        // The type is left null, so the provider works from the content URI alone.
        intent.setDataAndType(photo, null);
        intent.setClass(RuntimeEnvironment.getApplication(), WallpaperProviderActivity.class);
        Activity provider = Robolectric.buildActivity(WallpaperProviderActivity.class, intent).setup().get();
        WallpaperManager wallpapers = WallpaperManager.getInstance(provider);
        provider.findViewById(AppResources.IdRes.btn_wallpaper_ok).performClick();
        // The photo counts as set once the wallpaper manager returns a system wallpaper file; the
        // provider then finishes.
        waitFor(() -> wallpapers.getWallpaperFile(WallpaperManager.FLAG_SYSTEM) != null);
        waitFor(provider::isFinishing);
    }

    /** The alarm starts the headless change: the first run fetches the chosen wallpapers, the next sets one of them. */
    @Test
    public void oneKeyChangeSetsADownloadedWallpaper() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        WallpaperManager wallpapers = WallpaperManager.getInstance(app);
        // no labels chosen (the manager's test may have chosen some) and nothing downloaded yet
        com.torrorex.wallpaperclient.storage.WallpaperLabelStore.getInstance().saveLabels(new ArrayList<>());
        com.torrorex.wallpaperclient.storage.OneKeyWallpaperStore.getInstance().saveFileNames(new ArrayList<>());
        // Each run delivers the alarm's broadcast and then builds the activity the receiver
        // started, as the system would.
        for (int run = 0; run < 2; run++) {
            new com.torrorex.wallpaperclient.ui.receiver.WallpaperChangeAlarm().onReceive(app, new Intent("ALARM_ACTION"));
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Robolectric.buildActivity(com.torrorex.wallpaperclient.ui.activity.OneKeyChangeWallpaperActivity.class, started).setup();
            if (run == 0) {
                // The first run only fetches: 17 file names are stored and no wallpaper is set
                // yet.
                waitFor(() -> com.torrorex.wallpaperclient.storage.OneKeyWallpaperStore.getInstance().loadFileNames().size() == 17);
                assertEquals(null, wallpapers.getWallpaperFile(WallpaperManager.FLAG_SYSTEM));
            }
        }
        waitFor(() -> wallpapers.getWallpaperFile(WallpaperManager.FLAG_SYSTEM) != null);
        // The second run sets one wallpaper and uses up one stored name, so 17 becomes 16.
        assertEquals(16, com.torrorex.wallpaperclient.storage.OneKeyWallpaperStore.getInstance().loadFileNames().size());
    }

    /** Offline with nothing downloaded, the change says so, though the screen that started it closed at once. */
    @Test
    public void oneKeyChangeOfflineSaysSo() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        com.torrorex.wallpaperclient.storage.OneKeyWallpaperStore.getInstance().saveFileNames(new ArrayList<>());
        // the setter of an earlier test keeps its folder of downloads: emptied, as on a first run
        java.lang.reflect.Field instance = com.torrorex.wallpaperclient.util.WallpaperSetter.class.getDeclaredField("instance");
        instance.setAccessible(true);
        if (instance.get(null) != null) {
            java.lang.reflect.Field cacheDir = com.torrorex.wallpaperclient.util.WallpaperSetter.class.getDeclaredField("cacheDir");
            cacheDir.setAccessible(true);
            java.io.File[] downloads = new java.io.File((String) cacheDir.get(instance.get(null))).listFiles();
            // listFiles returns null when the path is not a directory, which the null check guards
            // against.
            for (int i = 0; downloads != null && i < downloads.length; i++) {
                downloads[i].delete();
            }
        }
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        Robolectric.buildActivity(com.torrorex.wallpaperclient.ui.activity.OneKeyChangeWallpaperActivity.class, new Intent()).setup();
        // The error toast comes after the network attempt fails, so it is polled rather than read
        // once.
        waitFor(() -> app.getString(AppResources.StringRes.network_connacation_err).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The one-key manager keeps the labels chosen and sets the change interval, which schedules the alarm. */
    @Test
    public void managerKeepsLabelsAndSchedulesTheChange() throws Exception {
        onWifi();
        Activity manager = Robolectric.buildActivity(com.torrorex.wallpaperclient.ui.activity.WallpaperManagerActivity.class, new Intent()).setup().get();
        List<com.torrorex.wallpaperclient.ui.view.WallpaperLabelTextView> labels = new ArrayList<>();
        // find appends to the same list on every poll, so labels can hold repeated views; only
        // entry 0 is used.
        waitFor(() -> !find(manager.getWindow().getDecorView(), com.torrorex.wallpaperclient.ui.view.WallpaperLabelTextView.class, labels).isEmpty());
        labels.get(0).performClick();
        // One tap stores exactly that label's timestamp, as an Integer, in the label store.
        assertEquals(java.util.Collections.singletonList(Integer.valueOf(labels.get(0).getWallpaperTheme().timestamp)),
                com.torrorex.wallpaperclient.storage.WallpaperLabelStore.getInstance().loadLabels());

        manager.findViewById(AppResources.IdRes.layout_shuffle).performClick();
        com.torrorex.wallpaperclient.ui.dialog.TimePickerDialog picker =
                (com.torrorex.wallpaperclient.ui.dialog.TimePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        String hourly = manager.getString(AppResources.StringRes.dialog_picker_time_1h);
        picker.onSelect(hourly);
        picker.findViewById(AppResources.IdRes.time_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The hourly choice is stored as 3600000ms, which is one hour.
        assertEquals(3600000L, com.torrorex.wallpaperclient.util.WallpaperPrefs.getOneKeyChangeTime(manager));
        assertEquals(hourly, ((android.widget.TextView) manager.findViewById(AppResources.IdRes.tv_shuffle_time)).getText().toString());
        android.app.AlarmManager alarms = (android.app.AlarmManager) manager.getSystemService(Context.ALARM_SERVICE);
        // the application's start schedules its update check too: the change's alarm is the one that broadcasts to WallpaperChangeAlarm
        assertTrue(shadowOf(alarms).getScheduledAlarms().stream().anyMatch(a -> a.interval == 3600000L
                && shadowOf(a.operation).getSavedIntent().getComponent().getClassName().endsWith(".WallpaperChangeAlarm")));
    }

    /** On mobile data with "Wi-Fi only" on, the preview asks first; its settings action turns Wi-Fi only off. */
    @Test
    public void networkDialogLeadsToTheWifiSetting() throws Exception {
        Activity preview = Robolectric.buildActivity(WallpaperPageActivity.class, new Intent()).setup().get();
        // Building the preview with an empty intent is enough for the network dialog to show at
        // once.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof com.torrorex.wallpaperclient.ui.dialog.NetworkSettingDialog && dialog.isShowing());
        dialog.findViewById(AppResources.IdRes.dialog_right_operation_tv).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity settings = Robolectric.buildActivity(com.torrorex.wallpaperclient.ui.activity.WallpaperSettingActivity.class, started).setup().get();
        // The flag is checked as on before the click so the next assertion proves that the Wi-Fi
        // setting row turned it off.
        assertTrue(com.torrorex.wallpaperclient.util.WallpaperPrefs.isWallpaperWifiOnly(settings));
        settings.findViewById(AppResources.IdRes.layout_wifi_setting).performClick();
        assertTrue(!com.torrorex.wallpaperclient.util.WallpaperPrefs.isWallpaperWifiOnly(settings));
        assertTrue(!preview.isFinishing());
    }

    /** A failed next page of an album is reported, and a later scroll asks for it again. */
    @Test
    @Config(qualifiers = "w360dp-h100dp")
    public void albumRetriesAFailedNextPage() throws Exception {
        com.torrorex.wallpaperclient.model.Wallpaper sea = new com.torrorex.wallpaperclient.model.Wallpaper();
        sea.timestamp = "11";
        sea.name = "Sea";
        // The album is opened directly from a wallpaper passed in the intent, rather than through
        // the category screens.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThemeDetailActivity.class).putExtra("cur_cate_theme", sea);
        Activity album = Robolectric.buildActivity(ThemeDetailActivity.class, intent).setup().get();
        RecyclerView images = lists(album).get(0);
        waitFor(() -> images.getAdapter() != null && images.findViewHolderForAdapterPosition(3) != null);
        stubs.server.StubServer server = stubs.AppHost.server();
        java.util.concurrent.atomic.AtomicInteger failed = new java.util.concurrent.atomic.AtomicInteger();
        for (String host : new String[]{"en.gallery.example", "zh.res.example"}) {
            // Both hosts get a handler that answers 500 and counts the request, so the next-page
            // request fails wherever it is sent.
            server.handle(host, "/shiguang/api/", exchange -> {
                stubs.server.StubServer.reply(exchange, 500, "text/plain", "down".getBytes());
                failed.incrementAndGet();
            });
        }
        // The finally block puts the normal wallpaper endpoints back even if an assertion fails,
        // so later tests see working answers.
        try {
            images.scrollBy(0, 2000);
            waitFor(() -> failed.get() > 0);
            // the failure is reported once the request has ended: only then may a later scroll ask again
            waitFor(() -> RuntimeEnvironment.getApplication().getString(AppResources.StringRes.empty_type_request_failed)
                    .equals(ShadowToast.getTextOfLatestToast()));
            // The failed page adds nothing: the album still holds its first four images.
            assertEquals(4, images.getAdapter().getItemCount());
        } finally {
            new stubs.server.WallpaperEndpoints().register(server);
        }
        // Back to the top and idle, so the next scroll reaches the end again and repeats the
        // request, which now succeeds with one more image.
        images.scrollBy(0, -2000);
        shadowOf(Looper.getMainLooper()).idle();
        images.scrollBy(0, 2000);
        waitFor(() -> images.getAdapter().getItemCount() == 5);
    }

    /** Opened offline after the categories were loaded once, the screen shows its hint; a tap on it shows the loaded categories. */
    @Test
    public void categoriesShowFromTheHintWhenOffline() throws Exception {
        // The first screen loads the categories while online; the second is built after the mobile
        // network is marked disconnected.
        Activity first = Robolectric.buildActivity(WallpaperCateActivity.class, new Intent()).setup().get();
        waitFor(() -> ((RecyclerView) first.findViewById(AppResources.IdRes.wallpaper_cate_rv)).getAdapter() != null);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        Activity again = Robolectric.buildActivity(WallpaperCateActivity.class, new Intent()).setup().get();
        View hint = again.findViewById(AppResources.IdRes.failed_hint_tv);
        RecyclerView list = again.findViewById(AppResources.IdRes.wallpaper_cate_rv);
        assertEquals(View.VISIBLE, hint.getVisibility());
        hint.performClick();
        // Tapping the hint hides it and shows the list with the three categories loaded earlier,
        // with no new request.
        assertEquals(View.GONE, hint.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void categoriesComeFromTheServer() throws Exception {
        // Three categories come back from the stub server's answer.
        Activity activity = Robolectric.buildActivity(WallpaperCateActivity.class, new Intent()).setup().get();
        RecyclerView list = activity.findViewById(AppResources.IdRes.wallpaper_cate_rv);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getItemCount());
    }
}
