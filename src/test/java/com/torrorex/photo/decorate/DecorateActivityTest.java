/*
 * Tests DecorateActivity as the editor opens it, for frames (type 2) and stickers (type 1). open
 * loads one photo into the shared BitmapHistory singleton and shrinks it. It asks EditModeManager
 * to open the decorate editor from a bare Activity, then builds the captured intent into a
 * visible, laid-out screen. The frame test picks a strip entry, saves, and reads the result back
 * as the history's current bitmap. The rotation test recreates the screen. The sticker tests check
 * the placed layer inside layout_pop.
 */
package com.torrorex.photo.decorate;

import static com.torrorex.photo.collagewiz.CollageTestSupport.await;
import static com.torrorex.photo.collagewiz.CollageTestSupport.layout;
import static com.torrorex.photo.collagewiz.CollageTestSupport.photos;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.torrorex.photo.collage.CollageView;
import com.torrorex.photo.decorate.ui.activity.DecorateActivity;
import com.torrorex.photo.editor.BitmapHistory;
import com.torrorex.photo.editor.module.edit.EditModeManager;
import com.torrorex.photo.sticker.model.StickerLoader;
import com.torrorex.photo.sticker.ui.StickerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DecorateActivityTest {

    /** The editor's photo in the history, and DecorateActivity as the editor opens it (decorate_type 1 stickers, 2 frames). */
    public static DecorateActivity last;

    /**
     * Loads the history before the screen exists; the frame test later finds the history's save
     * path in layer 0 and reads the saved result back from the history.
     */
    public static DecorateActivity open(int type) {
        Application app = RuntimeEnvironment.getApplication();
        // the editor's preferences read the application that the editor's screens keep here
        com.torrorex.photo.editor.EditConstants.application = app;
        // The same Uri is loaded into the history and handed to the editor.
        Uri uri = Uri.fromFile(new File(photos(1).get(0)));
        BitmapHistory.getInstance().load(app, uri);
        BitmapHistory.getInstance().shrinkToMaxEdge();
        // This bare Activity only serves as the caller whose started intent is captured on the
        // next lines.
        android.app.Activity editor = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        EditModeManager.openDecorateEditor(editor, type, uri);
        Intent intent = shadowOf(editor).getNextStartedActivity();
        DecorateActivity activity = Robolectric.buildActivity(DecorateActivity.class, intent).setup().visible().get();
        layout(activity.getWindow().getDecorView());
        // last keeps the most recently opened screen in a static field that outlives the test.
        last = activity;
        return activity;
    }

    @Test
    public void chosenFrameIsDrawnOverThePhotoAndSavedToTheHistory() throws Exception {
        DecorateActivity activity = open(2);
        CollageView collage = activity.findViewById(R.id.collageView);
        RecyclerView strip = activity.findViewById(R.id.recyclerView);
        await(() -> collage.getHelper().getCollage() != null && strip.getAdapter() != null);
        String first = collage.getHelper().getCollage().author;
        // entry 0 is "more", then the bundled frames
        layout(activity.getWindow().getDecorView());
        // Child 2 is a frame other than the one shown at start, so the author check below sees a
        // change.
        strip.getChildAt(2).performClick();
        await(() -> !first.equals(collage.getHelper().getCollage().author));
        // The frame's first layer holds the photo by the history's save path.
        assertEquals(BitmapHistory.getInstance().getSavePath(), collage.getHelper().getCollage().layers.get(0).thumbUrl);

        layout(activity.getWindow().getDecorView());
        // The width is read before saving so it can be compared with the saved bitmap.
        int width = collage.getWidth();
        activity.findViewById(R.id.save_button).performClick();
        // Saving writes to the history and finishes within the click, with no wait.
        assertTrue(activity.isFinishing());
        assertTrue(BitmapHistory.getInstance().hasHistory());
        Bitmap saved = BitmapHistory.getInstance().getCurrentBitmap();
        // The saved bitmap has the collage view's width, not the photo's own width.
        assertEquals(width, saved.getWidth());
        // the frame's border is drawn at the edge
        assertEquals(0xFFF5C242, saved.getPixel(saved.getWidth() / 2, 2));
    }

    /** Turning the device keeps the one restored frame screen, with no second one added over it. */
    @Test
    public void rotationKeepsOneFrameScreen() throws Exception {
        // A second screen is built from the intent of open(2); the first one is used only for that
        // intent.
        ActivityController<DecorateActivity> controller = Robolectric.buildActivity(DecorateActivity.class, open(2).getIntent()).setup();
        // the turn comes after the frame list has loaded, and the test ends after the new screen's load
        framesLoaded(controller.get());
        // recreate destroys the activity and builds a new one from its saved state, as a device
        // turn does.
        DecorateActivity activity = controller.recreate().get();
        framesLoaded(activity);
        // One fragment and one content child mean the restored frame screen was kept and no second
        // one was added.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.content_layout)).getChildCount());
    }

    private static void framesLoaded(DecorateActivity activity) throws Exception {
        layout(activity.getWindow().getDecorView());
        CollageView collage = activity.findViewById(R.id.collageView);
        await(() -> collage.getHelper().getCollage() != null);
    }

    @Test
    public void placedStickerIsSavedToTheHistory() throws Exception {
        DecorateActivity activity = open(1);
        RecyclerView strip = activity.findViewById(R.id.rv_res);
        ViewGroup pop = activity.findViewById(R.id.layout_pop);
        // layout_pop reaches two children, and the strip has stickers beyond "more".
        await(() -> pop.getChildCount() == 2 && strip.getAdapter().getItemCount() > 1);
        layout(activity.getWindow().getDecorView());
        // entry 0 is "more", then the bundled stickers: sticker_1 is a yellow disc
        strip.getChildAt(1).findViewById(R.id.iv_thumb).performClick();
        layout(activity.getWindow().getDecorView());
        // Child 1 of layout_pop is the sticker layer; picking one sticker adds a second child to
        // it, the sticker's editor view.
        ViewGroup layer = (ViewGroup) pop.getChildAt(1);
        assertEquals(2, layer.getChildCount());
        View editor = layer.getChildAt(1);
        // A positive width shows that the placed sticker's view was laid out.
        assertTrue(editor.getWidth() > 0);

        activity.findViewById(R.id.save_button).performClick();
        assertTrue(activity.isFinishing());
        Bitmap saved = BitmapHistory.getInstance().getCurrentBitmap();
        // The centre has the sticker's colour and the corner doesn't, so the sticker is drawn
        // centred and smaller than the photo.
        assertEquals(0xFFFFC107, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
        assertNotEquals(0xFFFFC107, saved.getPixel(2, 2));
    }

    /** A sticker picked on the resource screens before the sticker screen first opens is placed in the editor. */
    @Test
    public void stickerPickedBeforeTheScreenOpensIsPlaced() throws Exception {
        // pendingSticker is static and set before the screen exists; get(1) takes the second
        // sticker the loader returns.
        StickerFragment.pendingSticker = new StickerLoader(RuntimeEnvironment.getApplication()).loadAll().get(1);
        try {
            DecorateActivity activity = open(1);
            ViewGroup pop = activity.findViewById(R.id.layout_pop);
            await(() -> pop.getChildCount() == 2);
            layout(activity.getWindow().getDecorView());
            // The pending sticker gives the layer the same two children as a sticker picked by a
            // click.
            assertEquals(2, ((ViewGroup) pop.getChildAt(1)).getChildCount());
        } finally {
            // The field is static, so it is cleared even when an assertion fails, to keep later
            // tests from placing a sticker.
            StickerFragment.pendingSticker = null;
        }
    }
}
