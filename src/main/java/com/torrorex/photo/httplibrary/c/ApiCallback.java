/*
 * Delivers OkHttp's asynchronous outcome for one ApiRequest to its ApiClient's listener, naming
 * the call by the int id stored as the HTTP request tag.
 */
package com.torrorex.photo.httplibrary.c;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

class ApiCallback implements Callback {

    final ApiClient client;
    final ApiRequest request;

    ApiCallback(ApiClient client, ApiRequest request)
    {
        this.client = client;
        this.request = request ;
    }

    @Override
    public void onFailure(Request request, IOException e)
    {
        if (client.listener != null)
        {
            client.listener.onFailure((int)request.tag());
        }
    }

    @Override
    public void onResponse(Response response) throws IOException
    {
        BaseResult result ;
        if (client.listener != null)
        {
            // Exceptions from parseResponse and from the listener's own onResponse both end in
            // onFailure with the same id.
            try {
                result = this.request.parseResponse(response) ;
                client.listener.onResponse((int)response.request().tag(), result);
            } catch (Exception e) {
                e.printStackTrace();
                client.listener.onFailure((int) response.request().tag());
            }
        }
        else
        {
            // With no listener nothing reads the body, so it is closed here to release the
            // connection.
            response.body().close();
        }
    }
}
