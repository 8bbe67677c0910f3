package com.ralralia.photo.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * When a page finishes loading, shows the online WebView and hides the local one, unless hideNet
 * is set.
 */
class RecommendProgressChromeClient extends WebChromeClient {
    final RecommendActivity activity;

    RecommendProgressChromeClient(RecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // hideNet is set by RecommendWebViewClient on every intercepted link, after which finished
        // loads no longer swap the views.
        if (newProgress == 100 && !activity.hideNet) {
            activity.webview_service.setVisibility(View.VISIBLE);
            activity.webview_local.setVisibility(View.GONE);
        }
    }
}
