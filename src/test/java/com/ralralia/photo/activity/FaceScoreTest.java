/*
 * Drives the face score screen the way a user reaches it: a test draws a bitmap, picks the first
 * photo in the picture picker, writes the bitmap over that photo's file as a JPEG, then starts the
 * score screen with the intent the picker sent. A faceless landscape must end in a no-face toast
 * and a finished screen. A drawn face must get a visible score, a frame with the face's
 * proportions and at least three labels. The controller built by score is kept in a field so the
 * teardown can destroy the screen after each test.
 */
package com.ralralia.photo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.ralralia.myphoto.R;
import com.ralralia.photo.GalleryTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceScoreTest {
    /**
     * Stays null if a test fails before score builds the screen, which is why leave checks it.
     */
    private org.robolectric.android.controller.ActivityController<FaceScoreActivity> shown;

    @Before
    public void setUp() {
        stubs.AppHost.start();
    }

    /** A landscape of our own: sky, grass and an orange sun. */
    static Bitmap landscape() {
        Bitmap b = Bitmap.createBitmap(480, 360, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        c.drawColor(0xff78aee0);
        p.setColor(0xff3f7f34);
        // The grass band runs from y 220 to the bottom edge at 360, across the full 480 width.
        c.drawRect(0, 220, 480, 360, p);
        p.setColor(0xffff8a3c);
        c.drawCircle(360, 90, 50, p);
        return b;
    }

    /** The landscape with a smiling face drawn in front: hair, skin, eyes and an open mouth. */
    static Bitmap portrait() {
        // Built on the landscape so the face is the only difference between the two tests'
        // pictures.
        Bitmap b = landscape();
        Canvas c = new Canvas(b);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(0xff3b2a20);
        c.drawOval(150, 40, 330, 200, p);
        p.setColor(0xffe0ac8c);
        // The skin oval is 140 wide (170 to 310) and 200 tall (70 to 270), the ratio the frame
        // test expects.
        c.drawOval(170, 70, 310, 270, p);
        p.setColor(0xff202020);
        c.drawCircle(210, 150, 10, p);
        c.drawCircle(270, 150, 10, p);
        p.setColor(0xffa03040);
        c.drawOval(200, 205, 280, 235, p);
        return b;
    }

    /** The gallery's face score as a user reaches it: the picker's first photo, which here shows the picture. */
    private FaceScoreActivity score(Bitmap picture) throws Exception {
        Intent start = new Intent().putExtra("INTENT_SELECT_PICTURE_TYPE_KEY", 0);
        SelectPictureActivity select = Robolectric.buildActivity(SelectPictureActivity.class, start).setup().get();
        GridView grid = (GridView) select.findViewById(R.id.gridView);
        // The picker fills its grid in the background, so this polls up to 100 times, 100 ms
        // apart, for at least one photo.
        GalleryTestSupport.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0, 100, 100);
        grid.performItemClick(null, 0, 0);
        select.findViewById(R.id.btn_selected).performClick();
        Intent open = shadowOf(select).getNextStartedActivity();
        assertEquals(FaceScoreActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getLongExtra("INTENT_KEY_FACE_SCORE_IMAGE_ID", 0) > 0);
        // Try-with-resources closes the stream so the whole JPEG is on disk before the score
        // screen opens the path.
        try (FileOutputStream out = new FileOutputStream(open.getStringExtra("INTENT_KEY_FACE_SCORE_IMAGE_PATH"))) {
            picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        shown = Robolectric.buildActivity(FaceScoreActivity.class, open).setup();
        return shown.get();
    }

    /** The screen is left as a user leaves it, which lets go of its face labeller. */
    @After
    public void leave() {
        if (shown != null) shown.pause().stop().destroy();
    }

    /** With no face found it says so and closes. */
    @Test
    public void pictureWithoutFaceIsRefused() throws Exception {
        FaceScoreActivity face = score(landscape());
        GalleryTestSupport.waitFor(face::isFinishing, 100, 100);
        String tip = ShadowToast.getTextOfLatestToast();
        assertNotNull(tip);
        // Any entry of the no-face array is accepted, and a failure message shows the toast that
        // did appear.
        assertTrue(tip, Arrays.asList(face.getResources().getStringArray(R.array.toast_no_face)).contains(tip));
    }

    /** The face gets its frame where it is drawn, a score above it and its labels beside it. */
    @Test
    public void faceIsFramedScoredAndLabelled() throws Exception {
        FaceScoreActivity face = score(portrait());
        TextView scoreText = face.findViewById(R.id.tv_face_score_top_show);
        // The score text only turns visible once the face work has finished, so it serves as the
        // wait condition.
        GalleryTestSupport.waitFor(() -> scoreText.getVisibility() == View.VISIBLE, 100, 100);
        assertFalse(face.isFinishing());
        assertTrue(scoreText.getText().length() > 0);
        ViewGroup.MarginLayoutParams frame = (ViewGroup.MarginLayoutParams) face.findViewById(R.id.iv_face_frame).getLayoutParams();
        // The drawn face gives 200 / 140 ≈ 1.43, and the frame's height over width must land
        // within 0.1 of that.
        assertEquals("as high and wide as the drawn face", 200 / 140f, frame.height / (float) frame.width, 0.1f);
        assertTrue(((ViewGroup) face.findViewById(R.id.layout_other_label)).getChildCount() >= 3);
    }
}
