package com.ralralia.photo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;

import com.ralralia.photo.app.GalleryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {
    @Before
    public void setUp() {
        stubs.AppHost.start();
    }

    /** The home's 15th opening asks for a rating; rating opens the market page and no dialog comes again. */
    @Test
    public void fifteenthOpenAsksForRating() {
        Context context = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 14; i++) {
            RateDialog.checkAndShowRateDialog(context);
        }
        assertNull(ShadowDialog.getLatestDialog());
        ActivityController<GalleryActivity> controller = Robolectric.buildActivity(GalleryActivity.class).setup();
        GalleryActivity home = controller.get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=" + context.getPackageName(),
                shadowOf(home).getNextStartedActivity().getDataString());

        ShadowDialog.reset();
        for (int i = 0; i < 15; i++) {
            RateDialog.checkAndShowRateDialog(context);
        }
        assertNull(ShadowDialog.getLatestDialog());
        // the home is left, so that what its album loads post later lays out no window in the next test's start
        controller.pause().stop().destroy();
    }
}
