/*
 * Base for 180 ms fades timed with FrameTimer from the moment of construction; subclasses call
 * isFading and getFadeAlpha while drawing.
 */
package com.ralralia.photo.glrenderer;

import com.ralralia.photo.common.common.Preconditions;
import com.ralralia.photo.utils.FrameTimer;

public abstract class FadeTexture implements Renderable {

    private static final String TAG = "FadeTexture";
    public static final int DURATION_MS = 180;

    /**
     * Taken when the object is built, so the fade starts at construction, not at the first draw.
     */
    private final long startTime;
    private final int width;
    private final int height;
    private final boolean opaque;
    private boolean fading;

    public FadeTexture(int width, int height, boolean opaque) {
        this.width = width;
        this.height = height;
        this.opaque = opaque;
        startTime = currentTime();
        fading = true;
    }

    @Override
    public void draw(GLCanvas canvas, int x, int y) {
        draw(canvas, x, y, width, height);
    }

    @Override
    public boolean isOpaque() {
        return opaque;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    public boolean isFading() {
        // Once the duration has passed the flag stays false, so later clock readings can't restart
        // the fade.
        if (fading && currentTime() - startTime >= DURATION_MS)
            fading = false;
        return fading;
    }

    protected float getFadeAlpha() {
        long animationDuration = currentTime() - startTime;
        // Alpha falls linearly from 1 to 0: 45 ms in gives 1 - 45/180 = 0.75, and anything past
        // 180 ms is clamped to 0.
        return Preconditions.clamp(1.0f - animationDuration / (float) DURATION_MS, 0f, 1f);
    }

    private long currentTime() {
        return FrameTimer.get();
    }

}
