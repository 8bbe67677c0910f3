/*
 * Base for the cleaner screens that fixes the setup order and lifecycle handling. onCreate stores
 * the context, creates a WeakHandler around this activity, calls the subclass's initView and then
 * initData, and only then initialises CacheHolder. onResume and onPause report page start and end
 * to MobclickAgent using the concrete class's simple name. onStop stops the shared background
 * actor unless DeviceUtils.shouldKeepActor allows it to keep running, and onDestroy clears all
 * pending handler work.
 */
package com.torrorex.photo.cleaner.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torrorex.photo.cleaner.handler.WeakHandler;
import com.torrorex.photo.cleaner.util.CacheHolder;
import com.torrorex.photo.cleaner.util.DeviceUtils;
import com.torrorex.photo.cleaner.work.actor.BaseActor;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;

public abstract class CleanerBaseActivity extends FragmentActivity {

    protected Context context;
    protected WeakHandler handler;
    protected BaseActor actor;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Created before initView and initData so that both can already post to the handler.
        handler = new WeakHandler(this, new BaseHandlerCallback(this));
        initView();
        initData();

        // Runs after initView and initData, so subclass setup cannot rely on this cache being
        // ready.
        CacheHolder.initCache(context);
    }

    protected abstract void initView ();

    protected abstract void initData ();

    /**
     * Empty by default; subclasses override it to react to the message codes their actors send.
     */
    protected void handleMessage (Message msg) {

    }

    /**
     * Clearing the reference makes repeated calls do nothing, so subclasses can call this before
     * every new run and on every exit path.
     */
    protected void stopActor () {
        Log.e("cleaner", "stopActor");
        if (actor != null) {
            actor.stop();
            actor = null;
        }
    }

    @Override
    protected void onResume () {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause () {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop () {
        super.onStop();
        // When DeviceUtils says to keep the actor, work continues while the screen is hidden.
        if (!DeviceUtils.shouldKeepActor(this)) {
            stopActor();
        }
    }

    /**
     * 设置状态栏空间
     *
     * @param view 可为布局文件中能占掉状态栏位置的最上方view
     */
    protected void applyStatusBarMargin (View view) {
        // Below KitKat the view keeps its margin unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (view == null || view.getLayoutParams() == null) {
                return;
            }
            // The status bar height is added to the existing margin rather than replacing it, so
            // calling this twice on the same view doubles the offset. Layout param types other
            // than these three are left untouched.
            if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) view.getLayoutParams()).topMargin += getStatusBarHeight();
                view.requestLayout();
            } else if (view.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) view.getLayoutParams()).topMargin += getStatusBarHeight();
                view.requestLayout();
            } else if (view.getLayoutParams() instanceof DrawerLayout.LayoutParams) {
                ((DrawerLayout.LayoutParams) view.getLayoutParams()).topMargin += getStatusBarHeight();
                view.requestLayout();
            }
        }
    }

    /**
     * 反射获取状态栏高度
     *
     * @return 状态栏高度
     */
    private int getStatusBarHeight () {
        Class<?> dimenClass;
        try {
            // The status_bar_height resource id is read from the internal dimen class by
            // reflection; any failure is caught and 0 is returned, which leaves the margin
            // unchanged.
            dimenClass = Class.forName("com.android.internal.R$dimen");
            Object dimens = dimenClass.newInstance();
            Field field = dimenClass.getField("status_bar_height");
            int resourceId = Integer.parseInt(field.get(dimens).toString());
            return context.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    protected void onDestroy () {
        // Passing null removes every pending message and runnable, so none can run against an
        // activity that is being destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
