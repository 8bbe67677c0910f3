/*
 * UI-thread task that makes the given WebView run the page's nextPage() script function by loading
 * a javascript: URL.
 */
package com.torrorex.musicalbum.js;

import android.webkit.WebView;

class NextPageTask implements Runnable {
    final JSHook hook;
    final WebView mWebView;

    NextPageTask(JSHook jshook, WebView webview) {
        hook = jshook;
        mWebView = webview;
    }

    @Override
    public void run() {
        String url = "javascript:nextPage()";
        mWebView.loadUrl(url);
    }
}
