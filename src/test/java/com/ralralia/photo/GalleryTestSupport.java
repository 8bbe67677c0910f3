package com.ralralia.photo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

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

    /** The home's album labels, "name (count)", as its cells show them. */
    public static List<String> labels(GridView grid) {
        List<String> labels = new ArrayList<String>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            labels.add(((TextView) ((LinearLayout) cell).getChildAt(1)).getText().toString());
        }
        return labels;
    }

    /** The first grid in the view's tree, or null. */
    public static GridView findGrid(View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView found = findGrid(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
