package com.ralralia.photo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.ralralia.myphoto.R;
import com.torrorex.photo.privacylib.PrivacyConfig;
import com.torrorex.photo.privacylib.PrivacyLibResources;
import com.torrorex.photo.privacylib.model.MediaItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    @Before
    public void setUp() {
        stubs.AppHost.start();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** A month chip (made from the photos' dates) finds that month's photos; a tap on one opens the pager there. */
    private Intent searchMonthAndOpen() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        LinearLayout months = (LinearLayout) search.findViewById(R.id.layout_times);
        waitFor(() -> months.getChildCount() > 0);
        shadowOf(search).setCurrentFocus(search.findViewById(R.id.et_search)); // the search field has the focus
        for (int i = 0; i < months.getChildCount(); i++) {
            if ("2024.5".equals(months.getChildAt(i).getTag())) {
                months.getChildAt(i).performClick();
            }
        }
        GridView grid = (GridView) search.findViewById(R.id.gridView);
        waitFor(() -> grid.getAdapter().getCount() == 2);
        for (MediaItem item : search.resultsByTab.get(search.currentTab)) {
            assertTrue(item.path, item.path.contains("IMG_202405"));
        }
        grid.getAdapter().getView(1, null, grid).performClick();
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchPagerActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void monthSearchOpensPhotoInPager() throws Exception {
        Intent intent = searchMonthAndOpen();
        assertEquals(1, intent.getIntExtra("position", -1));
        assertEquals(2, PrivacyConfig.hideItems.size());
    }

    /** The pager's edit opens the editor on the shown photo; delete, once confirmed, takes its file and media row away. */
    @Test
    public void pagerEditsAndDeletes() throws Exception {
        SearchPagerActivity pager = Robolectric.buildActivity(SearchPagerActivity.class, searchMonthAndOpen()).setup().get();
        MediaItem shown = PrivacyConfig.hideItems.get(1);
        File file = new File(shown.path);
        pager.findViewById(R.id.layout_reduction).performClick();
        Intent edit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.torrorex.photo.editor.module.edit.ui.activity.MainEditActivity", edit.getComponent().getClassName());
        assertEquals(Uri.fromFile(file), edit.getParcelableExtra("intent_uri_edit_image"));

        pager.findViewById(R.id.layout_del).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(PrivacyLibResources.Id.tv_del).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(file.exists());
        try (Cursor row = pager.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Images.Media._ID + "=?", new String[]{String.valueOf(shown.id)}, null)) {
            assertEquals(0, row.getCount());
        }
        assertEquals(1, PrivacyConfig.hideItems.size());
    }
}
