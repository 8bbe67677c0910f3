/* Stand-in for an activity-transition compat library (renamed classes) that no registry serves; only the members the app calls. */
package com.a.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** Starts an activity with transition options. */
public class a_2 {
    public static void a(Activity activity, Intent intent, Bundle options) {
        activity.startActivity(intent, options);
    }
}
