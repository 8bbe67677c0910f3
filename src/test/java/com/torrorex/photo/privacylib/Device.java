package com.torrorex.photo.privacylib;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.torrorex.photo.privacylib.image.PrivacyFiles;
import com.torrorex.photo.privacylib.session.MediaDataManager;
import com.torrorex.photo.privacylib.session.PicListCache;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The device around the vault's tests (the host's media store and storage), with the vault's process state reset. */
public final class Device {

    static void start() {
        stubs.AppHost.start();
        // process-wide state of the vault, which each test starts anew
        PrivacyFiles.storageRoot = null;
        PrivacyFiles.rootPaths = null;
        MediaDataManager.getInstance().release();
        PicListCache.getInstance().release();
        // bitmaps that earlier tests left in the image loader's memory cache have no pixels any more
        com.torrorex.photo.privacylib.imageloader.ImageLoaderConfigs.getLoader(org.robolectric.RuntimeEnvironment.getApplication()).clearMemoryCache();
    }

    /** Runs the main looper until the condition holds, while background work goes on. */
    static void until(BooleanSupplier done) {
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(done.getAsBoolean());
    }

    /**
     * Whether none of the vault's loads (its screens' ...LoadThread threads) still runs: a load shows its result before
     * its last step, and after a hide the vault loads its folders twice, on opening and again on resuming.
     */
    public static boolean loadsEnded() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            String name = thread.getClass().getName();
            if (name.startsWith("com.torrorex.photo.privacylib.") && name.endsWith("LoadThread")) {
                return false;
            }
        }
        return true;
    }
}
