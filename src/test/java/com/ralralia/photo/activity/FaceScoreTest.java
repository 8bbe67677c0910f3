package com.ralralia.photo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.ralralia.myphoto.R;
import com.ralralia.photo.GalleryTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FaceScoreTest {
    @Before
    public void setUp() {
        stubs.AppHost.start();
    }

    /** A picked photo opens the face score with its id and path; with no face found it says so and closes. */
    @Test
    public void pickedPhotoWithoutFace() throws Exception {
        Intent start = new Intent().putExtra("INTENT_SELECT_PICTURE_TYPE_KEY", 0);
        SelectPictureActivity select = Robolectric.buildActivity(SelectPictureActivity.class, start).setup().get();
        GridView grid = (GridView) select.findViewById(R.id.gridView);
        GalleryTestSupport.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0, 100, 100);
        grid.performItemClick(null, 0, 0);
        select.findViewById(R.id.btn_selected).performClick();
        Intent open = shadowOf(select).getNextStartedActivity();
        assertEquals(FaceScoreActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getStringExtra("INTENT_KEY_FACE_SCORE_IMAGE_PATH").startsWith("/"));
        assertTrue(open.getLongExtra("INTENT_KEY_FACE_SCORE_IMAGE_ID", 0) > 0);

        FaceScoreActivity face = Robolectric.buildActivity(FaceScoreActivity.class, open).setup().get();
        GalleryTestSupport.waitFor(face::isFinishing, 100, 100);
        String tip = ShadowToast.getTextOfLatestToast();
        assertNotNull(tip);
        assertTrue(tip, Arrays.asList(face.getResources().getStringArray(R.array.toast_no_face)).contains(tip));
    }
}
