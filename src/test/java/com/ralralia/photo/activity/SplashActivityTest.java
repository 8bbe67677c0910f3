package com.ralralia.photo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ralralia.photo.app.GalleryActivity;
import com.torrorex.photo.flags.theme.ThemeUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        stubs.AppHost.start();
    }

    @Test
    public void splashHandsOffToTheGallery() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
        // the home is left, so that what its album loads post later lays out no window in the next test's start
        Robolectric.buildActivity(GalleryActivity.class, next).setup().pause().stop().destroy();
    }

    /** The first start gets the default theme 1; a theme that the user picked stays on the next start. */
    @Test
    public void chosenThemeSurvivesStart() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(1, ThemeUtils.getTheme(RuntimeEnvironment.getApplication()));
        ThemeUtils.setTheme(RuntimeEnvironment.getApplication(), 10);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(10, ThemeUtils.getTheme(RuntimeEnvironment.getApplication()));
    }
}
