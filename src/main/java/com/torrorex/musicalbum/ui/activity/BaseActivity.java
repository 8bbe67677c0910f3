/*
 * Common base for activities. It makes the window full screen, creates a DialogManager for
 * progress and a ProcessDialog for loading with itself as the timeout listener, and reports page
 * start, end, resume and pause to MobclickAgent. Messages sent to messageHandler reach the
 * overridable handleMessage through a weak reference. The click and data hooks are empty so
 * subclasses can override them.
 */
package com.torrorex.musicalbum.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.torrorex.photo.editor.AppResources;
import com.torrorex.photo.editor.dialog.DialogManager;
import com.torrorex.photo.editor.dialog.ProcessDialog;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

public class BaseActivity extends Activity implements ProcessDialog.OnTimeoutListener {

    public Context context;
    public DialogManager progressDialog;
    /**
     * Built at construction with the no-argument Handler constructor, so it uses the looper of the
     * thread that creates the activity.
     */
    protected Handler messageHandler = new WeakActivityHandler(this);
    protected ProcessDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window flags are set before super.onCreate, ahead of any content view a subclass
        // sets later.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        context = this;
        // Keeps a DialogManager that is already assigned, and creates one only when the field is
        // still null.
        if (progressDialog == null) {
            progressDialog = new DialogManager(context);
        }
        loadingDialog = new ProcessDialog(this);
        loadingDialog.setOnTimeoutListener(this);
    }


    public void onClick(View v) {

    }

    public void onClickEvent(View v) {

    }

    protected void initData() {

    }

    protected void setTitleText(int resId) {
        TextView textview = findViewById(AppResources.IdResources.tv_title);
        // Does nothing when the current layout has no tv_title view.
        if (textview != null) {
            textview.setText(resId);
            textview.setTextColor(getResources().getColor(AppResources.ColorResources.edit_color_title));
        }
    }

    protected void handleMessage(Message msg) {}

    /**
     * Forwards every message to handleMessage, which does nothing unless a subclass overrides it.
     */
    private static class WeakActivityHandler extends Handler {
        private final WeakReference<BaseActivity> activityRef;
        private WeakActivityHandler(BaseActivity activity) {
            activityRef = new WeakReference<BaseActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseActivity activity = activityRef.get();
            // A cleared reference means the activity is gone, so the message is dropped.
            if (activity != null)
                activity.handleMessage(msg);
        }
    }

    public void setBackgroundColor(View v) {
        v.setBackgroundResource(AppResources.ColorResources.edit_white);
    }


    @Override
    public void onTimeout(ProcessDialog dialog, int type) {
        // A timeout of any type closes the loading dialog.
        loadingDialog.dismiss();
    }

    public void showProgress() {
        // progressDialog is created in onCreate, so this must not be called earlier.
        progressDialog.showLoading("");
    }

    public void hideProgress() {
        if (progressDialog != null){
            progressDialog.dismissAll();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The simple class name tags the page, so each subclass is tracked on its own, and onPause
        // ends the same tag.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
