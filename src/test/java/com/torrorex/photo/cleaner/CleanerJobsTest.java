/*
 * Robolectric tests for the photo cleaner's scans of similar, useless and big photos and for its
 * preview. Each test writes generated JPEGs into a temporary Camera folder and points system
 * property "photos" at the folder root. It then starts the app host, runs a scan screen and reads
 * the results that TransferCache holds under list keys. The detail screen is built from the intent
 * the scan started, and deletes or ignores are confirmed through the latest dialog's tv_del
 * button. Background work is awaited by waitFor, which drains the main looper and polls until a
 * condition holds. Native graphics mode makes drawing and JPEG encoding produce real pixel content
 * and file sizes.
 */
package com.torrorex.photo.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;

import com.torrorex.photo.cleaner.activity.CleanerBigPhotoActivity;
import com.torrorex.photo.cleaner.activity.CleanerPreviewActivity;
import com.torrorex.photo.cleaner.activity.CleanerSimilarDetailActivity;
import com.torrorex.photo.cleaner.activity.CleanerSimilarPhotoActivity;
import com.torrorex.photo.cleaner.activity.CleanerUselessDetailActivity;
import com.torrorex.photo.cleaner.activity.CleanerUselessPhotoActivity;
import com.torrorex.photo.cleaner.cache.CleanerDataHolder;
import com.torrorex.photo.cleaner.cache.TransferCache;
import com.torrorex.photo.cleaner.model.ScanItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

