package com.ralralia.photo.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torrorex.photo.anim.ToastUtil;
import com.ralralia.myphoto.R;

/**
 * Like RecommendWebViewClient but leaves hideNet alone: link taps load in this WebView only when
 * CheckWifiNetWork is true, and a page error closes the loading dialog.
 */
class RecommendWebViewClientSimple extends WebViewClient {
    final RecommendActivity activity;

    RecommendWebViewClientSimple(RecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (activity.CheckWifiNetWork()) {
            view.loadUrl(url);
        } else {
            ToastUtil.show(activity.mContext, R.string.txt_check_wift_network_error);
        }
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // The dialog is dismissed only if it is showing, and the field is nulled either way.
        if (!(activity.loadingDialog == null || !activity.loadingDialog.isShowing())) {
            activity.loadingDialog.dismiss();
        }
        activity.loadingDialog = null;
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}
