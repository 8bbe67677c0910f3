/*
 * UI-thread task that calls the page's show_music_photo script function and passes the JSON object
 * inline as its argument.
 */
package com.torrorex.musicalbum.js;

import android.webkit.WebView;

import org.json.JSONObject;

class PlayMusicPhotoTask implements Runnable {
    final JSHook hook;
    final JSONObject json;
    final WebView mWebView;

    PlayMusicPhotoTask(JSHook jshook, JSONObject jsonobject, WebView webview) {
        hook = jshook;
        json = jsonobject;
        mWebView = webview;
    }

    @Override
    public void run() {
        // JSONObject.toString gives a JSON literal that is also valid script, so {"a":1} becomes
        // show_music_photo({"a":1}).
        String url = "javascript:show_music_photo(" + json.toString() + ")";
        mWebView.loadUrl(url);
    }
}
