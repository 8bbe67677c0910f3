/*
 * Base for the gallery's activities: onCreate stores the activity as mContext, and mHandler
 * forwards every message it receives to handCustomMessage, which subclasses override and which
 * does nothing here. onResume and onPause report page start and end to the analytics agent under
 * the subclass's simple name.
 */
package com.ralralia.photo.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

/**
 * Base of the gallery's activities: the context, a handler on the main looper that hands each message to
 * handCustomMessage, and the page statistics.
 */
public class BaseActivity extends Activity {

    protected Context mContext;
    /**
     * The handler refers to the activity only weakly, so a pending message does not keep a
     * finished activity reachable.
     */
    protected Handler mHandler = new ActivityHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    protected void handCustomMessage(Message msg) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    private static class ActivityHandler extends Handler {
        private final WeakReference<BaseActivity> activityRef;

        private ActivityHandler(BaseActivity activity) {
            activityRef = new WeakReference<BaseActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseActivity activity = activityRef.get();
            // Once the activity has been collected, messages are dropped without reaching any
            // subclass.
            if (activity != null) {
                activity.handCustomMessage(msg);
            }
        }
    }
}
