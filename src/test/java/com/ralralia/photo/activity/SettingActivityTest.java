/*
 * Exercises the settings screen. setUp builds one SettingActivity per test, and click performs a
 * row's click, drains the main looper and returns the next started activity. Most rows are checked
 * by the class their intent names and the extras the target reads; the shortcut row by the last
 * broadcast sent, and the share row after an app that accepts image sends has been registered, so
 * a chooser can be offered. Cache clearing and the update check finish asynchronously, hence
 * waitFor.
 */
package com.ralralia.photo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.ralralia.myphoto.R;
import com.torrorex.photo.privacylib.activity.LockActivity;
import com.torrorex.photo.privacylib.activity.PwdResetActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * Built fresh in setUp for each test; shadow gives access to the intents it starts.
     */
    private SettingActivity activity;
    private ShadowActivity shadow;

    @Before
    public void setUp() {
        stubs.AppHost.start();
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadow = shadowOf(activity);
    }

    /**
     * getNextStartedActivity pops one intent, so each call takes the oldest unread start; a row
     * that starts nothing makes this return null.
     */
    private Intent click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadow.getNextStartedActivity();
    }

    /**
     * Polls up to 100 times, 100 ms apart (about 10 s), idling the main looper each round so
     * posted results land; on timeout it returns quietly and leaves the caller's assert to fail.
     */
    private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Each row opens its screen with the extras that screen reads; the one-key row asks the launcher for the shortcut. */
    @Test
    public void rowsOpenTheirScreens() throws Exception {
        assertEquals(RalraLiaFeedbackActivity.class.getName(), click(R.id.layout_feedback).getComponent().getClassName());
        assertEquals(RecommendAppActivity.class.getName(), click(R.id.layout_recommendation).getComponent().getClassName());
        assertEquals(HelpActivity.class.getName(), click(R.id.layout_help).getComponent().getClassName());
        assertEquals(ThemeActivity.class.getName(), click(R.id.layout_theme).getComponent().getClassName());
        assertEquals(PwdResetActivity.class.getName(), click(R.id.layout_pwd_reset).getComponent().getClassName());
        Intent lock = click(R.id.layout_pwd_setting);
        assertEquals(LockActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals(4, lock.getIntExtra("start_lock_type", -1));
        Intent thanks = click(R.id.layout_thank);
        assertEquals("INTENT_THINK_VALUE_THINK", thanks.getStringExtra("INTENT_THINK_KEY"));

        // The shortcut row starts no activity but sends a broadcast, so the last broadcast sent is
        // checked.
        click(R.id.layout_one_key);
        List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", sent.get(sent.size() - 1).getAction());

        // An activity that accepts ACTION_SEND of images is registered so the share query finds a
        // target and the row starts a chooser.
        ComponentName messenger = new ComponentName("org.example.messenger", "org.example.messenger.Send");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("image/*");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(messenger);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(messenger, filter);
        Intent share = click(R.id.layout_share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
    }

    /** Clearing the cache empties the cache folder. */
    @Test
    public void clearCacheEmptiesFolder() throws Exception {
        // 4096 zero bytes written into the cache folder.
        File junk = new File(activity.getCacheDir(), "junk.bin");
        Files.write(junk.toPath(), new byte[4096]);
        click(R.id.layout_cache);
        waitFor(() -> !junk.exists());
        // Checked again because waitFor does not fail by itself on timeout.
        assertTrue(!junk.exists());
    }

    /** The update check asks the server and offers the newer version in a dialog. */
    @Test
    public void updateCheckOffersNewerVersion() throws Exception {
        // The check gets its reply off the main thread, and the dialog appears once that reply is
        // posted.
        click(R.id.layout_check);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // The positive button starts an activity whose data string is the download address of the
        // newer version.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://license.vendor.example/gallery/myphoto-1.1.apk",
                shadow.getNextStartedActivity().getDataString());
    }
}
