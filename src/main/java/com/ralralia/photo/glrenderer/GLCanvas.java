/*
 * Declares the drawing surface of the GL views: a save and restore stack for the matrix and alpha,
 * transforms, filled rectangles, texture drawing and texture upload. Textures get their names from
 * the GLId the canvas hands out.
 */
package com.ralralia.photo.glrenderer;

import android.graphics.Bitmap;

/**
 * What GL views draw with: a matrix and alpha stack, filled rectangles and textures.
 */
public interface GLCanvas {
    /**
     * Minus one has every bit set, so it includes both the alpha bit (1) and the matrix bit (2).
     */
    int SAVE_FLAG_ALL = -1;
    int SAVE_FLAG_ALPHA = 1;
    int SAVE_FLAG_MATRIX = 2;

    /** Hands out texture names. */
    interface GLId {
        int generateTexture();
    }

    void setSize(int width, int height);

    void clearBuffer();

    void save(int flags);

    void restore();

    void setAlpha(float alpha);

    float getAlpha();

    void multiplyAlpha(float alpha);

    void translate(float x, float y);

    void rotate(float angle, float x, float y, float z);

    /**
     * Reads the matrix starting at offset, so one array can hold several matrices.
     */
    void multiplyMatrix(float[] matrix, int offset);

    void fillRect(float x, float y, float width, float height, int color);

    void drawTexture(GLResourceManager texture, int x, int y, int width, int height);

    void deleteRecycledResources();

    GLId getGLId();

    void setTextureParameters(GLResourceManager texture);

    /**
     * Updates part of a texture's image with a bitmap placed at the given offsets.
     */
    void texSubImage2D(GLResourceManager texture, int xOffset, int yOffset, Bitmap bitmap, int format, int type);
}
