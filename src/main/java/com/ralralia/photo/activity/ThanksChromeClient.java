/*
 * Closes the activity's loading dialog when a page reaches 100 percent progress.
 */
package com.ralralia.photo.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ThanksChromeClient extends WebChromeClient {
    final ThanksActivity activity;

    ThanksChromeClient(ThanksActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            if (!(activity.loadingDialog == null || !activity.loadingDialog.isShowing())) {
                activity.loadingDialog.dismiss();
            }
            // Nulled whether or not it was showing, so the error path in ThanksWebViewClient and
            // later callbacks skip it.
            activity.loadingDialog = null;
        }
    }
}
