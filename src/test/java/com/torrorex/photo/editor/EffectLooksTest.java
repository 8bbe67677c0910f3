/*
 * Checks that effects change a photo as their names say, measured by luminance statistics. Each
 * test builds its own photo with grainy or save and runs it through the hub's VisualEditActivity
 * (hub) or the senior editor (senior). It then compares mean luminance, roughness (neighbour
 * differences) or contrast (standard deviation) before and after. Both runners wait with
 * awaitEffect, which treats a dialog that was shown and then closed as the end of the effect's
 * work. SeniorProxy and SeniorEffectManager are singletons, so senior releases the proxy first and
 * the preview test clears the manager's instance.
 */
package com.torrorex.photo.editor;

import static com.torrorex.photo.editor.EditorTestSupport.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.torrorex.photo.editor.module.edit.EditModeManager;
import com.torrorex.photo.editor.module.senior.engine.SeniorEditor;
import com.torrorex.photo.editor.module.senior.engine.SeniorProxy;
import com.torrorex.photo.editor.module.senior.ui.SeniorActivity;
import com.torrorex.photo.editor.ui.VisualEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

/** The effects of the hub and of the senior editor, each on a photo of our own, change it as their names say. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectLooksTest {

    /** A grainy sky-to-grass photo with a dark disc and a light bar, washed toward light grey by haze (0..1). */
    static Uri grainy(float haze) throws Exception {
        // 320 by 240 pixels: a vertical gradient, a disc centred at (100, 110) with radius 50, and
        // a rectangle from (190, 60) to (290, 180).
        Bitmap b = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        Paint p = new Paint();
        p.setShader(new LinearGradient(0, 0, 0, 240, 0xff6fa8e0, 0xff2f6b2a, Shader.TileMode.CLAMP));
        c.drawRect(0, 0, 320, 240, p);
        p.setShader(null);
        p.setColor(0xff302018);
        c.drawCircle(100, 110, 50, p);
        p.setColor(0xffe8d0a0);
        c.drawRect(190, 60, 290, 180, p);
        // A fixed seed makes the grain identical on every run, so the thresholds below compare the
        // same photo each time.
        Random grain = new Random(7);
        int[] px = new int[320 * 240];
        b.getPixels(px, 0, 320, 0, 0, 320, 240);
        for (int i = 0; i < px.length; i++) {
            // d is uniform in -15 to 15, and the same d is added to all three colour channels of a
            // pixel. Alpha is always opaque.
            int d = grain.nextInt(31) - 15, out = 0xff000000;
            // s takes 0, 8 and 16, the blue, green and red bytes. Each is blended toward 210 by
            // haze and clamped to 0 to 255. For example, a channel of 100 with d = 10 and haze 0.6
            // gives 110 × 0.4 + 210 × 0.6 = 170.
            for (int s = 0; s < 24; s += 8) out |= Math.max(0, Math.min(255, Math.round(((px[i] >> s & 0xff) + d) * (1 - haze) + 210 * haze))) << s;
            px[i] = out;
        }
        b.setPixels(px, 0, 320, 0, 0, 320, 240);
        return save(b);
    }

    static Uri save(Bitmap b) throws Exception {
        // Written beside the test photo, with nanoTime in the name so each call makes a new file.
        File file = new File(photo().getParentFile(), "own_" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so decodeFile later returns exactly these pixels; the quality 100
            // is ignored for PNG.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    static int lum(int c) {
        // The weights 77, 151 and 28 sum to 256, so the shift by 8 keeps the result in 0 to 255.
        // For example, white gives 255 × 256 >> 8 = 255.
        return ((c >> 16 & 0xff) * 77 + (c >> 8 & 0xff) * 151 + (c & 0xff) * 28) >> 8;
    }

    static double meanLum(Bitmap b) {
        long sum = 0;
        for (int y = 0; y < b.getHeight(); y++) for (int x = 0; x < b.getWidth(); x++) sum += lum(b.getPixel(x, y));
        return sum / (double) (b.getWidth() * b.getHeight());
    }

    /** Mean luminance step between neighbours in a row: the photo's grain and edges. */
    static double roughness(Bitmap b) {
        long sum = 0;
        // Sums the luminance steps between horizontal neighbours. It divides by the full pixel
        // count, not by (width - 1) × height, so a flat photo scores 0.
        for (int y = 0; y < b.getHeight(); y++) for (int x = 1; x < b.getWidth(); x++) sum += Math.abs(lum(b.getPixel(x, y)) - lum(b.getPixel(x - 1, y)));
        return sum / (double) (b.getWidth() * b.getHeight());
    }

    /** Standard deviation of the luminance: the photo's contrast. */
    static double contrast(Bitmap b) {
        // This is the population standard deviation: the mean of squared distances from the mean
        // luminance, then the square root.
        double mean = meanLum(b), sq = 0;
        for (int y = 0; y < b.getHeight(); y++) for (int x = 0; x < b.getWidth(); x++) sq += Math.pow(lum(b.getPixel(x, y)) - mean, 2);
        return Math.sqrt(sq / (b.getWidth() * b.getHeight()));
    }

    static void awaitEffect() throws InterruptedException {
        // Keeps polling while no dialog exists yet, and also while the latest one is still
        // showing.
        await(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
    }

    static void pick(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        await(() -> {
            // Each poll forces a measure and layout pass at the list's current size so that the
            // scrolled-to item gets bound.
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Picking an item starts an effect, so this waits for its dialog to close.
        awaitEffect();
    }

    /** Opens a mode of the hub as MainEditActivity does, picks the list's item (none for 0) and returns the saved step. */
    static Bitmap hub(Uri photo, int mode, int item) throws Exception {
        BitmapHistory.getInstance().load(RuntimeEnvironment.getApplication(), photo);
        android.app.Activity main = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // The same label resource is passed for every mode; only the mode number chooses the tool.
        EditModeManager.openEditMode(main, mode, photo, R.string.edit_txt_light);
        VisualEditActivity visual = Robolectric.buildActivity(VisualEditActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Item 0 means no pick, for modes whose effect is applied when the screen opens, so only
        // the effect is awaited.
        if (item > 0) {
            ViewGroup panel = visual.findViewById(R.id.layout_operation_basic);
            // The effect list is the first child of layout_operation_basic.
            pick((RecyclerView) panel.getChildAt(0), item);
        } else {
            awaitEffect();
        }
        // Draws the canvas view once before confirming, as a frame would.
        render(((ViewGroup) visual.findViewById(R.id.layout_canvas)).getChildAt(0));
        visual.findViewById(R.id.iv_right).performClick();
        assertTrue(visual.isFinishing());
        return BitmapHistory.getInstance().getCurrentBitmap();
    }

    /** Opens the senior editor on the photo, taps a tile and its list's item, and returns the confirmed step. */
    static Bitmap senior(Uri photo, int tile, int item) throws Exception {
        // a senior editor that an earlier test left open lets go of the effect engine, as its onDestroy would
        SeniorProxy.getInstance(null, null).release();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SeniorActivity.class).putExtra("intent_uri_edit_image", photo);
        ActivityController<SeniorActivity> controller = Robolectric.buildActivity(SeniorActivity.class, open).setup();
        SeniorActivity senior = controller.get();
        senior.findViewById(tile).performClick();
        pick(senior.findViewById(R.id.rv_check), item);
        senior.findViewById(R.id.iv_sure).performClick();
        // The confirmed bitmap is copied as immutable ARGB_8888 before the activity is torn down.
        Bitmap step = SeniorEditor.getSeniorInstance().getCurrentBitmap().copy(Bitmap.Config.ARGB_8888, false);
        // Destroys the screen so no senior editor stays open into the next call or test.
        controller.pause().stop().destroy();
        return step;
    }

    @Test
    public void whiteningBrightensAndDermabrasionSmooths() throws Exception {
        Uri own = grainy(0);
        Bitmap before = BitmapFactory.decodeFile(own.getPath());
        Bitmap white = hub(own, EditModeManager.MODE_WHITENING, 3);
        // Whitening must raise mean luminance by more than 30 of 255, and dermabrasion must cut
        // roughness below 60%.
        assertTrue("whiter", meanLum(white) > meanLum(before) + 30);
        Bitmap smooth = hub(own, EditModeManager.MODE_DERMABRASION, 3);
        assertTrue("smoother", roughness(smooth) < roughness(before) * 0.6);
    }

    @Test
    public void softGlowLightsThePhotoOnOpening() throws Exception {
        Uri own = grainy(0);
        Bitmap before = BitmapFactory.decodeFile(own.getPath());
        // Item 0 means soft glow is judged on what it applies at opening: brighter by more than 30
        // and smoother than before.
        Bitmap glow = hub(own, EditModeManager.MODE_SOFT_GLOW, 0);
        assertTrue(meanLum(glow) > meanLum(before) + 30);
        assertTrue(roughness(glow) < roughness(before));
    }

    @Test
    public void autoEqualizesAHazyPhoto() throws Exception {
        // Haze 0.6 keeps only 0.4 of each channel's spread, so the hazy photo has about 0.4 of the
        // clear one's contrast. Doubling it brings that back to about 0.8.
        Uri hazy = grainy(0.6f);
        Bitmap before = BitmapFactory.decodeFile(hazy.getPath());
        assertTrue(contrast(hub(hazy, EditModeManager.MODE_AUTO, 1)) > contrast(before) * 2);
    }

    @Test
    public void greasePaintFlattensTheGrainIntoStrokes() throws Exception {
        Uri own = grainy(0);
        Bitmap before = BitmapFactory.decodeFile(own.getPath());
        // The painting effect must flatten the ±15 grain, leaving under 60% of the original
        // roughness.
        assertTrue(roughness(hub(own, EditModeManager.MODE_GREASE_PAINT, 1)) < roughness(before) * 0.6);
    }

    @Test
    public void seniorSmogClearsAHazyPhoto() throws Exception {
        Uri hazy = grainy(0.6f);
        Bitmap before = BitmapFactory.decodeFile(hazy.getPath());
        // The senior haze remover, item 1 of the smog tile, must lift contrast to more than 1.5
        // times the hazy photo's.
        assertTrue(contrast(senior(hazy, R.id.layout_smog, 1)) > contrast(before) * 1.5);
    }

    @Test
    public void seniorAbstractGtaDrawsFlatColoursWithOutlines() throws Exception {
        Uri own = grainy(0);
        Bitmap gta = senior(own, R.id.layout_abstract, 1);
        java.util.Set<Integer> colours = new java.util.HashSet<>();
        int outline = 255;
        // Column 20 runs through the gradient, which changes every row before the effect. Fewer
        // than 40 distinct colours means it was flattened into bands.
        for (int y = 0; y < gta.getHeight(); y++) colours.add(gta.getPixel(20, y));
        // x 184 to 196 at y = 120 straddles the light rectangle's left edge at x = 190. A
        // luminance under 40 there means a dark outline was drawn.
        for (int x = 184; x <= 196; x++) outline = Math.min(outline, lum(gta.getPixel(x, 120)));
        assertTrue("posterized: " + colours.size(), colours.size() < 40);
        assertTrue("outlined: " + outline, outline < 40);
    }

    @Test
    public void seniorPencilDrawsEveryPaperOnAFlatPhoto() throws Exception {
        Bitmap flat = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        flat.eraseColor(0xff4060a0);
        // A photo of one flat colour has no edges, so the pencil sketch should come out as mostly
        // blank paper. Item 20 is taken from the pencil list.
        Bitmap paper = senior(save(flat), R.id.layout_pencil, 20);
        // The sketch must be more than 80 brighter in mean luminance than the flat colour itself.
        assertTrue("a blank paper sketch", meanLum(paper) > lum(0xff4060a0) + 80);
    }

    /** The effect previews keep no screen alive, and a later screen still gets its preview. */
    @Test
    public void effectPreviewsKeepNoFinishedScreen() throws Exception {
        // Clears the singleton so getInstance below builds a manager from this test's first
        // activity.
        com.torrorex.photo.editor.module.senior.preview.SeniorEffectManager.instance = null;
        ActivityController<android.app.Activity> first = Robolectric.buildActivity(android.app.Activity.class).setup();
        com.torrorex.photo.editor.module.senior.preview.SeniorEffectManager previews = com.torrorex.photo.editor.module.senior.preview.SeniorEffectManager.getInstance(first.get());
        // The first activity is destroyed before any preview is requested, so the manager must
        // work without it.
        first.pause().stop().destroy();
        android.widget.ImageView thumb = new android.widget.ImageView(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        // The tag 2 matches the position 2 passed to displayImage below.
        thumb.setTag(2);
        previews.displayImage(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), thumb, SeniorProxy.MODE_102, 2, "thumb");
        // The thumb getting a drawable shows that the preview still arrives after the first screen
        // has gone.
        await(() -> thumb.getDrawable() != null);
        java.lang.reflect.Field held = previews.getClass().getDeclaredField("context");
        held.setAccessible(true);
        // The manager's context field must not hold an Activity, so no destroyed screen is kept
        // reachable through it.
        assertFalse(held.get(previews) instanceof android.app.Activity);
    }
}
