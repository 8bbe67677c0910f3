/*
 * Runnable that runs AnimHelper.pushScaleIn on its stored view; AnimHelper.pushScaleInStaggered
 * posts one per view with growing delays.
 */
package com.torrorex.photo.anim;

import android.content.Context;
import android.view.View;

final class ScaleInDelayedRunnable implements Runnable {

    final Context context;
    final View view;
    ScaleInDelayedRunnable(Context context, View view) {
        this.context = context;
        this.view = view;
    }
    
    @Override
    public void run() {
        AnimHelper.pushScaleIn(context, view);
    }
    
}
