/*
 * Drives PipActivity, the picture-in-picture screen, with one photo and with a broken file. The
 * first test makes the activity visible, lays it out and gives it window focus. It waits for the
 * root layout to hold its three children, then presses the right toolbar button, which starts
 * ShareActivity with a non-empty saved image. The second test writes plain text into a .jpg and
 * expects the screen to be finishing as soon as setup returns.
 */
package com.torrorex.photo.collagewiz;

import static com.torrorex.photo.collagewiz.CollageTestSupport.await;
import static com.torrorex.photo.collagewiz.CollageTestSupport.childCount;
import static com.torrorex.photo.collagewiz.CollageTestSupport.layout;
import static com.torrorex.photo.collagewiz.CollageTestSupport.photos;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.torrorex.photo.collagewiz.ui.activity.PipActivity;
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
public class PipActivityTest {

    /** One photo, as the module picker hands it on, fills the picture-in-picture template; the result is saved and shared. */
    @Test
    public void pictureInPictureIsSavedAndShared() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PipActivity.class)
                .putStringArrayListExtra(PipActivity.SELECT_PICTURE_PATH_KEY, photos(1));
        // visible() attaches the window, which layout and the focus change below build on.
        ActivityController<PipActivity> controller = Robolectric.buildActivity(PipActivity.class, intent).setup().visible();
        PipActivity activity = controller.get();
        layout(activity.getWindow().getDecorView());
        // Robolectric sends no window focus by itself, so the test sends it after the first
        // layout.
        controller.windowFocusChanged(true);
        View canvas = activity.findViewById(R.id.root_layout);
        // the blurred cell, the sharp cell and the template's foreground
        await(() -> childCount(canvas) == 3);
        // The three new children get their sizes before saving renders them.
        layout(activity.getWindow().getDecorView());

        // On this screen the right toolbar icon saves and then opens sharing.
        activity.findViewById(R.id.iv_right).performClick();
        // Saving finishes off the main thread, so the test waits for the share intent to be
        // queued.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(new File(share.getStringExtra("url_share_image")).length() > 0);
    }

    /** A picture that can't be decoded closes the screen. */
    @Test
    public void undecodablePictureClosesTheScreen() throws Exception {
        // Only the side effects matter here: the host is started and storage is mounted; the photo
        // list is discarded.
        photos(1);
        File broken = File.createTempFile("broken", ".jpg");
        // The file has a .jpg name but holds text, so decoding it fails.
        java.nio.file.Files.write(broken.toPath(), "not a picture".getBytes());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PipActivity.class)
                .putStringArrayListExtra(PipActivity.SELECT_PICTURE_PATH_KEY, new java.util.ArrayList<>(java.util.List.of(broken.getPath())));
        PipActivity activity = Robolectric.buildActivity(PipActivity.class, intent).setup().get();
        // isFinishing is checked right after setup, so the screen closes while it is being
        // created.
        assertTrue(activity.isFinishing());
    }
}
