/*
 * Drives the editor from opening to saving, under Robolectric with native graphics. It opens the
 * editor on a media-store content uri for a test photo, opens the first tool in the menu pager,
 * and turns the photo a quarter. It then checks the undo and redo buttons against the shared
 * BitmapHistory singleton. Last, it checks that saving hands the share screen a file as wide as
 * the rotated step. The editor and the rotate screen exchange the image only through
 * BitmapHistory's current bitmap, which the editor reads again when it comes back to the front.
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

import com.torrorex.photo.editor.module.edit.ui.activity.MainEditActivity;
import com.torrorex.photo.editor.ui.Rotate2Activity;
import com.torrorex.photo.editor.ui.ShareActivity;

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
public class MainEditActivityTest {

    @Test
    public void rotateIsRecordedUndoneRedoneAndSaved() throws Exception {
        File file = photo();
        // Only the bounds are decoded, so the original's width and height are known without
        // loading pixels; they are the reference for the quarter-turn check further down.
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), size);
        // The photo viewer passes the media item's content uri.
        Uri item;
        // Looks up the media-store row whose _data column equals the file path, so the editor gets
        // a content uri with a row id, as the photo viewer passes it; moveToFirst fails the test
        // if the photo was never indexed.
        try (android.database.Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=?", new String[]{file.getPath()}, null)) {
            assertTrue(c.moveToFirst());
            item = android.content.ContentUris.withAppendedId(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, c.getLong(0));
        }
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MainEditActivity.class)
                .putExtra("intent_uri_edit_image", item);
        // setup runs create, start and resume; undo must start unselected because the history
        // holds no step yet.
        ActivityController<MainEditActivity> hub = Robolectric.buildActivity(MainEditActivity.class, open).setup();
        MainEditActivity main = hub.get();
        assertFalse(main.findViewById(R.id.iv_undo).isSelected());

        main.findViewById(R.id.iv_menu).performClick();
        android.support.v4.view.ViewPager pager = main.findViewById(R.id.vp_edit);
        // The tool list fills after the menu opens, so the test waits until the first page holds a
        // RecyclerView with at least one child before it taps.
        await(() -> pager.getChildCount() > 0 && pager.getChildAt(0).findViewById(R.id.recyclerView) != null
                && ((android.support.v7.widget.RecyclerView) pager.getChildAt(0).findViewById(R.id.recyclerView)).getChildCount() > 0);
        android.support.v7.widget.RecyclerView tools = pager.getChildAt(0).findViewById(R.id.recyclerView);
        // The first tool in the list must start Rotate2Activity, which the class in the started
        // intent confirms.
        tools.getChildAt(0).performClick();
        Intent toRotate = shadowOf(main).getNextStartedActivity();
        assertEquals(Rotate2Activity.class.getName(), toRotate.getComponent().getClassName());
        // The rotate screen is built from the very intent the editor started, so it sees the
        // editor's extras; btn_right turns the image and iv_right confirms and finishes.
        Rotate2Activity rotate = Robolectric.buildActivity(Rotate2Activity.class, toRotate).setup().get();
        rotate.findViewById(R.id.btn_right).performClick();
        rotate.findViewById(R.id.iv_right).performClick();
        assertTrue(rotate.isFinishing());

        // Taking the editor through pause, stop, restart, start and resume stands for coming back
        // from the rotate screen, which is when it reads the new history step and selects undo.
        hub.pause().stop().restart().start().resume();
        Bitmap step = BitmapHistory.getInstance().getCurrentBitmap();
        // For example, a 400x300 original must give a 300x400 step, so the landscape test flips; a
        // square photo makes both comparisons false and fails this check.
        assertTrue("a quarter turn swaps the sides", (step.getWidth() > step.getHeight()) != (size.outWidth > size.outHeight));
        assertTrue(main.findViewById(R.id.iv_undo).isSelected());

        // Undo leaves no previous step and selects redo; redo brings back the rotated step, so
        // hasPrevious is true again.
        main.findViewById(R.id.iv_undo).performClick();
        assertFalse(BitmapHistory.getInstance().hasPrevious());
        assertTrue(main.findViewById(R.id.iv_redo).isSelected());
        main.findViewById(R.id.iv_redo).performClick();
        assertTrue(BitmapHistory.getInstance().hasPrevious());

        // The save finishes only after some delay, so the test waits until an activity start is
        // queued before it takes that intent.
        main.findViewById(R.id.iv_save).performClick();
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The share screen gets the saved file's path in url_share_image; a width equal to the
        // history step shows that the rotation reached the file.
        Bitmap saved = BitmapFactory.decodeFile(share.getStringExtra("url_share_image"));
        assertNotNull(saved);
        assertEquals(step.getWidth(), saved.getWidth());
    }
}
