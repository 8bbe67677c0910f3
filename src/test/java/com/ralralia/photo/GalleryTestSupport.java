package com.ralralia.photo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralralia.photo.model.FeedbackRecord;

import java.util.ArrayList;
import java.util.List;

import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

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

    /** The feedback list's row that shows the record with this content, or -1 (row 0 is the default reply). */
    public static int feedbackRow(ListView rows, String content) {
        for (int i = 1; i < rows.getAdapter().getCount(); i++) {
            if (content.equals(((FeedbackRecord) rows.getAdapter().getItem(i)).content)) {
                return i;
            }
        }
        return -1;
    }

    /** The first grid in the view's tree, or null. */
    public static GridView findGrid(View view) {
        return (GridView) find(view, v -> v instanceof GridView);
    }

    /** The first view of the view's tree, itself first, that matches, or null. */
    public static View find(View view, Predicate<View> matches) {
        if (matches.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), matches);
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
