/*
 * Bridges the album web page and native code. Page script calls the @JavascriptInterface methods,
 * and Java calls the other methods to run script functions in a given WebView. Most calls are
 * wrapped in a task and posted to the activity's UI thread. setPage instead parses its argument on
 * a new background thread.
 */
package com.torrorex.musicalbum.js;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.torrorex.musicalbum.ui.play.AlbumWebHelper;

import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public class JSHook {

    private Activity activity;

    AlbumWebHelper playProxy;

    public JSHook(Activity activity, AlbumWebHelper playProxy) {
        this.activity = activity;
        this.playProxy = playProxy;
    }

    @JavascriptInterface
    public void setPage(String page) {
        // Page script calls this on a WebView binder thread; SetPageThread parses the id and
        // updates the image index.
        new SetPageThread(this, page).start();
    }

    @JavascriptInterface
    public void completeLoader() {
        activity.runOnUiThread(new CompleteLoaderTask(this));
    }

    public void refreshAlbum(WebView webView) {

    }

    public void playMusicPhoto(WebView webView, JSONObject json) {
        // Null arguments are ignored here, so PlayMusicPhotoTask can use both without checking.
        if(webView == null || json == null)return;
        activity.runOnUiThread(new PlayMusicPhotoTask(this, json, webView));
    }

    public void nextPage(WebView webView) {
        activity.runOnUiThread(new NextPageTask(this, webView));
    }

    public void setImgPage(WebView webView ,int index) {
        activity.runOnUiThread(new SetImgPageTask(this, index, webView));
    }
}
