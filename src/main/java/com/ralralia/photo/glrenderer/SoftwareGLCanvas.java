/*
 * Implements GLCanvas with android.graphics, drawing into an ARGB bitmap. A Canvas carries the
 * transforms, and the canvas's own stack mirrors the alpha values. Textures are drawn from the
 * bitmap their GLResourceManager holds, scaled to the target rectangle at the current alpha.
 * Texture names are counters shared by all instances.
 */
package com.ralralia.photo.glrenderer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayDeque;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The renderer stand-in: a GLCanvas that draws with android.graphics on a bitmap of the
 * surface's size, so what the GL views draw can be looked at.
 */
public class SoftwareGLCanvas implements GLCanvas {
    /**
     * It is static so names stay unique across canvases. Counting starts at 1, which keeps clear
     * of -1, the "no texture" value of GLResourceManager.
     */
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private Bitmap target;
    private Canvas canvas;
    private float alpha = 1f;
    private final ArrayDeque<Float> alphas = new ArrayDeque<Float>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final GLId glId = new GLId() {
        @Override
        public int generateTexture() {
            return NEXT_ID.getAndIncrement();
        }
    };

    public SoftwareGLCanvas() {
        setSize(1, 1);
    }

    /** The drawn frame. */
    public Bitmap getBitmap() {
        return target;
    }

    @Override
    public void setSize(int width, int height) {
        // Bitmap.createBitmap rejects zero or negative sizes, so each side is at least 1. Every
        // call starts a new blank bitmap and a fresh Canvas, which drops the old frame and
        // transforms.
        target = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(target);
    }

    @Override
    public void clearBuffer() {
        // Clears to opaque black rather than transparent.
        target.eraseColor(0xFF000000);
    }

    @Override
    public void save(int flags) {
        // The flags are not checked. Every save pushes the alpha and the canvas state, so each
        // restore pops one of each and they stay paired.
        alphas.push(alpha);
        canvas.save();
    }

    @Override
    public void restore() {
        // An extra restore with an empty stack leaves the alpha as it is.
        if (!alphas.isEmpty()) {
            alpha = alphas.pop();
        }
        canvas.restore();
    }

    @Override
    public void setAlpha(float value) {
        alpha = value;
    }

    @Override
    public float getAlpha() {
        return alpha;
    }

    @Override
    public void multiplyAlpha(float value) {
        alpha *= value;
    }

    @Override
    public void translate(float x, float y) {
        canvas.translate(x, y);
    }

    @Override
    public void rotate(float angle, float x, float y, float z) {
        if (z != 0) {
            // Only rotation about the z axis has a 2D form. The sign of z picks the direction, and
            // the rotation is about the canvas origin.
            canvas.rotate(z > 0 ? angle : -angle);
        }
    }

    /** Takes the 2D part (rotation, scale, translation) of a 4x4 column-major matrix. */
    @Override
    public void multiplyMatrix(float[] m, int offset) {
        Matrix matrix = new Matrix();
        // Column-major element (row r, column c) sits at c*4+r. Android's row-major 3x3 takes
        // scale and skew from 0, 4, 1 and 5 and translation from 12 and 13. Example: identity with
        // m[12]=10 and m[13]=20 becomes a translation by (10, 20).
        matrix.setValues(new float[] { m[offset], m[offset + 4], m[offset + 12], m[offset + 1], m[offset + 5],
                m[offset + 13], 0, 0, 1 });
        canvas.concat(matrix);
    }

    @Override
    public void fillRect(float x, float y, float width, float height, int color) {
        paint.setColor(color);
        // setColor comes first because it also sets the alpha, which is then scaled. Example:
        // colour alpha 0x80 (128) at canvas alpha 0.5 becomes 64.
        paint.setAlpha(Math.round(((color >>> 24) & 0xFF) * alpha));
        canvas.drawRect(x, y, x + width, y + height, paint);
    }

    @Override
    public void drawTexture(GLResourceManager texture, int x, int y, int width, int height) {
        Bitmap bitmap = texture.getBitmap();
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        paint.setColor(0xFFFFFFFF);
        // Opaque white keeps the bitmap untinted, so only alpha applies: canvas alpha 0.5 gives
        // 128.
        paint.setAlpha(Math.round(255 * alpha));
        // A null source rectangle draws the whole bitmap stretched to the target rectangle.
        canvas.drawBitmap(bitmap, null, new Rect(x, y, x + width, y + height), paint);
    }

    @Override
    public void deleteRecycledResources() {
    }

    @Override
    public GLId getGLId() {
        return glId;
    }

    @Override
    public void setTextureParameters(GLResourceManager texture) {
    }

    @Override
    public void texSubImage2D(GLResourceManager texture, int xOffset, int yOffset, Bitmap bitmap, int format, int type) {
        // The given bitmap becomes the texture's image, and drawTexture draws it from then on.
        texture.setBitmap(bitmap);
    }
}
