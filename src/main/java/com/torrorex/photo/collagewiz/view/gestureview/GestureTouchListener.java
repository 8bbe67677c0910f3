/*
 * Sends each touch to the listener stored by CollageGestureImageView.setOnTouchListener first,
 * ignoring its result, then to the view's gesture handler, whose return value is the one reported.
 */
package com.torrorex.photo.collagewiz.view.gestureview;

import android.view.MotionEvent;
import android.view.View;

class GestureTouchListener implements View.OnTouchListener {


    final CollageGestureImageView view;

    GestureTouchListener(CollageGestureImageView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Give the user's listener first crack at the event
        if (view.userTouchListener != null) {
            view.userTouchListener.onTouch(v, event);
        }

        return view.gestureHandler.onTouch(v, event);
    }
}
