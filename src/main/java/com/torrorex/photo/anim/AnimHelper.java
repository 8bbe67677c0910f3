/*
 * Static helpers that load an animation resource, attach a listener and start it on a view, plus
 * image, staggered and activity-start helpers. Each one-argument variant attaches a listener from
 * this package that sets the view VISIBLE or GONE when the animation finishes. Each variant that
 * takes an AnimationListenerAdapter uses that listener instead, so the caller must handle
 * visibility. The staggered variants post one Runnable per view to a Handler, and each Runnable
 * calls back into pushScaleIn or pushBottomIn.
 */
package com.torrorex.photo.anim;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.a.a.b_2;
import com.torrorex.photo.listener.AnimationListenerAdapter;
import com.ralralia.myphoto.R;

public class AnimHelper {

    /**
     * Posting to the view's own queue defers loading and playing until the view runs its queued
     * work, on the thread that owns it.
     */
    public static void postSetImageResource(ImageView imageView, int resourceId) {
        imageView.post(new ImageResourceStarter(imageView, resourceId));
    }

    /**
     * Only an AnimationDrawable is started; any other drawable, or null, is simply shown as set.
     */
    public static void setImageResourceAndPlay(ImageView imageView, int resourceId) {
        imageView.setImageResource(resourceId);
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable animation = (AnimationDrawable) drawable;
            animation.start();
        }
    }

    /**
     * The listener sets the view VISIBLE only at the end, so its visibility before the call stays
     * in effect while the fade runs.
     */
    public static void fadeIn(Context context, View view) {
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.abc_fade_in);
        anim.setAnimationListener(new FadeInShowListener(view));
        view.startAnimation(anim);
    }

    /**
     * The given listener replaces the default one, so the view's visibility is left unchanged
     * unless that listener changes it.
     */
    public static void fadeIn(Context context, View view,
            AnimationListenerAdapter listener) {
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.abc_fade_in);
        anim.setAnimationListener(listener);
        view.startAnimation(anim);
    }

    public static void fadeOut(Context context, View view) {
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.abc_fade_out);
        anim.setAnimationListener(new FadeOutHideListener(view));
        view.startAnimation(anim);
    }

    public static void fadeOut(Context context, View view,
            AnimationListenerAdapter listener) {
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.abc_fade_out);
        anim.setAnimationListener(listener);
        view.startAnimation(anim);
    }

    public static void pushTopIn(Context context, View view) {
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.dialog_push_top_in);
        anim.setAnimationListener(new TopInShowListener(view));
        view.startAnimation(anim);
    }

    public static void pushTopIn(Context context, View view,
            AnimationListenerAdapter listener) {
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.dialog_push_top_in);
        anim.setAnimationListener(listener);
        view.startAnimation(anim);
    }
    
    public static void pushTopOut(Context context, View view) {
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.dialog_push_top_out);
        anim.setAnimationListener(new TopOutHideListener(view));
        view.startAnimation(anim);
    }
    
    public static void pushTopOut(Context context, View view,
            AnimationListenerAdapter listener) {
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.dialog_push_top_out);
        anim.setAnimationListener(listener);
        view.startAnimation(anim);
    }

    /**
     * Delegates to the listener-taking overload, so both variants load the same animation
     * resource.
     */
    public static void pushBottomIn(Context context, View view) {
        pushBottomIn(context, view, new BottomInShowListener(view));
    }
    
    public static void pushBottomIn(Context context, View view,
            AnimationListenerAdapter listener) {
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.dialog_push_bottom_in);
        anim.setAnimationListener(listener);
        view.startAnimation(anim);
    }
    
    /**
     * BottomOutHideListener shows the view at the start and sets it GONE at the end, so it can be
     * called on a hidden view.
     */
    public static void pushBottomOut(Context context, View view) {
        pushBottomOut(context, view, new BottomOutHideListener(view));
    }
    
    public static void pushBottomOut(Context context, View view,
            AnimationListenerAdapter listener) {
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.dialog_push_bottom_out);
        anim.setAnimationListener(listener);
        view.startAnimation(anim);
    }
    
    public static void pushRightIn(Context context, View view) {
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.dialog_push_right_in);
        anim.setAnimationListener(new RightInShowListener(view));
        view.startAnimation(anim);
    }
    
    public static void pushLeftIn(Context context, View view) {
    	Animation anim = AnimationUtils.loadAnimation(context, R.anim.dialog_push_left_in);
    	anim.setAnimationListener(new LeftInShowListener(view));
    	view.startAnimation(anim);
    }
    
    public static void pushRightOut(Context context, View view) {
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.dialog_push_right_out);
        anim.setAnimationListener(new RightOutHideListener(view));
        view.startAnimation(anim);
    }
    
    /**
     * No listener is attached, so the view's visibility is never changed by this animation.
     */
    public static void startCircleAnimation(Context context, View view) {
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.circle);
        view.startAnimation(anim);
    }
    
    public static void pushAlphaIn(Context context, View view) {
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.push_alpha_in);
        anim.setAnimationListener(new AlphaInShowListener(view));
        view.startAnimation(anim);
    }
    public static void pushScaleIn(Context context, View view) {
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.push_scale_in);
        anim.setAnimationListener(new ScaleInShowListener(view));
        view.startAnimation(anim);
    }
    
    /**
     * A null views array does nothing; the handler should run on the thread that owns the views,
     * because each Runnable starts an animation on its view.
     */
    public static void pushScaleInStaggered(Context context, Handler handler,
            View... views) {
        if(views != null){
            final int delay = 100;
            int delaySum = 0;
            for(View view : views){
                // The delay grows by 100 ms per view: with three views the animations are posted
                // at 0, 100 and 200 ms.
                handler.postDelayed(new ScaleInDelayedRunnable(context, view), delaySum);
                delaySum += delay;
            }
        }
    }
    /**
     * Same schedule as pushScaleInStaggered, but each view runs pushBottomIn, so each is shown by
     * BottomInShowListener when its animation ends.
     */
    public static void pushBottomInStaggered(Context context, Handler handler, View... views) {    	
        if(views != null){
            final int delay = 100;
            int delaySum = 0;
            for(View view : views){
                handler.postDelayed(new BottomInDelayedRunnable(context, view), delaySum);
                delaySum += delay;
            }
        }
    }
    
    
    public static void startActivityWithTransition(Activity activity, View srcView, int requestCode, Intent intent) {
    	// The source view, the values 0 and 0, and half its width and height (200 and 100 for a
    	// 400 by 200 view) go to b_2.a; the Bundle from the chained a() becomes the options of
    	// startActivityForResult.
    	android.os.Bundle options = b_2.a(srcView, 0, 0, srcView.getWidth()/2, srcView.getHeight()/2).a();
    	activity.startActivityForResult(intent, requestCode, options);
    }
    
    /**
     * Passes one new AnimatorCallback and one new AnimationCallback to com.a.a.b.b.a on each call,
     * so calling it twice passes two more instances.
     */
    public static void registerTransitionCallbacks(Activity activity) {
		com.a.a.b.b.a(new AnimatorCallback());
		com.a.a.b.b.a(new AnimationCallback());
    }
    
    /**
     * Hands the activity to com.a.a.b.b.a.
     */
    public static void bindTransitionListeners(Activity activity) {
    	com.a.a.b.b.a(activity);
    }
}
