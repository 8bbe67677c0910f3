/*
 * Drives CollageActivity under Robolectric, passing photo paths in the SELECT_PICTURE_PATH_KEY
 * extra as the gallery does. Each test first waits with await for the collage and the template
 * strip to be filled off the main thread. It then lays the window out with layout so the strip has
 * real children to click, and presses save. The first test swaps the template through the strip
 * and expects ShareActivity to start with a non-empty saved file. The second unmounts storage
 * before saving and expects a toast and no started screen.
 */
package com.torrorex.photo.collagewiz;

import static com.torrorex.photo.collagewiz.CollageTestSupport.await;
import static com.torrorex.photo.collagewiz.CollageTestSupport.layout;
import static com.torrorex.photo.collagewiz.CollageTestSupport.photos;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;

import com.torrorex.photo.collage.CollageView;
import com.torrorex.photo.collagewiz.ui.activity.CollageActivity;
import com.torrorex.photo.editor.ui.ShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Native graphics mode lets the tests draw real bitmaps, so the saved collage file holds actual
 * image bytes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageActivityTest {

    /** Two photos of the gallery's multi-select are laid into a bundled template; another template is chosen; the collage is saved and shared. */
    @Test
    public void collageOfTwoPhotosIsSavedAndShared() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollageActivity.class)
                .putStringArrayListExtra(CollageActivity.SELECT_PICTURE_PATH_KEY, photos(2));
        CollageActivity activity = Robolectric.buildActivity(CollageActivity.class, intent).setup().get();
        CollageView collage = activity.findViewById(R.id.collageView);
        RecyclerView strip = activity.findViewById(R.id.recyclerView);
        // The collage model and the strip adapter are both filled asynchronously, so reading
        // either one earlier could meet null.
        await(() -> collage.getHelper().getCollage() != null && strip.getAdapter() != null);
        // entry 0 is "more", then the two-photo templates of the tab; the first is shown
        layout(activity.getWindow().getDecorView());
        // With "more" at position 0, three items mean at least two templates, so child 2 is a
        // template other than the one shown at start.
        assertTrue(strip.getAdapter().getItemCount() >= 3);
        // author serves as the template's identity; in MoreTemplateTest it holds the template
        // file's path, so a change in it means another template was loaded.
        String first = collage.getHelper().getCollage().author;
        // Child indexes equal adapter positions only because the strip has not been scrolled since
        // layout.
        strip.getChildAt(2).performClick();
        await(() -> !first.equals(collage.getHelper().getCollage().author));
        // Two layers, one for each of the two photos passed in.
        assertEquals(2, collage.getHelper().getCollage().layers.size());

        // The strip click changed the collage, so the views are laid out again before save renders
        // them.
        layout(activity.getWindow().getDecorView());
        activity.findViewById(R.id.save_button).performClick();
        // Saving finishes on a worker thread; peek only looks at the queue, and the next line
        // takes the intent off it.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The share screen gets the saved file's path under "url_share_image".
        File saved = new File(share.getStringExtra("url_share_image"));
        assertTrue(saved.length() > 0);
        // Saving keeps the chosen template rather than going back to the first one.
        assertNotEquals(first, collage.getHelper().getCollage().author);
    }

    /** Without mounted storage, save says that no storage was found and saves nothing. */
    @Test
    public void saveWithoutStorageSaysSo() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollageActivity.class)
                .putStringArrayListExtra(CollageActivity.SELECT_PICTURE_PATH_KEY, photos(2));
        CollageActivity activity = Robolectric.buildActivity(CollageActivity.class, intent).setup().get();
        CollageView collage = activity.findViewById(R.id.collageView);
        await(() -> collage.getHelper().getCollage() != null);
        layout(activity.getWindow().getDecorView());

        // photos(2) mounts storage, so unmounting has to come after it; the collage is already
        // loaded by this point.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        activity.findViewById(R.id.save_button).performClick();
        // The toast is read right after the click with no await, so the storage check and its
        // toast happen on the main thread within the click.
        assertEquals(activity.getString(R.string.collage_donot_find_sd_card), ShadowToast.getTextOfLatestToast());
        // null from peek means save queued no share screen at all.
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }
}
