/*
 * Runnable that calls AnimHelper.setImageResourceAndPlay with the stored view and resource id;
 * AnimHelper.postSetImageResource posts it to the view's queue.
 */
package com.torrorex.photo.anim;

import android.widget.ImageView;

final class ImageResourceStarter implements Runnable {

    final ImageView image;
    final int resId;
    ImageResourceStarter(ImageView image, int resId) {
        this.image = image;
        this.resId = resId;
    }

    @Override
    public void run() {
        AnimHelper.setImageResourceAndPlay(image, resId);
    }
    
}
