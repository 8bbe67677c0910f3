package com.torrorex.photo.editor.ui;

import android.view.MotionEvent;
import android.view.View;

class LightTouchListener implements View.OnTouchListener {
    final LightActivity activity;

    LightTouchListener(LightActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Action 0 is ACTION_DOWN, which shows the source while pressed. Action 1 is ACTION_UP
        // and 3 is ACTION_CANCEL, which restore the result. Every event is consumed.
        switch (event.getAction()) {
            case 0:
                this.activity.photoView.setImageBitmap(this.activity.sourceBitmap);
                break;
            case 1:
            case 3:
                this.activity.photoView.setImageBitmap(this.activity.resultBitmap);
                break;
        }
        return true;
    }
}
