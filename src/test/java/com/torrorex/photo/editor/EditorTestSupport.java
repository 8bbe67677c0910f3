package com.torrorex.photo.editor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.function.BooleanSupplier;

/** Shared steps of the editor tests: a photo of the media stand-in loaded as the editor loads it. */
final class EditorTestSupport {
    private EditorTestSupport() {
    }

    /** A photo of the media stand-in's default folder (a copy of stubs/photos). */
    static File photo() {
        System.clearProperty("photos");
        stubs.AppHost.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(stubs.AppHost.photoFolder().toPath())) {
            return files.filter(p -> p.toString().endsWith(".jpg")).sorted().findFirst().get().toFile();
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** The history holds the photo, as MainEditActivity leaves it, and the tool is started the way EditModeManager starts it. */
    static <T extends Activity> T openTool(Class<T> tool) {
        Uri uri = Uri.fromFile(photo());
        BitmapHistory.getInstance().load(RuntimeEnvironment.getApplication(), uri);
        BitmapHistory.getInstance().shrinkToMaxEdge();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), tool).putExtra("intent_uri_edit_image", uri);
        T activity = Robolectric.buildActivity(tool, intent).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
    }

    /** Lets the editor's worker threads and the main looper run for about ms milliseconds. */
    static void settle(int ms) throws InterruptedException {
        for (int i = 0; i < ms / 20; i++) {
            Thread.sleep(20);
            idle();
        }
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** A finger stroke across the middle of the view. */
    static void stroke(View view) {
        render(view);
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, view.getWidth() * 0.2f, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, view.getWidth() * (0.2f + i * 0.06f), y + i, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 240, MotionEvent.ACTION_UP, view.getWidth() * 0.8f, y + 10, 0));
        idle();
        render(view);
    }

    /** Draws the view as a frame on screen would. */
    static void render(View view) {
        assertTrue("laid out", view.getWidth() > 0 && view.getHeight() > 0);
        view.draw(new android.graphics.Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** Counts pixels (every second one) that differ clearly between two same-sized bitmaps. */
    static int changedPixels(Bitmap a, Bitmap b) {
        int changed = 0;
        for (int y = 0; y < a.getHeight(); y += 2) {
            for (int x = 0; x < a.getWidth(); x += 2) {
                int p = a.getPixel(x, y), q = b.getPixel(x, y);
                int d = Math.abs(((p >> 16) & 0xff) - ((q >> 16) & 0xff)) + Math.abs(((p >> 8) & 0xff) - ((q >> 8) & 0xff)) + Math.abs((p & 0xff) - (q & 0xff));
                if (d > 60) changed++;
            }
        }
        return changed;
    }
}
