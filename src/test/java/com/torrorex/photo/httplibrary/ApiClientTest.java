/*
 * Sends two requests through one ApiClient to the stub server's echo handler. The handler replies
 * with the HTTP method and the request body. The listener set once on the client stores each reply
 * in an array slot indexed by request id and counts down the current latch. That lets each send be
 * awaited before the next and matched to its id.
 */
package com.torrorex.photo.httplibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.squareup.okhttp.Response;
import com.torrorex.photo.httplibrary.c.ApiClient;
import com.torrorex.photo.httplibrary.c.ApiRequest;
import com.torrorex.photo.httplibrary.c.BaseResult;
import com.torrorex.photo.httplibrary.c.RequestParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubs.AppHost;
import stubs.server.StubServer;

/** The shared HTTP client as the screens use it: the reply reaches the listener set on the client. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    /**
     * Holds the raw text body of a reply.
     */
    static class Result extends BaseResult {
        String body;
    }

    static class EchoRequest extends ApiRequest {
        EchoRequest(int id, boolean withParams) {
            interfaceName = "echo";
            setId(id);
            if (withParams) {
                params.put("name", "photo");
            }
        }

        /**
         * Null parameters make the client send a GET; with the name pair the client posts the
         * pairs as a form body, as the echoed "POST name=photo" shows.
         */
        @Override
        public RequestParams getParams() {
            return params.getPairs().isEmpty() ? null : params;
        }

        @Override
        protected BaseResult parseResponse(Response response) throws Exception {
            Result result = new Result();
            result.body = response.body().string();
            return result;
        }
    }

    @Test
    public void postsThenGetsAndEachReplyReachesTheListener() throws Exception {
        AppHost.start();
        // Reads the whole body and echoes "METHOD body", for example "POST name=photo", or "GET "
        // followed by nothing for a bodiless request.
        AppHost.server().handle(null, "/scenephotos/echo.php", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            StubServer.reply(exchange, 200, "text/plain",
                    (exchange.getRequestMethod() + " " + body.toString("UTF-8")).getBytes(StandardCharsets.UTF_8));
        });
        // Three slots so ids 1 and 2 index directly; slot 0 stays unused.
        String[] replies = new String[3];
        // The latch sits in a one-element array so the listener built once counts down whichever
        // latch is current after the second send replaces it.
        CountDownLatch[] done = {new CountDownLatch(1)};
        ApiClient client = new ApiClient();
        client.setListener(new ApiClient.ResponseListener() {
            @Override
            public void onFailure(int id) {
                replies[id] = "failed";
                done[0].countDown();
            }

            @Override
            public void onResponse(int id, BaseResult result) {
                replies[id] = ((Result) result).body;
                done[0].countDown();
            }
        });
        client.send(new EchoRequest(1, true), true);
        // The wait is bounded at 20 seconds; a failure writes "failed" into the slot and still
        // counts down, so it shows up in the equality check rather than as a timeout.
        assertTrue(done[0].await(20, TimeUnit.SECONDS));
        assertEquals("POST name=photo", replies[1]);

        done[0] = new CountDownLatch(1);
        client.send(new EchoRequest(2, false), true);
        assertTrue(done[0].await(20, TimeUnit.SECONDS));
        assertEquals("GET ", replies[2]);
    }
}
