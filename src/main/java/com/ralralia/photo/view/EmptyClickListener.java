/*
 * Click handler for item views that show no entry: while clicks are enabled, it reports position
 * -1 to the wheel's listener, if one is set.
 */
package com.ralralia.photo.view;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {

    final FerrisWheelView wheel;

    EmptyClickListener(FerrisWheelView wheel) {
        this.wheel = wheel;
    }

    @Override
    public void onClick(View view) {

        if (wheel.clickEnabled && wheel.listener != null) {
            wheel.listener.onItemClick(view, -1);
        }
    }
}
