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
            case MotionEvent.ACTION_DOWN:
                this.activity.photoView.setImageBitmap(this.activity.sourceBitmap);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.activity.photoView.setImageBitmap(this.activity.resultBitmap);
                break;
        }
        return true;
    }
}
