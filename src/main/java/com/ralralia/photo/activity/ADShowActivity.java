/*
 * Shows a web page in a themed screen with a title bar and a back button. The address comes from
 * the "ad_link_url" intent extra. The WebView is configured before the page is loaded. Back
 * navigation first walks the WebView history and only then leaves the activity.
 */
package com.ralralia.photo.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrorex.photo.flags.theme.ThemeUtils;
import com.ralralia.myphoto.R;

public class ADShowActivity extends BaseActivity implements DialogInterface.OnCancelListener, View.OnClickListener {


    private View rootLayout;

    private android.webkit.WebView webView;


    private ImageView backButton;

    private View titleLayout;
    private TextView titleView;


    @Override
    @SuppressLint("JavascriptInterface")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_web_view);

        backButton = findViewById(R.id.iv_left);
        titleView = findViewById(R.id.tv_title);

        webView = findViewById(R.id.app_webview);

        backButton.setOnClickListener(this);

        backButton.setImageResource(R.drawable.btn_back_selector);

        titleView.setText(R.string.huo_dong_title);

        rootLayout = findViewById(R.id.layout_root);

        titleLayout = findViewById(R.id.title_layout);

        applyTheme();

        // 设置Web视图
        configureWebView(webView);
        // getAdUrl may already have called finish() here, but it still returns a non-empty
        // address, so loadUrl is never given an empty value.
        webView.loadUrl(getAdUrl());
    }

    /**
     * Returns at once on a null view. Otherwise it turns off zoom, the cache and file access,
     * turns on JavaScript, database storage and geolocation, and installs both clients.
     */
    private void configureWebView(android.webkit.WebView webView){
        if (webView == null){
            return;
        }
        android.webkit.WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setSupportZoom(false);
        //设置是否支持缩放
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        //设置使用Wide viewport模式
        webSettings.setUseWideViewPort(true);
        // LOAD_NO_CACHE makes every visit fetch the page from the network instead of a stored
        // copy.
        webSettings.setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE);

        // 支持js
        webSettings.setJavaScriptEnabled(true);

        webSettings.setAllowFileAccess(false);
        // 启用数据库存储
        webSettings.setDatabaseEnabled(true);
        // Points database storage at an app-private "database" directory, which getDir creates if
        // it is missing.
        webSettings.setDatabasePath(getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());

        // 地理位置定位
        webSettings.setGeolocationEnabled(true);

        webView.requestFocus(View.FOCUS_DOWN);

        webView.setWebViewClient(new UrlOverrideClient());

        webView.setWebChromeClient(new LogChromeClient());
    }
    /**
     * Returning true after loadUrl keeps every followed link inside this WebView instead of
     * handing it to another app.
     */
    private class UrlOverrideClient extends android.webkit.WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * Only logs JavaScript alerts and page titles. The default handling of each callback is left
     * unchanged.
     */
    private class LogChromeClient extends android.webkit.WebChromeClient{

        @Override
        public boolean onJsAlert(android.webkit.WebView webView, String url, String message, android.webkit.JsResult jsResult) {
            Log.e("webview_debug","onJsAlert>>"+message);
            return super.onJsAlert(webView, url, message, jsResult);
        }

        @Override
        public void onReceivedTitle(android.webkit.WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            Log.e("webview_debug","view>>"+webView.getClass().getSimpleName()+"title>>"+title);
        }
    }
    @Override
    public void onCancel(DialogInterface dialog) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_left) {
            onBackPressed();
        }
    }

    /**
     * Called both by the system back key and by the title-bar button through onClick.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()){
            webView.goBack();
        }else {
            super.onBackPressed();
        }
    }

    /**
     * When the extra is missing or empty, the activity is finished and a fixed fallback address is
     * returned.
     */
    protected String getAdUrl() {
        String linkURL = getIntent().getStringExtra("ad_link_url");
        if (TextUtils.isEmpty(linkURL)) {
            finish();
            linkURL = "https://www.baidu.com/";
        }
        return linkURL;
    }


    /**
     * Must run after the views are looked up in onCreate. The back icon set here replaces the
     * selector set earlier.
     */
    private void applyTheme() {
        ThemeUtils.applyBackground(mContext, rootLayout);
        ThemeUtils.applyTint(mContext, titleLayout);

        ThemeUtils.applyTextColors(mContext, new TextView[]{titleView});

        backButton.setImageResource(ThemeUtils.getBackIcon());
    }


}
