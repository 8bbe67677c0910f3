/*
 * Turns an image resource into a texture. It decodes the resource once while being built, and
 * decodes it again only after a recycle.
 */
package com.ralralia.photo.glrenderer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** A texture of an image resource. */
public class ResourceTexture extends GLRenderState {
    protected final Context context;
    protected final int resId;

    public ResourceTexture(Context context, int resId) {
        this.context = context;
        this.resId = resId;
        // Decoding here means the size is known before the first draw. Keeping the bitmap in
        // cachedBitmap stops onLoad from decoding it again. If decoding gives null, the size stays
        // -1 and onLoad tries again.
        Bitmap bitmap = generateBitmap();
        if (bitmap != null) {
            setSize(bitmap.getWidth(), bitmap.getHeight());
            cachedBitmap = bitmap;
        }
        setPermanent(true);
    }

    @Override
    protected Bitmap generateBitmap() {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * Nothing is released here; recycle still clears cachedBitmap, so the next load decodes a
     * fresh bitmap.
     */
    @Override
    protected void releaseBitmap(Bitmap bitmap) {
    }
}
