/*
 * Stand-in for an unknown third-party SDK hook that SplashActivity calls first (hguhb.kbjkn.ohi.kuuk.v); its code isn't
 * in the tree and no registry serves it. It does nothing but note the call, so that the launcher runs.
 */
package hguhb.kbjkn.ohi;

import android.content.Context;
import android.util.Log;

public class kuuk {
    public static void v(Context context) {
        Log.d("kuuk", "start hook for " + context.getClass().getName());
    }
}
