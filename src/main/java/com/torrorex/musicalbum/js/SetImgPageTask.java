/*
 * UI-thread task that tells the page to show the image page named "img" plus the index, then logs
 * the page id it sent.
 */
package com.torrorex.musicalbum.js;

import android.util.Log;
import android.webkit.WebView;

class SetImgPageTask implements Runnable {
    final JSHook hook;
    final int index;
    final WebView mWebView;

    SetImgPageTask(JSHook jshook, int index, WebView webview) {
        hook = jshook;
        this.index = index;
        mWebView = webview;
    }

    @Override
    public void run() {
        // For example, index 3 gives javascript:setPage('img3').
        String pageId = "img" + index;
        String url = "javascript:setPage('" + pageId + "')";
        mWebView.loadUrl(url);
        Log.i("cmfsea", "setImgPage " + pageId);
    }
}
