/* Stand-in for an activity-transition compat library (renamed classes) that no registry serves; only the members the app calls. */
package com.a.a.b;

import android.animation.Animator;
import android.view.animation.Animation;

/** Callback when a transition animator runs beside a view animation. */
public class i {
    public void a(Animator animator, Animation buddy, boolean slave) {
    }
}
