package com.ralralia.photo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralralia.myphoto.R;
import com.ralralia.photo.GalleryTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import stubs.server.GalleryEndpoints;

@RunWith(RobolectricTestRunner.class)
public class RalraLiaFeedbackActivityTest {
    private ActivityController<RalraLiaFeedbackActivity> screen;
    private RalraLiaFeedbackActivity activity;

    @Before
    public void setUp() throws ReflectiveOperationException {
        stubs.AppHost.start();
        GalleryTestSupport.freshMediaDatabase();
        screen = Robolectric.buildActivity(RalraLiaFeedbackActivity.class).setup();
        activity = screen.get();
    }

    /** Leaving by back drops the shared client, as the user leaves the screen (the form takes a first back). */
    @After
    public void tearDown() {
        activity.onBackPressed();
        activity.onBackPressed();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        GalleryTestSupport.waitFor(done, 150, 100);
    }

    private static boolean sent(String content) {
        return GalleryEndpoints.feedbacks.stream().anyMatch(f -> f.content.equals(content));
    }

    /** A first visit shows the default reply at the top of the list and, below it, the form's input box and submit button. */
    @Test
    public void firstVisitShowsReplyAndForm() {
        ListView list = (ListView) activity.findViewById(R.id.lv_feedback_record);
        View row = list.getAdapter().getView(0, null, list);
        TextView reply = (TextView) row.findViewById(R.id.fb_reply_item);
        assertEquals(activity.getString(R.string.default_reply), reply.getText().toString());
        View input = activity.findViewById(R.id.et_content_add_image);
        View submit = activity.findViewById(R.id.btn_submit);
        assertTrue(list.isShown() && input.isShown() && submit.isShown());
        assertTrue(input.getWidth() > 0 && input.getHeight() > 0 && submit.getHeight() > 0);
        row.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int[] listAt = new int[2];
        int[] formAt = new int[2];
        list.getLocationInWindow(listAt);
        activity.findViewById(R.id.layout_submit_image).getLocationInWindow(formAt);
        assertTrue(listAt[1] + row.getMeasuredHeight() <= formAt[1]);
    }

    /** A typed line is sent and comes back in the list from the server. */
    @Test
    public void sentLineIsListed() throws Exception {
        ((EditText) activity.findViewById(R.id.et_chat)).setText("Albums load slowly");
        activity.findViewById(R.id.iv_send).performClick();
        ListView list = (ListView) activity.findViewById(R.id.lv_feedback_record);
        waitFor(() -> sent("Albums load slowly") && GalleryTestSupport.feedbackRow(list, "Albums load slowly") > 0);
    }

    /** A screen rebuilt when the device turns gets the answers to what it sends. */
    @Test
    public void turnedScreenListsSentLine() throws Exception {
        screen.recreate();
        activity = screen.get();
        ((EditText) activity.findViewById(R.id.et_chat)).setText("Turned screen");
        activity.findViewById(R.id.iv_send).performClick();
        ListView list = (ListView) activity.findViewById(R.id.lv_feedback_record);
        waitFor(() -> sent("Turned screen") && GalleryTestSupport.feedbackRow(list, "Turned screen") > 0);
    }

    /** The form: a photo picked in OtherSoftActivity is uploaded, and the form is sent with its address. */
    @Test
    public void formWithPickedImage() throws Exception {
        activity.findViewById(R.id.iv_pic).performClick();
        activity.findViewById(R.id.view_add_image).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(OtherSoftActivity.class.getName(), pick.getComponent().getClassName());

        OtherSoftActivity picker = Robolectric.buildActivity(OtherSoftActivity.class, pick).setup().get();
        waitFor(() -> !picker.items.isEmpty());
        picker.gridAdapter.getView(0, null, picker.gridView).performClick();
        int uploads = GalleryEndpoints.uploads.size();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        waitFor(() -> GalleryEndpoints.uploads.size() > uploads);

        ((EditText) activity.findViewById(R.id.et_content_add_image)).setText("The photo is rotated");
        ((EditText) activity.findViewById(R.id.et_contact_information)).setText("me@example.org");
        // the form is refused until the upload's answer has reached the screen; a sent form gets up to 2 s to arrive
        for (int i = 0; i < 50 && !sent("The photo is rotated"); i++) {
            activity.findViewById(R.id.btn_submit).performClick();
            for (int j = 0; j < 20 && !sent("The photo is rotated"); j++) {
                waitFor(() -> true);
                Thread.sleep(100);
            }
        }
        ListView list = (ListView) activity.findViewById(R.id.lv_feedback_record);
        waitFor(() -> sent("The photo is rotated") && GalleryEndpoints.feedbacks.stream()
                .anyMatch(f -> f.content.startsWith("http://uploads.example/") && f.type == 1)
                && GalleryTestSupport.feedbackRow(list, "The photo is rotated") > 0);
    }

    /** The error report uploads its listing and logs its address with the server. */
    @Test
    public void errorReportIsLogged() throws Exception {
        int logs = GalleryEndpoints.logs.size();
        activity.findViewById(R.id.tv_send_error).performClick();
        waitFor(() -> GalleryEndpoints.logs.size() > logs);
    }
}
