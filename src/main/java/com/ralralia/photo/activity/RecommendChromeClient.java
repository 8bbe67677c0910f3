package com.ralralia.photo.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Closes the activity's loading dialog once the page reports full progress.
 */
class RecommendChromeClient extends WebChromeClient {
    final RecommendActivity activity;

    RecommendChromeClient(RecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
            // Nulled even if it was already hidden, so later 100% callbacks and the error path
            // skip it.
            activity.loadingDialog = null;
        }
    }
}
