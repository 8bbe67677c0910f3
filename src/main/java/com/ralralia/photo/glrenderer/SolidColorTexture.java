/*
 * Texture that fills its rectangle with one color instead of holding pixels; its size is 1×1 until
 * setSize changes it.
 */
package com.ralralia.photo.glrenderer;

import com.ralralia.photo.common.common.Preconditions;

public class SolidColorTexture implements Renderable {
    private final int color;
    private int width, height;

    public SolidColorTexture(int color) {
        this.color = color;
        width = 1;
        height = 1;
    }

    @Override
    public void draw(GLCanvas canvas, int x, int y) {
        // The three-argument draw uses the stored size; the five-argument one uses the size passed
        // in.
        draw(canvas, x, y, width, height);
    }

    @Override
    public void draw(GLCanvas canvas, int x, int y, int width, int height) {
        canvas.fillRect(x, y, width, height, color);
    }

    @Override
    public boolean isOpaque() {
        // Opacity is decided from the color value by Preconditions.isOpaque.
        return Preconditions.isOpaque(color);
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }
}
