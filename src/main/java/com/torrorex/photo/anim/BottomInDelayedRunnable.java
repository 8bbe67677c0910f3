/*
 * Runnable that runs AnimHelper.pushBottomIn on its stored view; AnimHelper.pushBottomInStaggered
 * posts one per view with growing delays.
 */
package com.torrorex.photo.anim;

import android.content.Context;
import android.view.View;

final class BottomInDelayedRunnable implements Runnable {

    final Context context;
    final View view;
    BottomInDelayedRunnable(Context context, View view) {
        this.context = context;
        this.view = view;
    }
    
    @Override
    public void run() {
        AnimHelper.pushBottomIn(context, view);
    }
    
}