/** The cleaner's jobs on photos of the media store stand-in, started as the home menu starts them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CleanerJobsTest {
    /**
     * Gives each test a fresh folder, which JUnit deletes afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    File camera;

    @Before
    public void setUp() throws Exception {
        // Created in setUp so every test starts with an empty Camera folder.
        camera = folder.newFolder("Camera");
        // Set before any test calls startHost. tearDown clears it so the path does not carry into
        // later tests.
        System.setProperty("photos", folder.getRoot().getAbsolutePath());
    }

    @After
    public void tearDown() {
        System.clearProperty("photos");
    }

    /** The media store stand-in lists the photos that exist when it starts. */
    static void startHost() {
        stubs.AppHost.start();
    }

    @Test
    public void similarPhotosAreFoundAndTheExtraCopyDeleted() throws Exception {
        // The same seed-1 scene saved at quality 95 and 60 forms the similar pair, and the seed-2
        // scene should stay out. So the list holds two items that share one groupId.
        Bitmap scene = scene(640, 480, 1);
        File a = save(scene, new File(camera, "IMG_1.jpg"), 95);
        File b = save(scene, new File(camera, "IMG_2.jpg"), 60);
        save(scene(640, 480, 2), new File(camera, "IMG_3.jpg"), 90);

        startHost();
        Activity scan = Robolectric.buildActivity(CleanerSimilarPhotoActivity.class).setup().get();
        scan.findViewById(R.id.btn_scan_all).performClick();
        Intent next = waitForStart(scan);
        assertEquals(CleanerSimilarDetailActivity.class.getName(), next.getComponent().getClassName());
        List<ScanItem> similar = TransferCache.getInstance(scan).getList("TRANSFER_LIST");
        assertEquals(2, similar.size());
        assertEquals(similar.get(0).groupId, similar.get(1).groupId);

        Activity detail = Robolectric.buildActivity(CleanerSimilarDetailActivity.class, next).setup().get();
        // the grid marks the copy that "Delete (1)" counts, and badges the one that is kept
        assertEquals(detail.getString(R.string.btn_del_num, 1), ((android.widget.Button) detail.findViewById(R.id.btn_del_all)).getText().toString());
        // The grid's adapter is read by reflection from the activity's "adapter" field so each
        // cell can be built and checked.
        com.torrorex.photo.cleaner.adapter.SimilarGridAdapter adapter = org.robolectric.util.ReflectionHelpers.getField(detail, "adapter");
        for (int i = 0; i < adapter.getCount(); i++) {
            View cell = adapter.getView(i, null, detail.findViewById(R.id.stickyGridHeadersGridView));
            // The quality-95 file a is the one expected to be kept; every other cell must carry
            // item_white instead of item_good.
            boolean kept = adapter.getItemAt(i).path.equals(a.getAbsolutePath());
            assertEquals(kept, cell.findViewById(R.id.item_good).getVisibility() == View.VISIBLE);
            assertEquals(!kept, cell.findViewById(R.id.item_white).getVisibility() == View.VISIBLE);
        }
        detail.findViewById(R.id.btn_del_all).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_del).performClick();
        // Waits until exactly one of the pair is gone, then checks the remaining one is the
        // quality-95 copy.
        waitFor(() -> a.exists() != b.exists());
        assertTrue("the better copy is kept", a.exists());
    }

    @Test
    public void anIgnoredGroupIsKeptAndSkippedByTheNextScan() throws Exception {
        Bitmap scene = scene(640, 480, 8);
        File a = save(scene, new File(camera, "IMG_1.jpg"), 95);
        File b = save(scene, new File(camera, "IMG_2.jpg"), 70);
        startHost();
        Activity scan = Robolectric.buildActivity(CleanerSimilarPhotoActivity.class).setup().get();
        scan.findViewById(R.id.btn_scan_all).performClick();
        Intent next = waitForStart(scan);

        Activity detail = Robolectric.buildActivity(CleanerSimilarDetailActivity.class, next).setup().get();
        android.widget.GridView grid = detail.findViewById(R.id.stickyGridHeadersGridView);
        com.torrorex.photo.cleaner.adapter.SimilarGridAdapter adapter = org.robolectric.util.ReflectionHelpers.getField(detail, "adapter");
        // Builds the header of group 0; its header_tv_del button, confirmed by the dialog, takes
        // the whole group out of the list without deleting files.
        View header = adapter.getHeaderView(0, null, grid);
        header.findViewById(R.id.header_tv_del).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_del).performClick();
        // The cached list emptying shows the group left the list, and both files must still exist.
        waitFor(() -> TransferCache.getInstance(detail).getList("TRANSFER_LIST").isEmpty());
        assertTrue(a.exists() && b.exists());

        Activity rescan = Robolectric.buildActivity(CleanerSimilarPhotoActivity.class).setup().get();
        rescan.findViewById(R.id.btn_scan_all).performClick();
        // A fresh scan must show layout_none, so the ignored group is not found again.
        waitFor(() -> rescan.findViewById(R.id.layout_none).getVisibility() == android.view.View.VISIBLE);
    }

    @Test
    public void aTinyPhotoIsFoundAsUselessAndDeleted() throws Exception {
        // A 40x30 photo against a 640x480 one; only the tiny one should land in
        // TRANSFER_SMALL_LIST.
        File tiny = save(scene(40, 30, 3), new File(camera, "IMG_tiny.jpg"), 90);
        File fine = save(scene(640, 480, 4), new File(camera, "IMG_fine.jpg"), 90);

        startHost();
        Activity scan = Robolectric.buildActivity(CleanerUselessPhotoActivity.class).setup().get();
        // The useless scan starts on its own when the screen is set up, with no button click.
        Intent next = waitForStart(scan);
        assertEquals(CleanerUselessDetailActivity.class.getName(), next.getComponent().getClassName());
        List<ScanItem> small = TransferCache.getInstance(scan).getList("TRANSFER_SMALL_LIST");
        assertEquals(1, small.size());
        assertEquals(tiny.getAbsolutePath(), small.get(0).path);

        Activity detail = Robolectric.buildActivity(CleanerUselessDetailActivity.class, next).setup().get();
        // Marks the item by setting checked on the list taken from the cache rather than through a
        // view.
        small.get(0).checked = true;
        detail.findViewById(R.id.del_pic_btn).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_del).performClick();
        waitFor(() -> !tiny.exists());
        assertTrue(fine.exists());
    }

    @Test
    public void aBlurredPhotoAloneCanBeIgnoredAndLaterScansSkipIt() throws Exception {
        // The smooth gradient has no sharp edges, and the test expects the scan to list it in
        // TRANSFER_BLUR_LIST.
        File blurred = save(gradient(640, 480), new File(camera, "IMG_soft.jpg"), 90);
        startHost();
        Activity scan = Robolectric.buildActivity(CleanerUselessPhotoActivity.class).setup().get();
        Intent next = waitForStart(scan);
        List<ScanItem> blur = TransferCache.getInstance(scan).getList("TRANSFER_BLUR_LIST");
        assertEquals(1, blur.size());

        Activity detail = Robolectric.buildActivity(CleanerUselessDetailActivity.class, next).setup().get();
        blur.get(0).checked = true;
        detail.findViewById(R.id.ignore_select_pic).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_del).performClick();
        // Confirming the ignore must close the detail screen while the file stays on disk.
        waitFor(detail::isFinishing);
        assertTrue(blurred.exists());

        Activity rescan = Robolectric.buildActivity(CleanerUselessPhotoActivity.class).setup().get();
        // A new scan must report no_useless_photo, so the ignored photo is skipped.
        waitFor(() -> ((android.widget.TextView) rescan.findViewById(R.id.tv_num)).getText().toString()
                .equals(rescan.getString(R.string.no_useless_photo)));
    }

    @Test
    public void aBigPhotoIsSlimmed() throws Exception {
        // Random noise compresses poorly, so even 1400x1000 at quality 100 exceeds the asserted
        // 819200 bytes.
        File big = save(noise(1400, 1000), new File(camera, "IMG_big.jpg"), 100);
        long before = big.length();
        assertTrue(before > 819200L);

        startHost();
        CleanerBigPhotoActivity screen = Robolectric.buildActivity(CleanerBigPhotoActivity.class).setup().get();
        screen.findViewById(R.id.btn_scan_camera).performClick();
        // The scan is done once btn_state reads btn_slim_all.
        waitFor(() -> ((android.widget.Button) screen.findViewById(R.id.btn_state)).getText().toString()
                .equals(screen.getString(R.string.btn_slim_all)));
        // Any dialogs shown after the scan are dismissed, and 200 ms of looper time is run before
        // the slim button is clicked.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            d.dismiss();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        screen.findViewById(R.id.btn_state).performClick();
        // layout_share appearing marks the end of slimming, and the file must then be smaller than
        // before.
        waitFor(() -> screen.findViewById(R.id.layout_share).getVisibility() == android.view.View.VISIBLE);
        assertTrue(big.length() < before);
    }

    @Test
    public void previewIgnoresAndDeletesThroughTheList() throws Exception {
        File one = save(scene(200, 200, 5), new File(camera, "IMG_a.jpg"), 90);
        File two = save(scene(200, 200, 6), new File(camera, "IMG_b.jpg"), 90);
        // Items carry only a path; the preview gets them through CleanerDataHolder, opened with
        // "from" 3 at POSITION 0.
        ArrayList<ScanItem> items = new ArrayList<>();
        for (File f : new File[]{one, two}) {
            ScanItem item = new ScanItem();
            item.path = f.getAbsolutePath();
            items.add(item);
        }
        startHost();
        CleanerDataHolder.getInstance().setItems(items);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CleanerPreviewActivity.class)
                .putExtra("from", 3).putExtra("POSITION", 0);
        Activity preview = Robolectric.buildActivity(CleanerPreviewActivity.class, intent).setup().get();
        preview.findViewById(R.id.tv_media).performClick();
        // tv_media on position 0 sets the USELESS_IGNORE_ flag keyed by one's absolute path.
        assertTrue(TransferCache.getInstance(preview).getFlag("USELESS_IGNORE_" + one.getAbsolutePath()));
        // The delete then removes two while one survives, so after the ignore the preview shows
        // two. The screen is finishing afterwards.
        preview.findViewById(R.id.tv_lili).performClick();
        assertFalse(two.exists());
        assertTrue(one.exists());
        assertTrue(preview.isFinishing());
    }

    /**
     * Draws a seeded random background and 12 random-colour rectangles, each a third of the width
     * and height, for example about 213x160 in a 640x480 scene. The same seed gives the same
     * pixels, so different seeds give different scenes.
     */
    static Bitmap scene(int w, int h, int seed) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Random random = new Random(seed);
        canvas.drawColor(Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256)));
        Paint paint = new Paint();
        for (int i = 0; i < 12; i++) {
            paint.setColor(Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256)));
            float x = random.nextInt(w), y = random.nextInt(h);
            canvas.drawRect(x, y, x + w / 3f, y + h / 3f, paint);
        }
        return bitmap;
    }

    /**
     * Red rises with x and green with y, for example red 127 at x=320 when w=640, while blue stays
     * 128. Neighbouring pixels differ only slightly, so the image has no sharp edges.
     */
    static Bitmap gradient(int w, int h) {
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = Color.rgb(x * 255 / w, y * 255 / h, 128);
            }
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    /**
     * Fills every pixel with a random 24-bit colour from seed 7; OR-ing 0xff000000 makes each
     * pixel fully opaque.
     */
    static Bitmap noise(int w, int h) {
        int[] pixels = new int[w * h];
        Random random = new Random(7);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = 0xff000000 | random.nextInt(0x1000000);
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    /**
     * Writes the bitmap as a JPEG at the given quality and closes the stream before returning the
     * same file, so callers can keep it in a variable.
     */
    static File save(Bitmap bitmap, File file, int quality) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return file;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Drains the main looper before each check so callbacks posted from background threads run. It
     * tries 600 times with 50 ms sleeps, about 30 seconds, then fails with "timed out".
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /**
     * A one-slot array lets the lambda store the intent it finds. getNextStartedActivity removes
     * the intent from the shadow's queue, so the intent returned here is consumed.
     */
    static Intent waitForStart(Activity activity) throws InterruptedException {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }
}
