/* Stand-in for an activity-transition compat library (renamed classes) that no registry serves; only the members the app calls. */
package com.a.a.b;

import android.app.Activity;

import com.a.a.a.f;

import java.util.ArrayList;
import java.util.List;

/** Registry of transition callbacks and the activity they are bound to. */
public class b {
    static final List<f> animatorCallbacks = new ArrayList<>();
    static final List<i> animationCallbacks = new ArrayList<>();
    static Activity activity;

    public static void a(f callback) {
        animatorCallbacks.add(callback);
    }

    public static void a(i callback) {
        animationCallbacks.add(callback);
    }

    public static void a(Activity bound) {
        activity = bound;
    }
}
