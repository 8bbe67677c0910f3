/*
 * Base for textures whose pixels are painted into a fresh ARGB_8888 bitmap at the texture's size;
 * subclasses supply the painting through drawToCanvas.
 */
package com.ralralia.photo.glrenderer;

import android.graphics.Bitmap;
import android.graphics.Canvas;

abstract class BitmapCanvasTexture extends GLRenderState {

    private final Bitmap.Config config = Bitmap.Config.ARGB_8888;

    protected Canvas canvas;

    public BitmapCanvasTexture(int width, int height) {
        setSize(width, height);
        setPermanent(false);
    }

    @Override
    protected Bitmap generateBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        // The canvas is kept in a field so subclasses can repaint the same bitmap later.
        canvas = new Canvas(bitmap);
        drawToCanvas(canvas, bitmap);
        return bitmap;
    }

    @Override
    protected void releaseBitmap(Bitmap bitmap) {
        // Only non-permanent bitmaps are recycled, and the constructor marks these textures
        // non-permanent.
        if (!isPermanent()) {
            bitmap.recycle();
        }

    }

    protected abstract void drawToCanvas(Canvas canvas, Bitmap bitmap);
}
