/*
 * Tests the painting tools by opening each through openTool and drawing a synthetic finger stroke
 * on its drawing view. After confirming, the new current BitmapHistory bitmap is compared with the
 * one before. The earlier bitmap is first scaled to the new one's size so changedPixels can
 * compare the same coordinates. The thresholds differ: more than 50 changed samples for the
 * doodle, more than 20 for shapes and stamps, and any change for the mosaic. Other tests cover the
 * rotate tool's leave-with-changes dialog, the stamp panel, a mosaic brush size set before its
 * view exists, and the caption band's shape.
 */
package com.torrorex.photo.editor;

import static com.torrorex.photo.editor.EditorTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.EditText;

import com.torrorex.photo.editor.ui.Graffiti_1_Activity;
import com.torrorex.photo.editor.ui.Graffiti_2_Activity;
import com.torrorex.photo.editor.ui.GraffitiActivity;
import com.torrorex.photo.editor.ui.MosaicActivity;
import com.torrorex.photo.editor.ui.MovieActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The tools that paint on the photo record their result as one new history step. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawingToolsTest {

    @Test
    public void doodleStrokeIsSaved() {
        Graffiti_1_Activity doodle = openTool(Graffiti_1_Activity.class);
        Bitmap before = BitmapHistory.getInstance().getCurrentBitmap();
        // The drawing view is the first child of layout_drawview, and the stroke runs across its
        // middle.
        stroke(((ViewGroup) doodle.findViewById(R.id.layout_drawview)).getChildAt(0));
        doodle.findViewById(R.id.iv_right).performClick();
        assertTrue(doodle.isFinishing());
        Bitmap after = BitmapHistory.getInstance().getCurrentBitmap();
        // changedPixels samples every second pixel on both axes, so more than 50 samples means a
        // visible line, not noise.
        assertTrue(changedPixels(Bitmap.createScaledBitmap(before, after.getWidth(), after.getHeight(), true), after) > 50);
    }

    @Test
    public void leavingWithChangesAsksAndSaves() {
        com.torrorex.photo.editor.ui.Rotate2Activity rotate = openTool(com.torrorex.photo.editor.ui.Rotate2Activity.class);
        // A horizontal flip gives the rotate screen an unsaved change.
        rotate.findViewById(R.id.btn_horizontal).performClick();
        // With a change pending, back must show a dialog instead of closing the screen.
        rotate.onBackPressed();
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // tv_save in the dialog saves the step; idle lets the save and the finish run.
        ask.findViewById(R.id.tv_save).performClick();
        idle();
        assertTrue(rotate.isFinishing());
        // hasHistory being true shows that the flip was recorded as a step.
        assertTrue(BitmapHistory.getInstance().hasHistory());
    }

    @Test
    public void shapeIsDrawnAndSaved() {
        Graffiti_2_Activity shapes = openTool(Graffiti_2_Activity.class);
        Bitmap before = BitmapHistory.getInstance().getCurrentBitmap();
        ((ViewGroup) shapes.findViewById(R.id.layout_shape)).getChildAt(0).performClick();
        // A shape is chosen first from layout_shape's first child, so the stroke draws that shape
        // rather than a free line.
        stroke(((ViewGroup) shapes.findViewById(R.id.layout_drawview)).getChildAt(0));
        shapes.findViewById(R.id.iv_right).performClick();
        assertTrue(shapes.isFinishing());
        Bitmap after = BitmapHistory.getInstance().getCurrentBitmap();
        assertTrue(changedPixels(Bitmap.createScaledBitmap(before, after.getWidth(), after.getHeight(), true), after) > 20);
    }

    /** The stamp tool opens its panel; the chosen stamp is marked, the panel closes and the stamp is drawn and saved. */
    @Test
    public void chosenStampIsMarkedDrawnAndSaved() {
        GraffitiActivity doodle = openTool(GraffitiActivity.class);
        Bitmap before = BitmapHistory.getInstance().getCurrentBitmap();
        // The stamp panel starts hidden, and iv_fxbrush both shows it and becomes selected.
        assertEquals(android.view.View.GONE, doodle.findViewById(R.id.layout_fxbrush_select).getVisibility());
        doodle.findViewById(R.id.iv_fxbrush).performClick();
        assertEquals(android.view.View.VISIBLE, doodle.findViewById(R.id.layout_fxbrush_select).getVisibility());
        assertTrue(doodle.findViewById(R.id.iv_fxbrush).isSelected());
        // Choosing the heart closes the panel. The chosen stamp is marked by a background on its
        // view, and the star, not chosen, has none.
        doodle.findViewById(R.id.layout_heart).performClick();
        assertEquals(android.view.View.GONE, doodle.findViewById(R.id.layout_fxbrush_select).getVisibility());
        assertTrue(doodle.findViewById(R.id.view_heart).getBackground() != null);
        assertTrue(doodle.findViewById(R.id.view_star).getBackground() == null);
        stroke(((ViewGroup) doodle.findViewById(R.id.layout_drawview)).getChildAt(0));
        // This screen confirms with btn_ok rather than iv_right.
        doodle.findViewById(R.id.btn_ok).performClick();
        Bitmap after = BitmapHistory.getInstance().getCurrentBitmap();
        assertTrue(changedPixels(Bitmap.createScaledBitmap(before, after.getWidth(), after.getHeight(), true), after) > 20);
    }

    @Test
    public void thirdDoodleScreenSavesAStroke() {
        GraffitiActivity doodle = openTool(GraffitiActivity.class);
        Bitmap before = BitmapHistory.getInstance().getCurrentBitmap();
        // With no stamp or shape chosen, the stroke uses the screen's default brush.
        stroke(((ViewGroup) doodle.findViewById(R.id.layout_drawview)).getChildAt(0));
        doodle.findViewById(R.id.btn_ok).performClick();
        assertTrue(doodle.isFinishing());
        Bitmap after = BitmapHistory.getInstance().getCurrentBitmap();
        assertTrue(changedPixels(Bitmap.createScaledBitmap(before, after.getWidth(), after.getHeight(), true), after) > 20);
    }

    @Test
    public void mosaicStrokeIsSaved() throws Exception {
        MosaicActivity mosaic = openTool(MosaicActivity.class);
        ViewGroup content = mosaic.findViewById(R.id.imageContent);
        // The mosaic view is added to imageContent only after loading. A width above 0 means it is
        // laid out and can take the stroke.
        await(() -> content.getChildCount() > 0 && content.getChildAt(0).getWidth() > 0);
        Bitmap before = BitmapHistory.getInstance().getCurrentBitmap();
        stroke(content.getChildAt(0));
        mosaic.findViewById(R.id.iv_right).performClick();
        assertTrue(mosaic.isFinishing());
        Bitmap after = BitmapHistory.getInstance().getCurrentBitmap();
        // The mosaic keeps the bitmap's width, so before and after are compared directly without
        // scaling.
        assertEquals(before.getWidth(), after.getWidth());
        assertTrue(changedPixels(before, after) > 0);
    }

    /** A size picked on the bar while the mosaic still loads is the brush size once it shows. */
    @Test
    public void mosaicBrushTakesTheSizeSetWhileLoading() throws Exception {
        android.net.Uri uri = android.net.Uri.fromFile(photo());
        // Loads and shrinks the photo as openTool does, but the activity is built step by step so
        // the bar can be set between create and start.
        BitmapHistory.getInstance().load(org.robolectric.RuntimeEnvironment.getApplication(), uri);
        BitmapHistory.getInstance().shrinkToMaxEdge();
        org.robolectric.android.controller.ActivityController<MosaicActivity> opening = org.robolectric.Robolectric.buildActivity(MosaicActivity.class).create();
        ((android.widget.SeekBar) opening.get().findViewById(R.id.seekbar)).setProgress(40);
        // Only now does the screen start, resume and show, and the mosaic view is created after
        // that.
        MosaicActivity mosaic = opening.start().resume().visible().get();
        ViewGroup content = mosaic.findViewById(R.id.imageContent);
        await(() -> content.getChildCount() > 0);
        // brushSize is read by reflection and, as get(null) shows, it is a static field.
        java.lang.reflect.Field brush = com.torrorex.photo.editor.ui.mosaic.MosaicView.class.getDeclaredField("brushSize");
        brush.setAccessible(true);
        // Progress 40 is expected to give a brush of 20 dp in pixels, within one pixel.
        assertEquals(com.torrorex.photo.editor.util.DensityUtil.dpToPx(mosaic, 20), brush.getFloat(null), 1f);
    }

    @Test
    public void captionBandIsSaved() {
        MovieActivity movie = openTool(MovieActivity.class);
        // tv_text opens the dialog whose et_movie field holds the caption text.
        movie.findViewById(R.id.tv_text).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_movie)).setText("Summer 2024");
        // tv_save closes the dialog and applies the text; idle lets that posted work run before
        // confirming.
        dialog.findViewById(R.id.tv_save).performClick();
        idle();
        movie.findViewById(R.id.iv_right).performClick();
        assertTrue(movie.isFinishing());
        Bitmap band = BitmapHistory.getInstance().getCurrentBitmap();
        // The band must be 8:5 wide to high, 1.6 within 0.05, so 1.55 to 1.65.
        assertEquals(8f / 5f, band.getWidth() / (float) band.getHeight(), 0.05f);
    }
}
