/* Stand-in for an activity-transition compat library (renamed classes) that no registry serves; only the members the app calls. */
package com.a.a;

import android.app.ActivityOptions;
import android.os.Bundle;
import android.view.View;

/** Transition options: a scale-up from a part of a view. */
public class b_2 {
    private final ActivityOptions options;

    private b_2(ActivityOptions options) {
        this.options = options;
    }

    public static b_2 a(View source, int startX, int startY, int width, int height) {
        return new b_2(ActivityOptions.makeScaleUpAnimation(source, startX, startY, width, height));
    }

    /** The options as a Bundle for startActivity. */
    public Bundle a() {
        return options.toBundle();
    }
}
