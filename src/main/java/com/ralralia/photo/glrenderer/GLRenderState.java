package com.ralralia.photo.glrenderer;

import android.graphics.Bitmap;

/**
 * A texture made from a bitmap that subclasses generate; the bitmap is made on first draw and
 * kept in cachedBitmap until recycled. The statics count the uploads of a frame.
 */
public abstract class GLRenderState extends GLResourceManager {
    private static final int UPLOAD_LIMIT = 100;
    private static int uploadedCount;

    protected Bitmap cachedBitmap;
    private final boolean opaque;
    private boolean permanent;

    protected GLRenderState() {
        this(false);
    }

    protected GLRenderState(boolean opaque) {
        this.opaque = opaque;
    }

    public static void beginFrame() {
        uploadedCount = 0;
    }

    /** True when the last frame hit the upload limit, so another frame should follow. */
    public static boolean needsRender() {
        return uploadedCount >= UPLOAD_LIMIT;
    }

    protected abstract Bitmap generateBitmap();

    protected abstract void releaseBitmap(Bitmap bitmap);

    public void setPermanent(boolean value) {
        permanent = value;
    }

    public boolean isPermanent() {
        return permanent;
    }

    @Override
    public boolean isOpaque() {
        return opaque;
    }

    @Override
    protected boolean onLoad(GLCanvas canvas) {
        if (!isLoaded()) {
            if (cachedBitmap == null) {
                cachedBitmap = generateBitmap();
            }
            if (cachedBitmap == null) {
                return false;
            }
            if (width == -1) {
                setSize(cachedBitmap.getWidth(), cachedBitmap.getHeight());
            }
            if (textureId == -1) {
                textureId = canvas.getGLId().generateTexture();
            }
            setBitmap(cachedBitmap);
            state = STATE_LOADED;
            uploadedCount++;
        }
        return true;
    }

    @Override
    public void recycle() {
        super.recycle();
        if (cachedBitmap != null) {
            releaseBitmap(cachedBitmap);
            cachedBitmap = null;
        }
    }
}
