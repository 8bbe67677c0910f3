/*
 * Drives the editor's whole-photo tools under Robolectric with native graphics. Tests load a photo
 * into BitmapHistory, open a tool activity, tap, drag or move seek bars, and confirm with
 * iv_right. Each then reads the new current bitmap from BitmapHistory and checks its size or
 * pixels against the original. Asynchronous work is waited out by polling the main looper through
 * await, settle and EffectLooksTest.awaitEffect. Some tests follow the hub's path instead: they
 * pop the Intent the hub started, build the next activity from it, and check that saved files
 * appear in MediaStore.
 */
package com.torrorex.photo.editor;

import static com.torrorex.photo.editor.EditorTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.torrorex.photo.editor.module.edit.EditModeManager;
import com.torrorex.photo.editor.module.edit.ui.activity.MainEditActivity;
import com.torrorex.photo.editor.module.senior.engine.SeniorProxy;
import com.torrorex.photo.editor.module.senior.ui.SeniorActivity;
import com.torrorex.photo.editor.ui.CropActivity;
import com.torrorex.photo.editor.ui.FilterActivity;
import com.torrorex.photo.editor.ui.SkinActivity;
import com.torrorex.photo.editor.ui.ShareActivity;
import com.torrorex.photo.editor.ui.VisualEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** The tools that change the whole photo: crop, the visual adjustments and the camera's advanced editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdjustToolsTest {

    /**
     * Items are bound only after a layout pass, so this polls until a holder exists for the
     * position. await gives up and fails after 400 rounds of 25 ms, about 10 seconds. The idle
     * after the click runs any work the click posted to the main looper.
     */
    static void clickItem(RecyclerView list, int position) throws InterruptedException {
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    @Test
    public void squareCropKeepsOneToOne() throws Exception {
        CropActivity crop = openTool(CropActivity.class);
        RecyclerView ratios = crop.findViewById(R.id.crop_size_recyclerView);
        // The test expects the ratio item at position 1 to give a square. The click goes to the
        // thumb layout inside the item rather than to the item view that clickItem would click.
        await(() -> ratios.findViewHolderForAdapterPosition(1) != null);
        ratios.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.crop_size_thumb_layout).performClick();
        // iv_right confirms the crop. isFinishing is asserted with no wait, so the square crop
        // must be done within this click.
        crop.findViewById(R.id.iv_right).performClick();
        assertTrue(crop.isFinishing());
        Bitmap cropped = BitmapHistory.getInstance().getCurrentBitmap();
        // Width and height may differ by up to 2 pixels and still count as one to one.
        assertEquals(cropped.getWidth(), cropped.getHeight(), 2);
    }

    @Test
    public void freehandCropKeepsTheWholeDrawnShape() throws Exception {
        CropActivity crop = openTool(CropActivity.class);
        // Switches the screen to freehand cropping; idle lets the switch's posted work run before
        // the mask view is used.
        crop.findViewById(R.id.iv_irregular).performClick();
        idle();
        View mask = crop.findViewById(R.id.iv_mask);
        // The mask must be laid out and drawn once before touches, and render fails the test if it
        // still has no size.
        render(mask);
        // a loop round the top left quarter, from the view's corner
        int w = mask.getWidth() / 2, h = mask.getHeight() / 2;
        // The 40 moves trace the quarter in four legs of 10, 20 ms apart. Moves 1 to 10 go right
        // along the top to x = w, 11 to 20 go down to y = h, 21 to 30 go back left, and 31 to 40
        // go up to the start. For example, i = 15 gives (w, h/2) and i = 25 gives (w/2, h).
        long t = SystemClock.uptimeMillis();
        mask.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        for (int i = 1; i <= 40; i++) {
            float x = i <= 10 ? w * i / 10f : i <= 20 ? w : i <= 30 ? w * (30 - i) / 10f : 0;
            float y = i <= 10 ? 0 : i <= 20 ? h * (i - 10) / 10f : i <= 30 ? h : h * (40 - i) / 10f;
            mask.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The up event comes 20 ms after the last move at t + 800, at the starting corner, so the
        // drawn path ends where it began.
        mask.dispatchTouchEvent(MotionEvent.obtain(t, t + 820, MotionEvent.ACTION_UP, 0, 0, 0));
        View preview = crop.findViewById(R.id.iv_preview);
        // The preview image turning visible is the signal that the freehand region is ready to
        // read.
        await(() -> preview.getVisibility() == View.VISIBLE);
        // The region's bounds are read before confirming. The cropped bitmap must then match their
        // width and height exactly, with no tolerance.
        android.graphics.Rect drawn = ((com.torrorex.photo.editor.ui.view.crop.IrregularCropView) crop.findViewById(R.id.irregular_crop)).getRegion().getBounds();
        crop.findViewById(R.id.iv_right).performClick();
        // Unlike the square crop, the freehand crop may finish after the click returns, so
        // finishing is polled.
        await(crop::isFinishing);
        Bitmap cropped = BitmapHistory.getInstance().getCurrentBitmap();
        assertEquals(drawn.width(), cropped.getWidth());
        assertEquals(drawn.height(), cropped.getHeight());
    }

    /** Asserts that each pixel of a row of step is the same pixel of original with f applied to each of its channels. */
    static void assertEachPixel(Bitmap original, Bitmap step, java.util.function.IntUnaryOperator f) {
        // Only the middle row is sampled, every fifth pixel. Shifts 0, 8 and 16 pick blue, green
        // and red, and alpha is never compared. Each channel may be off by 2. For example, with f
        // = min(255, v + 100) an original 180 expects 255, so 253 to 255 pass.
        int y = original.getHeight() / 2;
        for (int x = 0; x < original.getWidth(); x += 5) {
            for (int shift = 0; shift <= 16; shift += 8) {
                assertEquals("x " + x, f.applyAsInt(original.getPixel(x, y) >> shift & 0xff), step.getPixel(x, y) >> shift & 0xff, 2);
            }
        }
    }

    @Test
    public void brannanFilterRecoloursThePhotoByItsMatrix() throws Exception {
        FilterActivity filter = openTool(FilterActivity.class);
        Bitmap original = BitmapHistory.getInstance().getCurrentBitmap();
        // The test expects the filter at position 3 to be the Brannan colour matrix checked below.
        clickItem(filter.findViewById(R.id.filters_rv), 3);
        filter.findViewById(R.id.iv_right).performClick();
        assertTrue(filter.isFinishing());
        Bitmap step = BitmapHistory.getInstance().getCurrentBitmap();
        int y = original.getHeight() / 2;
        for (int x = 0; x < original.getWidth(); x += 5) {
            int p = original.getPixel(x, y), q = step.getPixel(x, y);
            int r = p >> 16 & 0xff, g = p >> 8 & 0xff, b = p & 0xff;
            // Red is 1.20r + 0.05g and green is 0.05r + 1.10g, both capped at 255, and blue is
            // 0.85b, each within 2. For example, r = 200, g = 100, b = 100 expects red 245, green
            // 120 and blue 85.
            assertEquals(Math.min(255, Math.round(1.20f * r + 0.05f * g)), q >> 16 & 0xff, 2);
            assertEquals(Math.min(255, Math.round(0.05f * r + 1.10f * g)), q >> 8 & 0xff, 2);
            assertEquals(Math.round(0.85f * b), q & 0xff, 2);
        }
    }

    @Test
    public void inkwellFilterTurnsThePhotoGrey() throws Exception {
        FilterActivity filter = openTool(FilterActivity.class);
        RecyclerView filters = filter.findViewById(R.id.filters_rv);
        // Scrolling first makes position 7 get bound at all; clickItem then waits for its holder.
        filters.scrollToPosition(7);
        clickItem(filters, 7);
        filter.findViewById(R.id.iv_right).performClick();
        Bitmap step = BitmapHistory.getInstance().getCurrentBitmap();
        int y = step.getHeight() / 2;
        for (int x = 0; x < step.getWidth(); x += 5) {
            int q = step.getPixel(x, y);
            // A grey pixel has red, green and blue equal within 2. Only the result is checked, not
            // the original photo.
            assertEquals("x " + x, q >> 16 & 0xff, q >> 8 & 0xff, 2);
            assertEquals("x " + x, q >> 8 & 0xff, q & 0xff, 2);
        }
    }

    @Test
    public void backAfterPickingAFilterAsksBeforeDiscarding() throws Exception {
        FilterActivity filter = openTool(FilterActivity.class);
        clickItem(filter.findViewById(R.id.filters_rv), 3);
        // iv_left is the back button. With a filter picked, the screen must stay open and ask
        // instead of finishing.
        filter.findViewById(R.id.iv_left).performClick();
        assertTrue(!filter.isFinishing());
        // getLatestDialog returns the most recently created dialog, which must be the ExitDialog
        // and still showing.
        android.app.Dialog asked = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(asked instanceof com.torrorex.photo.editor.dialog.ExitDialog && asked.isShowing());
    }

    @Test
    public void skinScreenLightBarBrightens() throws Exception {
        SkinActivity skin = openTool(SkinActivity.class);
        Bitmap original = BitmapHistory.getInstance().getCurrentBitmap();
        SeekBar light = skin.findViewById(R.id.bar_light);
        // setProgress only reports onProgressChanged. The test therefore calls the registered
        // listener's onStopTrackingTouch itself, as lifting a finger would.
        light.setProgress(light.getMax());
        shadowOf(light).getOnSeekBarChangeListener().onStopTrackingTouch(light);
        // Waits until a dialog exists and is no longer showing, the sign used throughout these
        // tests that the effect has been applied.
        EffectLooksTest.awaitEffect();
        skin.findViewById(R.id.iv_right).performClick();
        assertTrue(skin.isFinishing());
        // the bar's end adds 128, the contrast bar's middle scales by 127/128 around black
        assertEachPixel(original, BitmapHistory.getInstance().getCurrentBitmap(), v -> Math.min(255, Math.round(v * 127 / 128f) + 128));
    }

    /** The editor's hub on the photo, and its light tool opened from the hub's menu, as the app opens them. */
    static VisualEditActivity openLightFromTheHub(MainEditActivity hub) throws InterruptedException {
        // iv_menu opens the hub's tool menu, whose pages live in vp_edit.
        hub.findViewById(R.id.iv_menu).performClick();
        ViewPager pager = hub.findViewById(R.id.vp_edit);
        // Jumps to page 1 without a smooth scroll so no animation has to finish.
        pager.setCurrentItem(1, false);
        // The page's view is looked up inside the pager by id 1 and only exists once the adapter
        // has created it.
        await(() -> pager.findViewById(1) != null);
        clickItem(pager.findViewById(1).findViewById(R.id.recyclerView), 0);
        // Robolectric records started activities rather than launching them, so this pops the
        // Intent the hub sent. Its visual-type extra must be 200.
        Intent open = shadowOf(hub).getNextStartedActivity();
        assertEquals(200, open.getIntExtra("INTENT_VISUAL_TYPE", -1));
        // Building the activity from the hub's own Intent carries every extra the hub put on it.
        VisualEditActivity light = Robolectric.buildActivity(VisualEditActivity.class, open).setup().get();
        // 25 rounds of a 20 ms sleep plus a looper idle, giving the tool's loading threads time to
        // finish.
        settle(500);
        return light;
    }

    /**
     * Returns the controller rather than the activity so tests can drive the hub's lifecycle
     * later.
     */
    static ActivityController<MainEditActivity> openHub() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MainEditActivity.class).putExtra("intent_uri_edit_image", Uri.fromFile(photo()));
        return Robolectric.buildActivity(MainEditActivity.class, open).setup();
    }

    @Test
    public void lightSliderBrightensThePhoto() throws Exception {
        VisualEditActivity light = openLightFromTheHub(openHub().get());
        Bitmap original = BitmapHistory.getInstance().getCurrentBitmap();
        // a drag across 45% of the slider strip moves the light slider from 0 to its end, 100
        View strip = light.findViewById(R.id.sb_touch);
        // The drag starts at the strip's left edge and ends at 45% of its width, both at y = 1,
        // within 100 ms.
        long t = SystemClock.uptimeMillis();
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 1, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, strip.getWidth() * 0.45f, 1, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, strip.getWidth() * 0.45f, 1, 0));
        EffectLooksTest.awaitEffect();
        // Draws the canvas view once, as a frame would, before confirming.
        render(((android.view.ViewGroup) light.findViewById(R.id.layout_canvas)).getChildAt(0));
        light.findViewById(R.id.iv_right).performClick();
        // Every sampled channel must rise by 100, capped at 255; for example, 180 becomes 255 and
        // 90 becomes 190.
        assertEachPixel(original, BitmapHistory.getInstance().getCurrentBitmap(), v -> Math.min(255, v + 100));
    }

    static boolean listedInTheGallery(String path) {
        // Looks up the image rows whose _data column equals the path. try-with-resources closes
        // the cursor.
        try (android.database.Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=?", new String[]{path}, null)) {
            // A path counts as listed only if exactly one row has it; none or duplicates both give
            // false.
            return c.getCount() == 1;
        }
    }

    @Test
    public void editorSaveIsListedInTheGallery() throws Exception {
        ActivityController<MainEditActivity> hub = openHub();
        // Confirms the light tool's result at once, so the hub's history has a new step to save.
        openLightFromTheHub(hub.get()).findViewById(R.id.iv_right).performClick();
        // Walks the hub back through pause, stop, restart, start and resume, as when it returns to
        // the front after a tool closes.
        hub.pause().stop().restart().start().resume();
        hub.get().findViewById(R.id.iv_save).performClick();
        // peekNextStartedActivity does not remove the Intent, so getNextStartedActivity below
        // still finds it.
        await(() -> shadowOf(hub.get()).peekNextStartedActivity() != null);
        // The url_share_image extra of the started Intent holds the saved file's path.
        assertTrue(listedInTheGallery(shadowOf(hub.get()).getNextStartedActivity().getStringExtra("url_share_image")));
    }

    @Test
    public void posterizeIsAppliedAndSaved() throws Exception {
        Uri uri = Uri.fromFile(photo());
        // Loads the photo straight into BitmapHistory without shrinkToMaxEdge, unlike openTool.
        BitmapHistory.getInstance().load(RuntimeEnvironment.getApplication(), uri);
        android.app.Activity hub = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // A bare activity acts as the hub. Mode 208 and the label resource are passed just as a
        // menu would pass them.
        EditModeManager.openEditMode(hub, 208, uri, R.string.edit_color_txt_color_posterize);
        Intent open = shadowOf(hub).getNextStartedActivity();
        // Mode 208 must start VisualEditActivity.
        assertEquals(VisualEditActivity.class.getName(), open.getComponent().getClassName());
        VisualEditActivity visual = Robolectric.buildActivity(VisualEditActivity.class, open).setup().get();
        Bitmap original = BitmapHistory.getInstance().getCurrentBitmap();
        EffectLooksTest.awaitEffect();
        // Draws the canvas view once after the effect before confirming.
        render(((android.view.ViewGroup) visual.findViewById(R.id.layout_canvas)).getChildAt(0));
        visual.findViewById(R.id.iv_right).performClick();
        assertTrue(visual.isFinishing());
        Bitmap step = BitmapHistory.getInstance().getCurrentBitmap();
        java.util.Set<Integer> reds = new java.util.HashSet<>();
        // Collects the red values of every third pixel in the middle row. Posterizing must leave
        // at most 8 distinct levels there.
        for (int x = 0; x < step.getWidth(); x += 3) reds.add((step.getPixel(x, step.getHeight() / 2) >> 16) & 0xff);
        assertTrue("posterized to few levels: " + reds, reds.size() <= 8);
        // The original is scaled to the step's size because changedPixels compares the same
        // coordinates in both. A pixel counts as changed when its channel differences sum to more
        // than 60.
        assertTrue(changedPixels(Bitmap.createScaledBitmap(original, step.getWidth(), step.getHeight(), true), step) > 0);
    }

    @Test
    public void seniorSkinEffectIsSavedAndShared() throws Exception {
        Uri uri = Uri.fromFile(photo());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SeniorActivity.class).putExtra("intent_uri_edit_image", uri);
        SeniorActivity senior = Robolectric.buildActivity(SeniorActivity.class, open).setup().get();
        // Opens the skin tile; its effects are listed in rv_check, where item 2 is chosen.
        senior.findViewById(R.id.layout_skin).performClick();
        clickItem(senior.findViewById(R.id.rv_check), 2);
        EffectLooksTest.awaitEffect();
        // iv_sure confirms the previewed effect. iv_right becoming selected is then the sign that
        // the editor has something to save.
        senior.findViewById(R.id.iv_sure).performClick();
        assertTrue(senior.findViewById(R.id.iv_right).isSelected());
        senior.findViewById(R.id.iv_right).performClick();
        // Saving starts ShareActivity after the click returns, so the test polls for the Intent
        // with peek before taking it.
        await(() -> shadowOf(senior).peekNextStartedActivity() != null);
        Intent share = shadowOf(senior).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // Decoding the saved file proves an image was written there, not just that a path was
        // passed on.
        assertNotNull(BitmapFactory.decodeFile(share.getStringExtra("url_share_image")));
        assertTrue(listedInTheGallery(share.getStringExtra("url_share_image")));
    }

    @Test
    public void seniorPreviewLeftWithBackIsNotConfirmedLater() throws Exception {
        // SeniorProxy is a singleton, so the engine an earlier test left in use is released before
        // this screen opens.
        SeniorProxy.getInstance(null, null).release();
        Uri uri = Uri.fromFile(photo());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SeniorActivity.class).putExtra("intent_uri_edit_image", uri);
        SeniorActivity senior = Robolectric.buildActivity(SeniorActivity.class, open).setup().get();
        senior.findViewById(R.id.layout_skin).performClick();
        clickItem(senior.findViewById(R.id.rv_check), 2);
        EffectLooksTest.awaitEffect();
        // Back leaves the skin preview unconfirmed before another tile is opened.
        senior.onBackPressed();
        senior.findViewById(R.id.layout_weave).performClick();
        // Confirming in the weave tile must not also confirm the skin preview that back discarded.
        // iv_right stays unselected.
        senior.findViewById(R.id.iv_sure).performClick();
        assertFalse(senior.findViewById(R.id.iv_right).isSelected());
    }
}
