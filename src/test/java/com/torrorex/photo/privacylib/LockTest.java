/*
 * Robolectric tests drive the lock screen by clicking its digit buttons and confirm button, then
 * check what the lock stores and which activity it starts next. Before each test, setUp calls
 * stubs.AppHost.start. Every test builds its own LockActivity and shares two helpers: type clicks
 * digit buttons, and ok confirms and lets the main looper run. The tests cover first-time PIN
 * setup, the real and decoy PINs, and the lockout with an intruder photo after three wrong PINs.
 */
package com.torrorex.photo.privacylib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.torrorex.photo.privacylib.activity.LockActivity;
import com.torrorex.photo.privacylib.activity.PrivacyActivity;
import com.torrorex.photo.privacylib.activity.SetQuestionActivity;
import com.torrorex.photo.privacylib.image.FileUtil;
import com.torrorex.photo.privacylib.image.KeyFileStore;
import com.torrorex.photo.privacylib.image.SecurityPrefs;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LockTest {

    @Before
    public void setUp() {
        stubs.AppHost.start();
    }

    /**
     * Each character becomes a resource name looked up at runtime in the activity's package, so
     * "12" clicks btn_num1 and then btn_num2. Only characters with a matching btn_num view can be
     * typed.
     */
    static void type(Activity a, String digits) {
        for (char c : digits.toCharArray()) {
            int id = a.getResources().getIdentifier("btn_num" + c, "id", a.getPackageName());
            ((Button) a.findViewById(id)).performClick();
        }
    }

    static void ok(Activity a) {
        a.findViewById(PrivacyLibResources.Id.iv_ok).performClick();
        // Advances the main looper by one second so that work the confirm click posted, including
        // delayed work, runs before the test asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void setPinThenQuestionThenVerifyOpensVault() {
        LockActivity lock = Robolectric.buildActivity(LockActivity.class, new Intent()).setup().get();
        type(lock, "1234");
        // Focus moves to the confirm field before the second "1234" is typed, so that entry is
        // taken as the confirmation rather than more digits in the first field.
        lock.findViewById(PrivacyLibResources.Id.et_password_confirm).requestFocus();
        type(lock, "1234");
        ok(lock);
        assertEquals("1234", KeyFileStore.loadKeyInfo(lock).password);
        // getNextStartedActivity removes and returns the oldest started intent that has not been
        // taken yet.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SetQuestionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("open_question_type", -1));
    }

    /**
     * Saves the real PIN 1234, the decoy PIN 999 and a question with its answer before building
     * the lock. With these stored, the lock checks an entered PIN instead of asking for a new one.
     */
    private LockActivity lockWithPins() {
        KeyFileStore.savePassword(RuntimeEnvironment.getApplication(), "1234");
        KeyFileStore.saveFakePassword(RuntimeEnvironment.getApplication(), "999");
        SecurityPrefs.setQuestion(RuntimeEnvironment.getApplication(), "Q");
        SecurityPrefs.setAnswer(RuntimeEnvironment.getApplication(), "A");
        return Robolectric.buildActivity(LockActivity.class, new Intent()).setup().get();
    }

    @Test
    public void rightPinOpensVaultAndDecoyPinOpensDecoyVault() {
        LockActivity lock = lockWithPins();
        type(lock, "1234");
        ok(lock);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), next.getComponent().getClassName());
        // privacy_type 0 marks the real vault; the decoy PIN below must give 1.
        assertEquals(0, next.getIntExtra("privacy_type", -1));

        // A new lock is built so the decoy PIN is entered on its own fresh screen.
        lock = Robolectric.buildActivity(LockActivity.class, new Intent()).setup().get();
        type(lock, "999");
        ok(lock);
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("privacy_type", -1));
    }

    @Test
    public void threeWrongPinsLockThePadAndTakeAnIntruderPhoto() {
        LockActivity lock = lockWithPins();
        // Two wrong PINs go through ok. The third is confirmed separately with a two-second idle,
        // which leaves time for the lockout and the photo to finish.
        for (int i = 0; i < 2; i++) {
            type(lock, "555");
            ok(lock);
        }
        type(lock, "555");
        lock.findViewById(PrivacyLibResources.Id.iv_ok).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(!lock.findViewById(PrivacyLibResources.Id.iv_ok).isEnabled());
        // Exactly one file must be in the invade directory, and it must be a non-empty file whose
        // name ends in .jpg.btowspc.
        File[] shots = new File(FileUtil.getInvadePath(lock)).listFiles();
        assertEquals(1, shots.length);
        assertTrue(shots[0].getName().endsWith(".jpg.btowspc"));
        assertTrue("the photo is not empty", shots[0].length() > 0);
    }
}
