package com.ralralia.photo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Shared steps of the gallery's tests. */
public final class GalleryTestSupport {
    private GalleryTestSupport() {
    }

    /** The media database is a singleton that outlives each test's storage: each test opens its own. */
    public static void freshMediaDatabase() throws ReflectiveOperationException {
        java.lang.reflect.Field instance = com.ralralia.photo.data2.MediaDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Runs the main looper, at most tries times sleepMillis apart, while background work goes on, until done holds. */
    public static void waitFor(BooleanSupplier done, int tries, int sleepMillis) throws InterruptedException {
        for (int i = 0; i < tries && !done.getAsBoolean(); i++) {
            Thread.sleep(sleepMillis);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
