/*
 * Sends ApiRequest objects through one lazily created OkHttp client and reports each outcome to a
 * single ResponseListener. A send builds a body from the request's params, tags the HTTP request
 * with the request id and enqueues it with an ApiCallback. That callback later calls the listener
 * from OkHttp's worker thread.
 */
package com.torrorex.photo.httplibrary.c;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 请求服务器接口类
 * 使用：发送请求前需设置接口监听，否则不会收到回调
 */
public class ApiClient {

    /**
     * Content type given to every JSON body built in buildBody; form bodies carry their own type.
     */
    public static final MediaType mediaType = MediaType.parse("text/x-markdown; charset=utf-8");
    private OkHttpClient client;
    private Request.Builder requestBuilder;
    ResponseListener listener;

    public void setListener(ResponseListener listener) {
        this.listener = listener;
    }

    private void initClient() {
        // The client and its 30-second timeouts are created once and reused by later calls.
        if (client == null) {
            client = new OkHttpClient();
            client.setConnectTimeout(30 , TimeUnit.SECONDS);
            client.setWriteTimeout(30 , TimeUnit.SECONDS) ;
            client.setReadTimeout(30 , TimeUnit.SECONDS) ;
        }

        // A fresh builder per request, so a request without a body doesn't keep the last one's POST.
        requestBuilder = new Request.Builder() ;
    }

    /**
     * @param request  请求数据
     * @param addCDATA 为true时以表单方式提交参数，否则以JSON提交
     */
    public void send(ApiRequest request,boolean addCDATA) {
        // A null request returns silently, with no listener call.
        if (null == request) {
            return;
        }

        initClient();
        RequestBody body = buildBody(request , addCDATA);
        requestBuilder.tag(request.id);
        Request httpRequest = null;
        try {
            // getUrl throws when neither url nor interface name is set; that, like any failure
            // while building or enqueuing, reaches onFailure on the calling thread instead of
            // through ApiCallback.
            httpRequest = (body != null ? requestBuilder.url(request.getUrl()).post(body).build() : requestBuilder.url(request.getUrl()).build()) ;
            client.newCall(httpRequest).enqueue(
                     new ApiCallback(this, request));
            } catch (Exception e) {
                if (listener != null) {
                     listener.onFailure(request.id);
                }
        }
    }

    /**
     * Same as send with addCDATA false: params, when present, always go as a JSON body.
     */
    public void sendJson(ApiRequest request) {
        if (null == request) {
            return;
        }

        initClient();
        RequestBody body = buildBody(request , false);
        requestBuilder.tag(request.id);
        Request httpRequest = null;
        try {
            httpRequest = (body != null ? requestBuilder.url(request.getUrl()).post(body).build() : requestBuilder.url(request.getUrl()).build()) ;
            client.newCall(httpRequest).enqueue(new ApiCallback(this, request));
        } catch (Exception e) {
            if (listener != null) {
                listener.onFailure(request.id);
            }
        }
    }

    public void cancel(Object tag) {
        if (client != null) {
            client.cancel(tag) ;
        }
    }


    private RequestBody buildBody(ApiRequest request,boolean addCDATA) {
        RequestBody requestBody  = null;
        RequestParams params = request.getParams() ;
        // No params means no body, so the request is built as a GET.
        if (params != null) {
            if (!addCDATA) {
                String data = JsonBuilder.toJson(params, null);
                requestBody =  RequestBody.create(mediaType , data);
            } else {
                List<RequestParams.NameValue> pairs = params.getPairs();
                // In form mode an empty pair list also gives no body and a GET, while JSON mode
                // sends a body even for empty params, namely {}.
                if (pairs != null && !pairs.isEmpty()) {
                    FormEncodingBuilder builder = new FormEncodingBuilder();
                    for (RequestParams.NameValue pair : pairs) {
                        builder.add(pair.name, pair.value);
                    }

                    requestBody = builder.build();
                }
            }
        }

        return  requestBody;
    }


    public interface ResponseListener {
        public abstract void onFailure(int id);
        public abstract void onResponse(int id, BaseResult baseResult);
    }
}
