/*
 * Plays the dialog push animations from PrivacyLibResources.Attr3 on a view, each tied to a
 * listener that sets the view's visibility as the animation starts or ends. Every method loads the
 * resource with AnimationUtils, attaches the listener, then starts the animation. The listener
 * must be attached first, or the start callback is missed. Entry slides leave the view VISIBLE and
 * exit slides leave it GONE. The two "With" variants take a caller's own listener instead of the
 * default one.
 */
package com.torrorex.photo.privacylib.image;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.torrorex.photo.privacylib.PrivacyLibResources;
import com.torrorex.photo.privacylib.listener.AnimationListenerAdapter;

public class AnimUtils {

    public static void playTopIn(Context context, View view) {
        Animation anim = AnimationUtils.loadAnimation(context,
                PrivacyLibResources.Attr3.dialog_push_top_in);
        anim.setAnimationListener(new TopInShowListener(view));
        view.startAnimation(anim);
    }

    public static void playTopOut(Context context, View view) {
        Animation anim = AnimationUtils.loadAnimation(context,
                PrivacyLibResources.Attr3.dialog_push_top_out);
        anim.setAnimationListener(new TopOutHideListener(view));
        view.startAnimation(anim);
    }

    public static void playBottomIn(Context context, View view) {
        // The default listener only makes the view visible once the slide finishes. During the
        // slide the view keeps whatever visibility the caller left it with.
        playBottomInWith(context, view, new BottomInShowListener(view));
    }

    public static void playBottomInWith(Context context, View view,
                                        AnimationListenerAdapter listener) {
        Animation anim = AnimationUtils.loadAnimation(context,
                PrivacyLibResources.Attr3.dialog_push_bottom_in);
        anim.setAnimationListener(listener);
        view.startAnimation(anim);
    }

    public static void playBottomOut(Context context, View view) {
        // The default listener forces VISIBLE at start, so a view that is already GONE is still
        // drawn while sliding out, then sets it GONE at the end.
        playBottomOutWith(context, view, new BottomOutToggleListener(view));
    }

    public static void playBottomOutWith(Context context, View view,
                                         AnimationListenerAdapter listener) {
        Animation anim = AnimationUtils.loadAnimation(context,
                PrivacyLibResources.Attr3.dialog_push_bottom_out);
        anim.setAnimationListener(listener);
        view.startAnimation(anim);
    }

    public static void playRightIn(Context context, View view) {
        Animation anim = AnimationUtils.loadAnimation(context,
                PrivacyLibResources.Attr3.dialog_push_right_in);
        anim.setAnimationListener(new RightInShowListener(view));
        view.startAnimation(anim);
    }

    public static void playLeftIn(Context context, View view) {
        Animation anim = AnimationUtils.loadAnimation(context,
                PrivacyLibResources.Attr3.dialog_push_left_in);
        // Reuses the right-in listener, which only sets VISIBLE on end, so the slide direction
        // makes no difference to it.
        anim.setAnimationListener(new RightInShowListener(view));
        view.startAnimation(anim);
    }

    public static void playRightOut(Context context, View view) {
        Animation anim = AnimationUtils.loadAnimation(context,
                PrivacyLibResources.Attr3.dialog_push_right_out);
        // Reuses the top-out listener, which only sets GONE on end and so suits any exit
        // direction.
        anim.setAnimationListener(new TopOutHideListener(view));
        view.startAnimation(anim);
    }

}
