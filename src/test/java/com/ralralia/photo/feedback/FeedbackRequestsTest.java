/*
 * Sends feedback requests through ApiClient and checks the results it hands to its listener. setUp
 * installs a listener that puts each result, or a "failed <id>" string, into a bounded queue, and
 * answer() waits up to 20 seconds for the next entry. Each send is therefore followed by exactly
 * one answer() call before the next send, so answers stay paired with their requests. The tests
 * cast each answer to the result type they expect; a failure string in the queue would make that
 * cast throw.
 */
package com.ralralia.photo.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ralralia.photo.model.FeedbackImage;
import com.ralralia.photo.model.FeedbackRecord;
import com.torrorex.photo.httplibrary.c.ApiClient;
import com.torrorex.photo.httplibrary.c.BaseResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FeedbackRequestsTest {
    /**
     * Holds at most four pending answers; add throws IllegalStateException if a fifth arrives
     * before one is taken.
     */
    private final BlockingQueue<Object> answers = new ArrayBlockingQueue<>(4);
    private ApiClient client;
    private Context context;

    @Before
    public void setUp() {
        stubs.AppHost.start();
        context = RuntimeEnvironment.getApplication();
        client = new ApiClient();
        client.setListener(new ApiClient.ResponseListener() {
            @Override
            public void onFailure(int id) {
                answers.add("failed " + id);
            }

            @Override
            public void onResponse(int id, BaseResult result) {
                answers.add(result);
            }
        });
    }

    private Object answer() throws InterruptedException {
        // poll returns null when nothing arrives within 20 seconds, which the next line turns into
        // a failure with the message "no answer".
        Object answer = answers.poll(20, TimeUnit.SECONDS);
        assertNotNull("no answer", answer);
        return answer;
    }

    /** A sent line and a form with an image come back in the user's list, the image as its own record. */
    @Test
    public void sentFeedbackIsListedBack() throws Exception {
        client.send(new FeedbackAddRequest(context, new FeedbackRecord("The album is empty"), null), true);
        FeedbackAddResult added = (FeedbackAddResult) answer();
        assertEquals("1", added.status);

        FeedbackImage image = new FeedbackImage();
        image.url = "http://uploads.example/k1";
        client.send(new FeedbackAddRequest(context, new FeedbackRecord("See the picture", "me@example.org"),
                Collections.singletonList(image)), true);
        // The second send's answer is taken without checks so it does not stay queued and get read
        // as the list request's answer.
        answer();

        client.send(new FeedbackListRequest(context), true);
        FeedbackListResult list = (FeedbackListResult) answer();
        assertEquals("1", list.status);
        // Sorting uses FeedbackRecord's own ordering, after which the last record is expected to
        // be the image record from the second send.
        Collections.sort(list.items);
        FeedbackRecord last = list.items.get(list.items.size() - 1);
        assertEquals("http://uploads.example/k1", last.content);
        assertEquals(FeedbackRecord.TYPE_IMAGE, last.type);
        assertEquals(FeedbackRecord.SENDER_PERSON, last.role);
        assertTrue(list.items.stream().anyMatch(r -> "The album is empty".equals(r.content)));
    }

    /** The upload token and the error log's address are accepted by the feedback server. */
    @Test
    public void tokenAndLog() throws Exception {
        client.send(new TokenRequest(context), true);
        String token = ((TokenResult) answer()).getToken();
        // The token must have exactly three parts separated by colons.
        assertEquals(3, token.split(":").length);

        client.send(new FeedbackLogRequest(context, "http://uploads.example/log1"), true);
        assertEquals("1", ((FeedbackLogResult) answer()).status);
    }
}
