package com.ralralia.photo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.ralralia.myphoto.R;
import com.ralralia.photo.ads.AdUploadManager;
import com.ralralia.photo.app.GalleryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import stubs.server.GalleryEndpoints;

@RunWith(RobolectricTestRunner.class)
public class ADShowActivityTest {
    @Before
    public void setUp() {
        stubs.AppHost.start();
    }

    /** The ad manager is a singleton that keeps this test's ready ad: the next test starts without it. */
    @After
    public void tearDown() throws Exception {
        java.lang.reflect.Field instance = AdUploadManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * A start fetches the ad server's splash ad; the next start shows it, and a tap on it opens the gallery with the
     * ad page on top, which loads the ad's link; the splash's end posts the ad's show and click to the ad server.
     */
    @Test
    public void splashAdClickOpensAdPageAndPostsStat() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        AdUploadManager ads = AdUploadManager.getInstance(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 50 && ads.getReadySplash() == null; i++) {
            Thread.sleep(100);
        }
        assertNotNull(ads.getReadySplash());

        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        View ad = splash.get().findViewById(R.id.activity_iv);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertFalse("the ad stays up for a tap", splash.get().isFinishing());
        ad.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(ADShowActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(GalleryActivity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());

        ADShowActivity show = Robolectric.buildActivity(ADShowActivity.class, page).setup().get();
        WebView web = (WebView) show.findViewById(R.id.app_webview);
        assertEquals("http://global.ads.example/gallery/ad.html", shadowOf(web).getLastLoadedUrl());

        GalleryEndpoints.adStats.clear();
        splash.pause().stop().destroy();
        for (int i = 0; i < 50 && GalleryEndpoints.adStats.isEmpty(); i++) {
            Thread.sleep(100);
        }
        Map<String, String> stat = GalleryEndpoints.adStats.get(0);
        assertEquals("7", stat.get("id"));
        assertEquals("[{\"c\":\"1\",\"s\":\"1\"}]", stat.get("data"));
    }
}
