package com.torrorex.photo.collagewiz;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** Shared steps of the collage, frame and sticker tests: the media stand-in's photos and waiting for worker threads. */
public final class CollageTestSupport {
    private CollageTestSupport() {
    }

    /** The first n photos of the media stand-in's camera album, as the gallery's multi-select hands them on. */
    public static ArrayList<String> photos(int n) {
        stubs.AppHost.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File[] files = new File(stubs.AppHost.photoFolder(), "Camera").listFiles((d, name) -> name.endsWith(".jpg"));
        java.util.Arrays.sort(files);
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < n; i++) paths.add(files[i].getAbsolutePath());
        return paths;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
    }

    /** Lets worker threads and the main looper run until done holds (at most about 10 s). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Lays the activity's views out at the screen's size, as a frame on screen would. */
    public static void layout(View root) {
        int w = root.getResources().getDisplayMetrics().widthPixels, h = root.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        idle();
    }

    public static int childCount(View view) {
        return view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() : 0;
    }

    /** Waits until the stand-in server's use counts (its setrate list of "type:id":n) hold count. */
    public static void awaitRate(String host, String count) throws InterruptedException {
        await(() -> {
            try {
                java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://" + host + "/api/setrate.php").openConnection();
                try (java.io.InputStream in = c.getInputStream()) {
                    return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains(count);
                }
            } catch (java.io.IOException e) {
                return false;
            }
        });
    }
}
