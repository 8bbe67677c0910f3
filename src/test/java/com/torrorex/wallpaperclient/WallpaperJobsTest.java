package com.torrorex.wallpaperclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import android.view.View;
import android.view.ViewGroup;

import com.torrorex.wallpaperclient.ui.activity.CateDetailActivity;
import com.torrorex.wallpaperclient.ui.activity.ThemeDetailActivity;
import com.torrorex.wallpaperclient.ui.activity.WallpaperCateActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class WallpaperJobsTest {

    @Before
    public void setUp() {
        stubs.AppHost.start();
    }

    /** Runs the main looper until the condition holds (network answers come on other threads). */
    static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    static <T extends View> List<T> find(View root, Class<T> type, List<T> into) {
        if (type.isInstance(root)) {
            into.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                find(((ViewGroup) root).getChildAt(i), type, into);
            }
        }
        return into;
    }

    static List<RecyclerView> lists(Activity activity) {
        return find(activity.getWindow().getDecorView(), RecyclerView.class, new ArrayList<>());
    }

    /** Taps item position of the list once it is laid out, and starts the activity that the tap asks for. */
    static <A extends Activity> A open(Activity from, RecyclerView list, int position, Class<A> next) throws InterruptedException {
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(next, intent).setup().get();
    }

    /** A category's latest wallpapers load a page at a time as the list is scrolled; its themes tab lists its albums; an album lists its images. */
    @Test
    @Config(qualifiers = "w360dp-h200dp")
    public void browseCategoryThemesAndAlbum() throws Exception {
        Activity cates = Robolectric.buildActivity(WallpaperCateActivity.class, new Intent()).setup().get();
        RecyclerView cateList = lists(cates).get(0);
        waitFor(() -> cateList.getAdapter() != null);
        CateDetailActivity detail = open(cates, cateList, 1, CateDetailActivity.class);
        RecyclerView latest = lists(detail).get(0);
        waitFor(() -> latest.getAdapter() != null && latest.getAdapter().getItemCount() == 4);
        latest.scrollBy(0, 2000);
        waitFor(() -> latest.getAdapter().getItemCount() == 6);

        detail.findViewById(AppResources.IdRes.theme_layout).performClick();
        RecyclerView themes = lists(detail).get(1);
        waitFor(() -> themes.getAdapter() != null && themes.getAdapter().getItemCount() == 2);
        ThemeDetailActivity album = open(detail, themes, 0, ThemeDetailActivity.class);
        RecyclerView images = lists(album).get(0);
        waitFor(() -> images.getAdapter() != null && images.getAdapter().getItemCount() == 3);
    }

    @Test
    public void categoriesComeFromTheServer() throws Exception {
        Activity activity = Robolectric.buildActivity(WallpaperCateActivity.class, new Intent()).setup().get();
        RecyclerView list = activity.findViewById(AppResources.IdRes.wallpaper_cate_rv);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getItemCount());
    }
}
