package com.ralralia.photo.glrenderer;

/** A texture that can also be drawn blended over a colour. */
public interface FadeableTexture extends Renderable {
    void draw(GLCanvas canvas, int color, float alpha, int x, int y, int width, int height);
}
