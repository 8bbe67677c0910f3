/*
 * Exercises the resource manager's sticker and frame pages in Robolectric: each flow opens a pack
 * screen from the manager, downloads one item into its folder, finds it in the decorate screen's
 * strip, and deletes it there with a long press and a confirm. A third test opens the manager from
 * the home menu. Pixel checks read colours from real drawing, so each check needs the view laid
 * out first. Pack lists fill from network answers, so each step waits on a condition before it
 * touches a child view.
 */
package com.torrorex.photo.sticker;

import static com.torrorex.photo.collagewiz.CollageTestSupport.await;
import static com.torrorex.photo.collagewiz.CollageTestSupport.layout;
import static com.torrorex.photo.collagewiz.CollageTestSupport.photos;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.torrorex.photo.decorate.R;
import com.torrorex.photo.decorate.frame2.FileUtils;
import com.torrorex.photo.decorate.ui.activity.MoreFrameActivity;
import com.torrorex.photo.sticker.ui.ResMgrActivity;
import com.torrorex.photo.sticker.ui.StickerResActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;


/**
 * Native graphics mode makes views paint real pixels, so the bitmap that draw returns holds
 * colours that icon can compare.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResMgrActivityTest {

    @Before
    public void setUp() {
        photos(1);
        // Robolectric builds a fresh application for each test, so this static field is set again
        // before every test and any code that reads it sees the current application.
        com.torrorex.photo.editor.EditConstants.application = RuntimeEnvironment.getApplication();
    }

    /** The resource manager (sticker page, as the sticker strip opens it) lists the server's packs; one pack's screen downloads a sticker, which the sticker strip then offers and deletes. */
    @Test
    public void stickerOfAPackIsDownloadedUsedAndDeleted() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResMgrActivity.class).putExtra("res_page_type", 7);
        ResMgrActivity manager = Robolectric.buildActivity(ResMgrActivity.class, intent).setup().get();
        RecyclerView packs = manager.findViewById(R.id.rv_res);
        // The item count alone does not create child views; the layout call after it does, and
        // getChildAt returns null until then.
        await(() -> packs.getAdapter() != null && packs.getAdapter().getItemCount() == 2);
        layout(manager.getWindow().getDecorView());
        // getChildAt counts laid-out children, not adapter positions; with the list at its top the
        // two match, so child 1 is the second row.
        assertTrue(packs.getChildAt(1).getHeight() > 0);
        // The shadow only records the intent this click starts; nothing is launched, so the test
        // builds the pack screen from that intent itself.
        packs.getChildAt(0).findViewById(R.id.layout_more).performClick();
        Intent detail = shadowOf(manager).getNextStartedActivity();
        assertEquals(StickerResActivity.class.getName(), detail.getComponent().getClassName());

        StickerResActivity pack = Robolectric.buildActivity(StickerResActivity.class, detail).setup().get();
        RecyclerView items = pack.findViewById(R.id.recyclerView);
        await(() -> items.getAdapter() != null && items.getAdapter().getItemCount() == 2);
        layout(pack.getWindow().getDecorView());
        items.getChildAt(0).findViewById(R.id.photo_frame_thumb_iv).performClick();
        // The download lands in a per-sticker folder under the sticker directory; the same folder
        // must be gone after the delete at the end.
        File folder = new File(FileUtils.getStickerDir(pack), "sticker_301");
        await(() -> new File(folder, "sticker.png").isFile());
        com.torrorex.photo.collagewiz.CollageTestSupport.awaitRate("api.photoapp.example", "\"bubble:301\":1");
        // the downloaded sticker's thumbnail shows its mark, and the pack screen and the manager, opened again, draw
        android.view.View thumb = items.getChildAt(0).findViewById(R.id.photo_frame_thumb_iv);
        // The thumbnail's icon is polled rather than read once, because the row changes its icon
        // only after the download ends; inset 2 samples two pixels further into the icon than the
        // centre used for frames.
        await(() -> icon(thumb, 2) == 0xFF1E88E5);
        // The bitmap is discarded: drawing the whole window only has to finish without throwing.
        draw(pack.getWindow().getDecorView());
        // Reuses the first intent, so the manager opens on the same page with the sticker now
        // downloaded.
        ResMgrActivity again = Robolectric.buildActivity(ResMgrActivity.class, intent).setup().get();
        RecyclerView packsAgain = again.findViewById(R.id.rv_res);
        await(() -> packsAgain.getAdapter() != null && packsAgain.getAdapter().getItemCount() == 2);
        layout(again.getWindow().getDecorView());
        draw(again.getWindow().getDecorView());

        // the downloaded sticker is in the decorate screen's strip, after "more", and a long press deletes it
        com.torrorex.photo.decorate.DecorateActivityTest.open(1);
        android.app.Activity decorate = com.torrorex.photo.decorate.DecorateActivityTest.last;
        RecyclerView strip = decorate.findViewById(R.id.rv_res);
        // Five entries here become four after the delete; child 0 is the "more" entry, so child 1
        // is the downloaded sticker.
        await(() -> strip.getAdapter() != null && strip.getAdapter().getItemCount() == 5);
        layout(decorate.getWindow().getDecorView());
        strip.getChildAt(1).findViewById(R.id.iv_thumb).performLongClick();
        // The long press shows a confirm dialog; its right button performs the delete, and the
        // folder check after it depends on that click.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.right_operation_tv).performClick();
        assertFalse(folder.exists());
        assertEquals(4, strip.getAdapter().getItemCount());
    }

    /**
     * The view must already have a non-zero width and height; Bitmap.createBitmap throws
     * IllegalArgumentException for a zero size, so callers lay the window out first.
     */
    static android.graphics.Bitmap draw(android.view.View view) {
        android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(view.getWidth(), view.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(shot));
        return shot;
    }

    /** The colour in the middle of the 20dp icon that a pack thumbnail draws at its top right, inset px in. */
    static int icon(android.view.View thumb, int inset) {
        // At density 1 half is 10px, so for a thumbnail 100px wide and inset 2 the sampled pixel
        // is (100 - 10 - 2, 10 + 2) = (88, 12).
        int half = Math.round(10 * thumb.getResources().getDisplayMetrics().density);
        return draw(thumb).getPixel(thumb.getWidth() - half - inset, half + inset);
    }

    /** The home's menu, item 9, opens the resource manager on its own page: the tabs row, then every pack the server lists. */
    @Test
    public void homeMenuOpensTheResourceManager() throws Exception {
        com.ralralia.photo.app.GalleryActivity home = Robolectric.buildActivity(com.ralralia.photo.app.GalleryActivity.class).setup().get();
        // The menu's item handler is called directly, without showing the dialog; the intent it
        // starts is what gets checked.
        new com.ralralia.photo.dialog.GalleryTopMenuDialog(home).onItemClick(9);
        Intent start = shadowOf(home).getNextStartedActivity();
        assertEquals(6, start.getIntExtra("res_page_type", 0));
        ResMgrActivity manager = Robolectric.buildActivity(ResMgrActivity.class, start).setup().get();
        RecyclerView packs = manager.findViewById(R.id.rv_res);
        // Three rows here: row 0 holds the tabs and rows 1 and 2 the two packs, which the loop
        // checks by name.
        await(() -> packs.getAdapter() != null && packs.getAdapter().getItemCount() == 3);
        layout(manager.getWindow().getDecorView());
        assertTrue(packs.getChildAt(0).findViewById(R.id.layout_tabs).isShown());
        for (int row = 1; row < 3; row++) {
            android.view.View pack = packs.getChildAt(row).findViewById(R.id.sticker_item);
            assertTrue(pack.getHeight() > 0);
            assertEquals(row == 1 ? "Top stickers" : "Shapes", ((android.widget.TextView) pack.findViewById(R.id.tv_name)).getText().toString());
        }
    }

    /** The frame page (as the frame strip opens it) lists the frame packs; a pack's frame is downloaded, leads the frame strip and is deleted there. */
    @Test
    public void frameOfAPackIsDownloadedUsedAndDeleted() throws Exception {
        // Page type 8 is the one that leads to the frame pack screen, which the assertion after
        // the click confirms.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResMgrActivity.class).putExtra("res_page_type", 8);
        ResMgrActivity manager = Robolectric.buildActivity(ResMgrActivity.class, intent).setup().get();
        RecyclerView packs = manager.findViewById(R.id.rv_res);
        await(() -> packs.getAdapter() != null && packs.getAdapter().getItemCount() == 2);
        layout(manager.getWindow().getDecorView());
        assertTrue(packs.getChildAt(1).getHeight() > 0);
        packs.getChildAt(0).findViewById(R.id.layout_more).performClick();
        Intent detail = shadowOf(manager).getNextStartedActivity();
        assertEquals(MoreFrameActivity.class.getName(), detail.getComponent().getClassName());

        MoreFrameActivity pack = Robolectric.buildActivity(MoreFrameActivity.class, detail).setup().get();
        RecyclerView items = pack.findViewById(R.id.recyclerView);
        await(() -> items.getAdapter() != null && items.getAdapter().getItemCount() == 2);
        layout(pack.getWindow().getDecorView());
        android.view.View thumb = items.getChildAt(0).findViewById(R.id.photo_frame_thumb_iv);
        // Inset 0 samples the exact centre of the icon; this colour must show before the click so
        // the later change proves the download.
        await(() -> icon(thumb, 0) == 0xFFFB8C00); // not downloaded
        thumb.performClick();
        File folder = new File(FileUtils.getFrameDir(pack), "frame201");
        // A frame counts as downloaded only once both its JSON and its PNG are files in the
        // frame201 folder.
        await(() -> new File(folder, "frame.json").isFile() && new File(folder, "frame.png").isFile());
        layout(pack.getWindow().getDecorView()); // the list binds the frame's row again
        // The row is looked up again because the layout call can replace the child view that the
        // earlier thumb referred to.
        await(() -> icon(items.getChildAt(0).findViewById(R.id.photo_frame_thumb_iv), 0) == 0xFF43A047); // downloaded
        // the downloaded frame leads the decorate screen's frame strip; a long press deletes it
        com.torrorex.photo.decorate.DecorateActivityTest.open(2);
        android.app.Activity decorate = com.torrorex.photo.decorate.DecorateActivityTest.last;
        com.torrorex.photo.collage.CollageView collage = decorate.findViewById(R.id.collageView);
        RecyclerView strip = decorate.findViewById(R.id.recyclerView);
        // The collage loads on its own, so the wait covers both it and the strip's four entries
        // before the collage is read.
        await(() -> collage.getHelper().getCollage() != null && strip.getAdapter().getItemCount() == 4);
        // The collage's author field holds the path of the downloaded frame's PNG, which shows the
        // new frame was chosen first.
        assertEquals(new File(folder, "frame.png").getPath(), collage.getHelper().getCollage().author);
        layout(decorate.getWindow().getDecorView());
        // Child 1 is the long-pressed entry; after the delete the strip drops from four entries to
        // three and the folder is gone.
        strip.getChildAt(1).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.right_operation_tv).performClick();
        assertFalse(folder.exists());
        assertEquals(3, strip.getAdapter().getItemCount());
    }
}
