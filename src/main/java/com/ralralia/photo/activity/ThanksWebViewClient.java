package com.ralralia.photo.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps every link inside the WebView with no network check, and closes the loading dialog if a
 * page fails to load.
 */
class ThanksWebViewClient extends WebViewClient {
    final ThanksActivity activity;

    ThanksWebViewClient(ThanksActivity activity) {
        this.activity = activity;

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        // Returning true after loadUrl stops the system from also handling the URL itself.
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (!(activity.loadingDialog == null || !activity.loadingDialog.isShowing())) {
            activity.loadingDialog.dismiss();
        }
        activity.loadingDialog = null;
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}
