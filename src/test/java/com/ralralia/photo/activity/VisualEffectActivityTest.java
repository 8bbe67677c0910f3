/*
 * Runs with native graphics so bitmap drawing works on real pixels. The picker is opened with an
 * extra naming the visual-effect screen as its target; once its grid loads, picking the first
 * photo and confirming starts VisualEffectActivity with the chosen paths. The effect screen builds
 * a GIF in the background, which the test waits for before checking its frame count, its playback
 * and the files it wrote, and it finally taps the share button.
 */
package com.ralralia.photo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.ralralia.myphoto.R;
import com.ralralia.photo.GalleryTestSupport;
import com.ralralia.photo.module.PipSelectActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import pl.droidsonroids.gif.GifDrawable;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VisualEffectActivityTest {
    @Before
    public void setUp() {
        stubs.AppHost.start();
    }

    /** The picker's pick opens the fire effect: it makes the GIF of the photo, plays its frames, and shares it. */
    @Test
    public void pickedPhotoPlaysFireGif() throws Exception {
        Intent start = new Intent().putExtra(PipSelectActivity.EXTRA_COMPONENT_NAME, PipSelectActivity.VISUAL_EFFECT_ACTIVITY);
        PipSelectActivity picker = Robolectric.buildActivity(PipSelectActivity.class, start).setup().get();
        GridView grid = (GridView) picker.findViewById(R.id.gridView);
        // Waits for the adapter to be set and filled, since the photo list loads asynchronously.
        GalleryTestSupport.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0, 100, 50);
        grid.performItemClick(null, 0, 0);
        picker.findViewById(R.id.btn_selected).performClick();
        Intent open = shadowOf(picker).getNextStartedActivity();
        assertEquals(VisualEffectActivity.class.getName(), open.getComponent().getClassName());

        VisualEffectActivity effect = Robolectric.buildActivity(VisualEffectActivity.class, open).setup().get();
        // The view holds some other drawable until the GIF is ready; the instanceof check waits
        // for the finished one.
        GalleryTestSupport.waitFor(() -> effect.gifView.getDrawable() instanceof GifDrawable, 200, 50);
        GifDrawable gif = (GifDrawable) effect.gifView.getDrawable();
        assertEquals(8, gif.getNumberOfFrames());
        assertTrue(gif.isRunning());
        File dir = new File(android.os.Environment.getExternalStorageDirectory(), "ralraliaPhoto/effect");
        // The output name is the picked file's name without its last extension plus
        // _demo_fire1.gif, so IMG_x.jpg gives IMG_x_demo_fire1.gif; a file with that name plus
        // .jpg is expected beside it.
        File made = new File(dir, new File(open.getStringArrayListExtra("select_picture_path").get(0)).getName()
                .replaceAll("\\.[^.]*$", "") + "_demo_fire1.gif");
        assertTrue(made.getPath(), made.length() > 0);
        assertTrue(new File(made.getPath() + ".jpg").length() > 0);
        effect.findViewById(R.id.iv_right).performClick();
    }
}
