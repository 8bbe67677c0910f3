/*
 * Draws a bitmap through one GPU filter into an offscreen pixel buffer and reads the result back.
 * Construct it with the output size and filter, set the image, call getBitmap, then destroy it to
 * free the image and the buffer.
 */
package com.torrorex.photo.editor.gpu;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;
import jp.co.cyberagent.android.gpuimage.PixelBuffer;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Renders a bitmap through a GPU filter offscreen, into a pixel buffer of the given size.
 */
class FilterRenderer {

    private final GPUImageRenderer renderer;
    private final PixelBuffer buffer;

    FilterRenderer(int width, int height, GPUImageFilter filter) {
        renderer = new GPUImageRenderer(filter);
        buffer = new PixelBuffer(width, height);
        buffer.setRenderer(renderer);
    }

    void setImageBitmap(Bitmap bitmap, boolean recycle) {
        // When recycle is true, the renderer may recycle the given bitmap after uploading it, so
        // the caller must not use it afterwards.
        renderer.setImageBitmap(bitmap, recycle);
    }

    Bitmap getBitmap() {
        // The result has the width and height given to the constructor.
        return buffer.getBitmap();
    }

    void destroy() {
        renderer.deleteImage();
        // The renderer's image is released before the buffer is destroyed.
        buffer.destroy();
    }
}
