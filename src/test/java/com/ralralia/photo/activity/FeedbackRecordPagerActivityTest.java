/*
 * Checks that a photo sent with a feedback can be opened from the feedback list in
 * FeedbackRecordPagerActivity. The stub server holds the photo's bytes, and an ApiClient sends a
 * FeedbackAddRequest whose image carries the address. The test waits until the server has recorded
 * that address. It then opens RalraLiaFeedbackActivity, taps the photo in the matching row and
 * reads the "position" extra of the intent that tap started. That extra indexes
 * PrivacyConfig.fakeItems and is passed to the pager, whose title must read "index/count" both
 * before and after paging.
 */
package com.ralralia.photo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.ralralia.myphoto.R;
import com.ralralia.photo.GalleryTestSupport;
import com.ralralia.photo.feedback.FeedbackAddRequest;
import com.ralralia.photo.model.FeedbackImage;
import com.ralralia.photo.model.FeedbackRecord;
import com.torrorex.photo.httplibrary.c.ApiClient;
import com.torrorex.photo.httplibrary.c.BaseResult;
import com.torrorex.photo.privacylib.PrivacyConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import stubs.server.GalleryEndpoints;

@RunWith(RobolectricTestRunner.class)
public class FeedbackRecordPagerActivityTest {
    @Before
    public void setUp() {
        stubs.AppHost.start();
    }

    /** A photo sent with the feedback, tapped in the record list from the server, opens the pager on it; paging updates the index. */
    @Test
    public void sentPhotoOpensPagerFromRecordList() throws Exception {
        String url = "http://uploads.example/pager1";
        // The stub server stores the bytes of a real camera photo under the key that ends the url,
        // so the address in the feedback has content behind it.
        GalleryEndpoints.uploads.put("pager1", Files.readAllBytes(new File(stubs.AppHost.photoFolder(), "Camera/IMG_20240512_093012.jpg").toPath()));
        FeedbackImage image = new FeedbackImage();
        image.url = url;
        ApiClient client = new ApiClient();
        // Both callbacks are empty: the test checks the outcome on the stub server's feedback
        // list, not through the client's answers.
        client.setListener(new ApiClient.ResponseListener() {
            @Override
            public void onFailure(int id) {
            }

            @Override
            public void onResponse(int id, BaseResult result) {
            }
        });
        client.send(new FeedbackAddRequest(RuntimeEnvironment.getApplication(), new FeedbackRecord("Blurred"),
                Collections.singletonList(image)), true);
        GalleryTestSupport.waitFor(() -> GalleryEndpoints.feedbacks.stream().anyMatch(f -> url.equals(f.content)), 100, 100);

        RalraLiaFeedbackActivity list = Robolectric.buildActivity(RalraLiaFeedbackActivity.class).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.lv_feedback_record);
        // Greater than zero, not at least zero: row 0 of this list holds the default reply on a
        // first visit, so the sent photo's row comes after it.
        GalleryTestSupport.waitFor(() -> GalleryTestSupport.feedbackRow(rows, url) > 0, 100, 100);
        // The adapter builds the row off screen, and the click goes to the image view inside it,
        // which starts the pager intent recorded by the shadow.
        rows.getAdapter().getView(GalleryTestSupport.feedbackRow(rows, url), null, rows).findViewById(R.id.iv_reply_item_person).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        // The default is -1, so a missing extra makes the get below throw and fail the test.
        int position = intent.getIntExtra("position", -1);
        int count = PrivacyConfig.fakeItems.size();
        assertEquals(url, PrivacyConfig.fakeItems.get(position).thumbPath);

        FeedbackRecordPagerActivity pager = Robolectric.buildActivity(FeedbackRecordPagerActivity.class, intent).setup().get();
        TextView title = (TextView) pager.findViewById(R.id.tv_title);
        // The title is one-based: position 2 in a list of 5 should read "3/5".
        assertEquals((position + 1) + "/" + count, title.getText().toString());
        ((ViewPager) pager.findViewById(R.id.viewpager)).setCurrentItem(0);
        // Running the main looper's queued work lets the page change reach the title before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1/" + count, title.getText().toString());
        list.onBackPressed(); // leaving the list (the form takes a first back) drops its shared client
        list.onBackPressed();
    }
}
