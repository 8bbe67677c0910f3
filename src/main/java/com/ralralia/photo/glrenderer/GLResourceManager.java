package com.ralralia.photo.glrenderer;

import android.graphics.Bitmap;

import java.util.WeakHashMap;

/**
 * A texture: it is loaded on a canvas once (state 1 when loaded) and then drawn at any size.
 * The statics track all textures so that a new surface can drop what the old one held.
 */
public abstract class GLResourceManager implements Renderable {
    public static final int STATE_UNLOADED = 0;
    public static final int STATE_LOADED = 1;
    private static final WeakHashMap<GLResourceManager, Object> ALL = new WeakHashMap<GLResourceManager, Object>();

    protected int textureId = -1;
    protected int state = STATE_UNLOADED;
    protected int width = -1;
    protected int height = -1;
    private Bitmap bitmap;

    protected GLResourceManager() {
        synchronized (ALL) {
            ALL.put(this, null);
        }
    }

    public static void initResources() {
        releaseResources();
    }

    /** Marks every texture unloaded. */
    public static void releaseResources() {
        synchronized (ALL) {
            for (GLResourceManager texture : ALL.keySet()) {
                texture.state = STATE_UNLOADED;
            }
        }
    }

    public void setSize(int w, int h) {
        width = w;
        height = h;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    public int getId() {
        return textureId;
    }

    public boolean isLoaded() {
        return state == STATE_LOADED;
    }

    public int getLevel() {
        return 0;
    }

    /** Makes the texture ready on this canvas; false when it can't be. */
    protected abstract boolean onLoad(GLCanvas canvas);

    protected void loadContent(GLCanvas canvas) {
    }

    Bitmap getBitmap() {
        return bitmap;
    }

    void setBitmap(Bitmap value) {
        bitmap = value;
    }

    @Override
    public void draw(GLCanvas canvas, int x, int y) {
        draw(canvas, x, y, width, height);
    }

    @Override
    public void draw(GLCanvas canvas, int x, int y, int w, int h) {
        if (onLoad(canvas)) {
            canvas.drawTexture(this, x, y, w, h);
        }
    }

    public void release() {
        state = STATE_UNLOADED;
        bitmap = null;
    }

    public void recycle() {
        release();
    }
}
