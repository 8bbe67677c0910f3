/*
 * Draws its source with the falling fade alpha, and draws nothing at all once the fade has ended.
 */
package com.ralralia.photo.glrenderer;

public class FadeOutTexture extends FadeTexture {

    private static final String TAG = "FadeOutTexture";
    private final GLResourceManager source;

    public FadeOutTexture(GLResourceManager source) {
        super(source.getWidth(), source.getHeight(), source.isOpaque());
        this.source = source;
    }

    @Override
    public void draw(GLCanvas canvas, int x, int y, int width, int height) {
        if (isFading()) {
            // Saving and restoring the alpha keeps the lowered alpha from affecting later draws.
            canvas.save(GLCanvas.SAVE_FLAG_ALPHA);
            canvas.setAlpha(getFadeAlpha());
            source.draw(canvas, x, y, width, height);
            canvas.restore();
        }
    }

}
