package com.ralralia.photo.activity;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torrorex.photo.anim.ToastUtil;
import com.ralralia.myphoto.R;

/**
 * Keeps link taps inside the WebView but loads them only when CheckWifiNetWork returns true, and
 * closes the loading dialog if a page fails.
 */
class RecommendWebViewClient extends WebViewClient {
    final RecommendActivity activity;

    RecommendWebViewClient(RecommendActivity recommendActivity) {
        this.activity = recommendActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Set before the network check, so even a refused link stops RecommendProgressChromeClient
        // from swapping views.
        this.activity.hideNet = true;
        if (this.activity.CheckWifiNetWork()) {
            view.loadUrl(url);
        } else {
            Context context = this.activity.mContext;
            ToastUtil.show(context, R.string.txt_check_wift_network_error);
        }
        // True means the WebView never loads the URL on its own; when the check fails, the toast
        // is the only result.
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (!(this.activity.loadingDialog == null || !this.activity.loadingDialog.isShowing())) {
            this.activity.loadingDialog.dismiss();
        }
        this.activity.loadingDialog = null;
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}
