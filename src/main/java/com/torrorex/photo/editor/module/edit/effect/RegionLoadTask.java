/*
 * Deform job queued by AsyncImageLoader.loadRegion. Unlike loadImage, its result is never cached,
 * so each call recomputes from source.
 */
package com.torrorex.photo.editor.module.edit.effect;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

/**
 * Pool task that applies applyDeform between the start and end coordinates of source. The
 * output is shown in view on the UI thread.
 */
class RegionLoadTask extends Thread {

    final AsyncImageLoader owner;
    final Bitmap source;
    final int startX;
    final int startY;
    final int endX;
    final int endY;
    final ImageView view;

    RegionLoadTask(AsyncImageLoader loader, Bitmap source, int startX, int startY, int endX, int endY, ImageView target) {
        this.owner = loader;
        this.source = source;
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        this.view = target;
    }

    @Override
    public void run() {
        super.run();
        int width = source.getWidth();
        int height = source.getHeight();
        // Copies every pixel into an int array first, e.g. a 1000 x 800 source takes 800,000 ints,
        // about 3.2 MB; width times height must fit in an int.
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        // Logs both points at error level under the tag "123".
        Log.e("123", "start_x:" + startX + " start_y" + startY);
        Log.e("123", "end_x:" + endX + " end_y" + endY);
        Bitmap output = BitmapEffects.applyDeform(source, startX, startY, endX, endY);
        ((Activity) owner.context).runOnUiThread(owner.new BitmapDisplayTask(output, view));
    }
}
