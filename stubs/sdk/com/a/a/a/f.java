/* Stand-in for an activity-transition compat library (renamed classes) that no registry serves; only the members the app calls. */
package com.a.a.a;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

/** Callback on a view's transition animator: start, update, end. */
public class f {
    public void a(View v, Animator animator) {
    }

    public void a(View v, ValueAnimator animator, float progress) {
    }

    public void b(View v, Animator animator) {
    }
}
