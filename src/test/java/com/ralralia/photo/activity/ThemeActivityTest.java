/*
 * Opens the theme grid of 18 cells and clicks the fourth one (position 3). It then checks that
 * ThemeUtils returns 11 and that a freshly built cell for position 3 shows its check mark while
 * the cell for position 2 does not.
 */
package com.ralralia.photo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.ralralia.myphoto.R;
import com.torrorex.photo.flags.theme.ThemeUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemeActivityTest {
    @Before
    public void setUp() {
        stubs.AppHost.start();
    }

    /** Picking the fourth theme keeps its id (11, the dark one of the second pair) and marks it. */
    @Test
    public void pickedThemeIsKeptAndMarked() {
        ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.gridview_theme);
        assertEquals(18, grid.getAdapter().getCount());

        // Position 3 maps to theme id 11, not 4, so ids follow the adapter's own table and not the
        // grid index.
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(11, ThemeUtils.getTheme(activity));
        // getView with no recycled view builds new cells, so their check marks reflect the
        // adapter's current selection and not a stale row.
        View picked = grid.getAdapter().getView(3, null, grid);
        View other = grid.getAdapter().getView(2, null, grid);
        assertEquals(View.VISIBLE, picked.findViewById(R.id.iv_check).getVisibility());
        assertEquals(View.GONE, other.findViewById(R.id.iv_check).getVisibility());
    }
}
