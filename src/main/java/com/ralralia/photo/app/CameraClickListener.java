/*
 * Records a camera-start statistic and then starts the camera activity from the owning bar's
 * context. Unlike the other listeners, it does not go through the callback, so it works even when
 * no callback is set.
 */
package com.ralralia.photo.app;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.torrorex.photo.camerawiz.CameraMainActivityPlus;
import com.ralralia.photo.util.StatEvents;

class CameraClickListener implements OnClickListener {

    final PhotoActionBar owner;

    CameraClickListener(PhotoActionBar actionBar) {
        owner = actionBar;
    }

    @Override
    public void onClick(View v) {
        StatEvents.recordFunction(owner.context, StatEvents.startCamera);
        owner.context.startActivity(new Intent(owner.context, CameraMainActivityPlus.class));
    }

}
