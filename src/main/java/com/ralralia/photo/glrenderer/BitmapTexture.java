/*
 * Texture backed by a bitmap the caller supplies, which generateBitmap returns as is.
 */
package com.ralralia.photo.glrenderer;

import android.graphics.Bitmap;

import junit.framework.Assert;

public class BitmapTexture extends GLRenderState {
    protected Bitmap bitmap;

    public BitmapTexture(Bitmap bitmap) {
        this(bitmap, false);
    }

    public BitmapTexture(Bitmap bitmap, boolean opaque) {
        super(opaque);
        // The bitmap must be non-null and not recycled; setBitmap makes no such check.
        Assert.assertTrue(bitmap != null && !bitmap.isRecycled());
        this.bitmap = bitmap;
    }

    /**
     * Does nothing, so the caller's bitmap is never recycled here.
     */
    @Override
    protected void releaseBitmap(Bitmap bitmap) {

    }

    @Override
    protected Bitmap generateBitmap() {

        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
