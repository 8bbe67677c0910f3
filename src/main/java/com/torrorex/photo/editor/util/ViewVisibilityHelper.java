/*
 * Each public method hands change a target visibility and a new animation. change skips a null
 * view, or one already in that state, so repeating a call does not restart its animation;
 * otherwise it sets the visibility at once and starts the animation.
 */
package com.torrorex.photo.editor.util;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Shows and hides the editor's bars and buttons with a short animation: icons and views fade,
 * panels slide from the bottom, layouts slide from the top.
 */
public class ViewVisibilityHelper {

    private static final long DURATION = 200;

    public static void showIcon(Context context, View view) {
        change(view, View.VISIBLE, new AlphaAnimation(0f, 1f));
    }

    public static void hideIcon(Context context, View view) {
        change(view, View.GONE, new AlphaAnimation(1f, 0f));
    }

    public static void showView(Context context, View view) {
        change(view, View.VISIBLE, new AlphaAnimation(0f, 1f));
    }

    public static void hideView(Context context, View view) {
        change(view, View.GONE, new AlphaAnimation(1f, 0f));
    }

    public static void showPanel(Context context, View view) {
        change(view, View.VISIBLE, slide(1f, 0f));
    }

    public static void hidePanel(Context context, View view) {
        change(view, View.GONE, slide(0f, 1f));
    }

    public static void showLayout(Context context, View view) {
        change(view, View.VISIBLE, slide(-1f, 0f));
    }

    public static void hideLayout(Context context, View view) {
        change(view, View.GONE, slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        // Offsets are fractions of the view's own height: showPanel moves from one height below
        // its place (1f) to its place (0f), and showLayout from one height above (-1f).
        return new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
    }

    private static void change(View view, int visibility, Animation animation) {
        if (view == null || view.getVisibility() == visibility) {
            return;
        }
        // These constructors leave the duration at zero, so it is set to the 200 ms duration
        // before the animation starts.
        animation.setDuration(DURATION);
        view.setVisibility(visibility);
        view.startAnimation(animation);
    }
}
