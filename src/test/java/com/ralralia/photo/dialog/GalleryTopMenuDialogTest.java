/*
 * Opens the home screen's top menu dialog, clicks every menu item and then the settings and info
 * icons, and checks which activity each click starts and the extras it carries. Started intents
 * are read from the home activity's shadow queue, so the test first empties what the home started
 * during setup. Intents from item clicks are collected in a map keyed by click order, and find
 * looks up the first one aimed at a given activity class.
 */
package com.ralralia.photo.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.ralralia.myphoto.R;
import com.ralralia.photo.activity.GallerySelectActivity;
import com.ralralia.photo.activity.RalraLiaFeedbackActivity;
import com.ralralia.photo.activity.SelectPictureActivity;
import com.ralralia.photo.activity.SettingActivity;
import com.ralralia.photo.app.GalleryActivity;
import com.torrorex.photo.privacylib.activity.MediaActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GalleryTopMenuDialogTest {
    @Before
    public void setUp() {
        stubs.AppHost.start();
    }

    /** Each menu item, the settings and the info button open their screens with the extras those screens read. */
    @Test
    public void itemsStartTheirScreens() {
        ActivityController<GalleryActivity> controller = Robolectric.buildActivity(GalleryActivity.class).setup();
        GalleryActivity home = controller.get();
        ShadowActivity shadow = shadowOf(home);
        // Empties the queue of activities the home started while it was set up, so each later
        // getNextStartedActivity returns the intent of the click just made.
        while (shadow.getNextStartedActivity() != null) {
        }
        GalleryTopMenuDialog dialog = new GalleryTopMenuDialog(home);
        dialog.show();
        // Runs pending main-looper work so the shown dialog has its pager and pages in place
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        Map<Integer, Intent> started = new HashMap<>();
        ViewPager pager = (ViewPager) dialog.findViewById(R.id.vp_menu);
        shadowOf(Looper.getMainLooper()).idle();
        // The menu items are spread over the pager's pages, each page a RecyclerView; only pages
        // the pager has already added as children are visited.
        for (int page = 0; page < pager.getChildCount(); page++) {
            RecyclerView list = (RecyclerView) pager.getChildAt(page);
            // Measuring and laying out at 1080 by 1920 makes the list bind its item views, so
            // getChildCount then counts the visible items.
            list.measure(1080, 1920);
            list.layout(0, 0, 1080, 1920);
            for (int i = 0; i < list.getChildCount(); i++) {
                list.getChildAt(i).findViewById(R.id.base_item_layout).performClick();
                // Stores this click's intent under the next index; a click that starts nothing
                // stores null, which find skips.
                started.put(started.size(), shadow.getNextStartedActivity());
            }
        }
        assertEquals(GallerySelectActivity.class.getName(), find(started, GallerySelectActivity.class).getComponent().getClassName());
        assertEquals(0, find(started, SelectPictureActivity.class).getIntExtra("INTENT_SELECT_PICTURE_TYPE_KEY", -1));
        assertEquals(3, find(started, MediaActivity.class).getIntExtra("privacy_type", -1));

        dialog.findViewById(R.id.iv_menu_setting).performClick();
        assertEquals(SettingActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        dialog.findViewById(R.id.iv_menu_info).performClick();
        assertEquals(RalraLiaFeedbackActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().destroy();
    }

    /**
     * Returns the first recorded intent whose component class equals type's name; when none
     * matches, assertNotNull on null fails the test with the whole map in its message, so the last
     * return is never reached.
     */
    private static Intent find(Map<Integer, Intent> started, Class<?> type) {
        for (Intent intent : started.values()) {
            if (intent != null && intent.getComponent().getClassName().equals(type.getName())) {
                return intent;
            }
        }
        assertNotNull(type.getName() + " not started: " + started, null);
        return null;
    }
}
