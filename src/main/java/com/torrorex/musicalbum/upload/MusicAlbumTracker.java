/*
 * Reports user actions on a music album to Umeng analytics, each as a named event carrying the
 * album id under music_album_id. Only an album click also sends a MusicRateRequest to the server.
 */
package com.torrorex.musicalbum.upload;

import android.content.Context;

import com.torrorex.musicalbum.network.MusicRateRequest;
import com.torrorex.photo.httplibrary.c.ApiClient;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public final class MusicAlbumTracker {
    private static ApiClient requestQueue;

    /**
     * Lazily creates one ApiClient shared by all rate requests; no listener is attached to it
     * here.
     */
    private static ApiClient getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = new ApiClient();
        }
        return requestQueue;
    }

    /**
     * The only tracker that also contacts the server, sending the rate request through sendJson
     * after logging the event.
     */
    public static void trackAlbumClick(Context c, String id) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("music_album_id", id);
        MobclickAgent.onEvent(c, "music_album_click", map);
        MusicRateRequest request = new MusicRateRequest(c, id);
        getRequestQueue().sendJson(request);
    }

    public static void trackDownloadClick(Context c, String id) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("music_album_id", id);
        MobclickAgent.onEvent(c, "music_album_download_click", map);
    }

    public static void trackEditClick(Context c, String id) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("music_album_id", id);
        MobclickAgent.onEvent(c, "music_album_edit_click", map);
    }

    public static void trackShareClick(Context c, String id) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("music_album_id", id);
        MobclickAgent.onEvent(c, "music_album_share_click", map);
    }

}
