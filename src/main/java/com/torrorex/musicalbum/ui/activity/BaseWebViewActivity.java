/*
 * Base for WebView screens that turns page events into overridable callbacks. When load progress
 * reaches 100, the chrome client posts a page-ready message 200 ms later. A load error finishes
 * the activity and then posts a failure message. WebViewHandler passes these to onPageReady or
 * onLoadFailed, which do nothing unless a subclass overrides them. PageChromeClient confirms every
 * script alert, confirm, prompt and before-unload dialog at once, and also shows alerts as a long
 * toast. Subclasses attach both clients to their own WebView.
 */
package com.torrorex.musicalbum.ui.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.lang.ref.WeakReference;

public class BaseWebViewActivity extends BaseActivity {

    private static final int MSG_PAGE_READY = 1;
    private static final int MSG_LOAD_ERROR = 2;

    private WebViewHandler webHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, so the clients must not post anything before this point.
        webHandler = new WebViewHandler(this);
    }

    protected void onLoadFailed() {
    }

    protected void onPageReady() {
    }

    protected void onDataReady() {
    }

    class WebViewHandler extends Handler {
        private WeakReference<Activity> activityRef;

        public WebViewHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Drops messages once the activity is no longer reachable.
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            switch (msg.what) {
                case MSG_PAGE_READY:
                    // The inner class calls the enclosing activity's hook directly.
                    onPageReady();
                    break;
                case MSG_LOAD_ERROR:
                    onLoadFailed();
                    break;
                default:
                    break;
            }
        }
    }

    public class PageWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Log.e("cmfsea", "onReceivedError() called with: " +
                    "view = [" + view + "], errorCode = [" + errorCode + "], description = [" + description + "], failingUrl = [" + failingUrl + "]");
            // finish is called before the failure message is queued, so onLoadFailed runs while
            // the activity is already finishing.
            finish();
            webHandler.sendEmptyMessage(MSG_LOAD_ERROR);
        }
    }

    public class PageChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {
            Log.d("cmfsea", "弹出了提示框");
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
            // Confirming releases the waiting script; the message is shown only as a toast, not as
            // a dialog.
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message,
                                   JsResult result) {
            Log.d("cmfsea", "弹出了确认框");
            // Every confirm dialog is accepted as if the user chose OK, and nothing is shown.
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                                  String defaultValue, JsPromptResult result) {
            Log.d("cmfsea", "弹出了输入框");
            // The prompt is accepted without showing any input field.
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsBeforeUnload(WebView view, String url,
                                        String message, JsResult result) {
            Log.d("cmfsea", "弹出了离开确认框");
            // Leaving the page is always allowed, with no question asked.
            result.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Each progress report of 100 or more queues its own page-ready message, so
            // onPageReady can run more than once if progress reaches 100 repeatedly.
            if (newProgress >= 100) {
                webHandler.sendEmptyMessageDelayed(MSG_PAGE_READY, 200);
            }
        }

    }
}
