package com.torrorex.photo.editor;

import static com.torrorex.photo.editor.EditorTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.torrorex.photo.editor.module.edit.EditModeManager;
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
import org.robolectric.annotation.GraphicsMode;

/** The tools that change the whole photo: crop, the visual adjustments and the camera's advanced editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdjustToolsTest {

    static void clickItem(RecyclerView list, int position) throws InterruptedException {
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    @Test
    public void squareCropKeepsOneToOne() throws Exception {
        CropActivity crop = openTool(CropActivity.class);
        RecyclerView ratios = crop.findViewById(R.id.crop_size_recyclerView);
        await(() -> ratios.findViewHolderForAdapterPosition(1) != null);
        ratios.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.crop_size_thumb_layout).performClick();
        crop.findViewById(R.id.iv_right).performClick();
        assertTrue(crop.isFinishing());
        Bitmap cropped = BitmapHistory.getInstance().getCurrentBitmap();
        assertEquals(cropped.getWidth(), cropped.getHeight(), 2);
    }

    @Test
    public void filterChoiceIsRecordedWithItsReport() throws Exception {
        FilterActivity filter = openTool(FilterActivity.class);
        clickItem(filter.findViewById(R.id.filters_rv), 3);
        filter.findViewById(R.id.iv_right).performClick();
        assertTrue(filter.isFinishing());
        assertTrue(BitmapHistory.getInstance().hasHistory());
    }

    @Test
    public void skinScreenSavesItsAdjustment() throws Exception {
        SkinActivity skin = openTool(SkinActivity.class);
        settle(1000);
        skin.findViewById(R.id.iv_right).performClick();
        assertTrue(skin.isFinishing());
        assertTrue(BitmapHistory.getInstance().hasHistory());
    }

    @Test
    public void posterizeIsAppliedAndSaved() throws Exception {
        Uri uri = Uri.fromFile(photo());
        BitmapHistory.getInstance().load(RuntimeEnvironment.getApplication(), uri);
        android.app.Activity hub = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        EditModeManager.openEditMode(hub, 208, uri, R.string.edit_color_txt_color_posterize);
        Intent open = shadowOf(hub).getNextStartedActivity();
        assertEquals(VisualEditActivity.class.getName(), open.getComponent().getClassName());
        VisualEditActivity visual = Robolectric.buildActivity(VisualEditActivity.class, open).setup().get();
        Bitmap original = BitmapHistory.getInstance().getCurrentBitmap();
        settle(2000);
        render(((android.view.ViewGroup) visual.findViewById(R.id.layout_canvas)).getChildAt(0));
        visual.findViewById(R.id.iv_right).performClick();
        assertTrue(visual.isFinishing());
        Bitmap step = BitmapHistory.getInstance().getCurrentBitmap();
        java.util.Set<Integer> reds = new java.util.HashSet<>();
        for (int x = 0; x < step.getWidth(); x += 3) reds.add((step.getPixel(x, step.getHeight() / 2) >> 16) & 0xff);
        assertTrue("posterized to few levels: " + reds, reds.size() <= 8);
        assertTrue(changedPixels(Bitmap.createScaledBitmap(original, step.getWidth(), step.getHeight(), true), step) > 0);
    }

    @Test
    public void seniorSkinEffectIsSavedAndShared() throws Exception {
        Uri uri = Uri.fromFile(photo());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SeniorActivity.class).putExtra("intent_uri_edit_image", uri);
        SeniorActivity senior = Robolectric.buildActivity(SeniorActivity.class, open).setup().get();
        senior.findViewById(R.id.layout_skin).performClick();
        clickItem(senior.findViewById(R.id.rv_check), 2);
        settle(2000);
        senior.findViewById(R.id.iv_sure).performClick();
        assertTrue(senior.findViewById(R.id.iv_right).isSelected());
        senior.findViewById(R.id.iv_right).performClick();
        await(() -> shadowOf(senior).peekNextStartedActivity() != null);
        Intent share = shadowOf(senior).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertNotNull(BitmapFactory.decodeFile(share.getStringExtra("url_share_image")));
    }
}
