/*
 * During the fade, draws a fadeable source blended at the given level with a falling alpha; once
 * the fade ends, draws the source normally.
 */
package com.ralralia.photo.glrenderer;

public class FadeInTexture extends FadeTexture implements Renderable {

    private static final String TAG = "FadeInTexture";
    private final int fadeLevel;
    private final FadeableTexture fadeSource;

    public FadeInTexture(int fadeLevel, FadeableTexture fadeSource) {
        // Size and opacity are copied from the source at construction.
        super(fadeSource.getWidth(), fadeSource.getHeight(), fadeSource.isOpaque());
        this.fadeLevel = fadeLevel;
        this.fadeSource = fadeSource;
    }

    @Override
    public void draw(GLCanvas canvas, int x, int y, int width, int height) {
        if (isFading())
            fadeSource.draw(canvas, fadeLevel, getFadeAlpha(), x, y, width, height);
        else
            fadeSource.draw(canvas, x, y, width, height);
    }

}
