package com.ralralia.photo.glrenderer;

/** Something that can be drawn on a GLCanvas at a size. */
public interface Renderable {
    int getWidth();

    int getHeight();

    void draw(GLCanvas canvas, int x, int y);

    void draw(GLCanvas canvas, int x, int y, int width, int height);

    boolean isOpaque();
}
