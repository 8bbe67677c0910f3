package com.ralralia.photo.page;

import android.content.Context;
import android.graphics.Rect;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.ralralia.myphoto.R;
import com.ralralia.photo.glrenderer.GLCanvas;
import com.ralralia.photo.glrenderer.ResourceTexture;
import com.ralralia.photo.utils.FrameTimer;

/**
 * Overscroll glow drawn with two sprites. A pull holds for PULL_TIME and then recedes; an absorb
 * grows and then recedes over RECEDE_TIME; a recede ends idle. Values animate from their Start to
 * their Finish fields.
 */
public class EdgeEffect {

    // Time it will take the effect to fully recede in ms
    private static final int RECEDE_TIME = 1000;

    // Time it will take before a pulled glow begins receding in ms
    private static final int PULL_TIME = 167;

    // Time it will take in ms for a pulled glow to decay
    @SuppressWarnings("unused")
    private static final int PULL_DECAY_TIME = 1000;

    private static final float MAX_ALPHA = 0.8f;
    private static final float GLOW_ALPHA_START = .5f;

    private static final float MAX_GLOW_SCALE = 4.f;

    // Minimum velocity that will be absorbed
    private static final int MIN_VELOCITY = 100;

    // Time when the animation started
    private long startTime;

    private int width;
    private int height;

    // Time it will take for the animation to finish a given phase
    private float duration;

    // Strength of the pulling effect. Set by onPull.
    private float pullDistance;

    private float edgeAlpha;
    // Set to edgeAlpha when the animation begins then approaches
    // edgeAlphaFinish as it animates
    private float edgeAlphaStart;
    private float edgeAlphaFinish;

    private float edgeHeight;
    private float edgeHeightStart;
    private float edgeHeightFinish;

    private float glowAlpha;
    private float glowAlphaStart;
    private float glowAlphaFinish;

    private float glowHeight;
    private float glowHeightStart;
    private float glowHeightFinish;

    private final EdgeSprite edgeSprite;
    private final EdgeSprite glowSprite;

    private final Interpolator interpolator;

    @SuppressWarnings("unused")
    private static final float HALF = 0.5f;

    @SuppressWarnings("unused")
    private static final float ABSORB_MIN = 0.7f;
    // How strongly the pull distance scales the edge height
    private static final int MAX_EDGE_DISTANCE = 7;
    // How strongly the pull delta scales the glow height
    private static final int MAX_GLOW_DISTANCE = 7;
    // Minimum edge height while pulling
    private static final float MIN_EDGE_FACTOR = .5f;
    private static final float PULL_GLOW_FACTOR = 1.1f;
    private static final int PULL_SPEED_FACTOR = 8;
    private static final int ABSORB_SPEED_FACTOR = 16;
    private static final float ONE = 1.f;
    // Minimum edge alpha while pulling
    private static final float MIN_ALPHA = 0.6f;

    @SuppressWarnings("unused")
    private static final String TAG = "EdgeEffect";

    // State constants
    private static final int STATE_IDLE = 0;
    private static final int STATE_PULL = 1;
    private static final int STATE_ABSORB = 2;
    private static final int STATE_RECEDE = 3;
    private static final int STATE_PULL_RECEDE = 4;

    // Minimum width in dp before the effect is drawn wider than the view
    private final int absorbSize = 300;
    private final int edgeThreshold;
    private int state = STATE_IDLE;

    @SuppressWarnings("unused")
    private static final float EPSILON = 0.001f;

    /**
     * Construct a new EdgeEffect with the given context.
     * 
     * @param context
     *            Context used for retrieving resources.
     */
    public EdgeEffect(Context context) {
        edgeSprite = new EdgeSprite(context, R.drawable.overscroll_edge);
        glowSprite = new EdgeSprite(context, R.drawable.overscroll_glow);

        // 300 dp in pixels, rounded; 600 at density 2.
        edgeThreshold = (int) (context.getResources().getDisplayMetrics().density * absorbSize + 0.5F);

        interpolator = new DecelerateInterpolator();
    }

    /**
     * Set the size of this edge effect in pixels.
     * 
     * @param width
     *            Effect width in pixels
     * @param height
     *            Effect height in pixels
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Reports if this EdgeEffect's animation is finished. If this method returns
     * false after a call to
     * {@link #draw(GLCanvas)} the host widget should schedule another drawing
     * pass to continue the animation.
     * 
     * @return true if animation is finished, false if drawing should continue
     *         on the next frame.
     */
    public boolean isFinished() {
        return state == STATE_IDLE;
    }

    /**
     * Immediately finish the current animation. After this call
     * {@link #isFinished()} will return true.
     */
    public void finish() {
        state = STATE_IDLE;
    }

    /**
     * A view should call this when content is pulled away from an edge by the
     * user. This will update the state of the current visual effect and its
     * associated animation. The host view should always
     * {@link android.view.View#invalidate()} after this
     * and draw the results accordingly.
     * 
     * @param deltaDistance
     *            Change in distance since the last call. Values may be 0 (no
     *            change) to 1.f (full length of the view)
     *            or negative values to express change back toward the edge
     *            reached to initiate the effect.
     */
    public void onPull(float deltaDistance) {
        long now = FrameTimer.now();
        // While a pull is receding, new pulls are ignored until that recede phase has run its full
        // time.
        if (state == STATE_PULL_RECEDE && now - startTime < duration) {
            return;
        }

        // A new pull starts the glow at height 1.
        if (state != STATE_PULL) {
            glowHeight = ONE;
        }

        state = STATE_PULL;
        startTime = now;
        duration = PULL_TIME;

        pullDistance += deltaDistance;
        float absDD = Math.abs(pullDistance);
        // Edge alpha stays in [0.6, 0.8] and edge height in [0.5, 1]. A total pull of 0.1 gives
        // alpha 0.6 and height 0.7.
        edgeAlpha = edgeAlphaStart = Math.max(MIN_ALPHA, Math.min(absDD, MAX_ALPHA));
        edgeHeight = edgeHeightStart = Math.max(MIN_EDGE_FACTOR,
                Math.min(absDD * MAX_EDGE_DISTANCE, 1f));
        glowAlpha = glowAlphaStart = Math.min(MAX_ALPHA, glowAlpha + (Math.abs(deltaDistance) * PULL_GLOW_FACTOR));
        float glowChange = Math.abs(deltaDistance);
        // A positive delta while the total pull is negative shrinks the glow instead of growing
        // it.
        if (deltaDistance > 0 && pullDistance < 0) {
            glowChange = -glowChange;
        }
        // A pull that returns exactly to zero restarts the glow height from 0.
        if (pullDistance == 0) {
            glowHeight = 0;
        }
        // Glow height stays in [0, 4].
        glowHeight = glowHeightStart = Math.min(MAX_GLOW_SCALE,
                 Math.max(0, glowChange * MAX_GLOW_DISTANCE + glowHeight));

        // Finish equals start, so the effect holds steady until PULL_TIME passes and the recede
        // begins.
        edgeAlphaFinish = edgeAlpha;
        edgeHeightFinish = edgeHeight;

        glowAlphaFinish = glowAlpha;
        glowHeightFinish = glowHeight;
    }

    /**
     * Call when the object is released after being pulled. This will begin the
     * "decay" phase of the effect.
     * After calling this method the host view should
     * {@link android.view.View#invalidate()} and thereby
     * cause the next frame of the
     * {@link #draw(GLCanvas)} phase to render the state of the effect properly.
     */
    public void onRelease() {
        // Cleared even when no pull is active.
        pullDistance = 0;

        // Only a pull can be released; absorb and recede keep running.
        if (state != STATE_PULL && state != STATE_PULL_RECEDE) {
            return; // Nothing to do
        }
        state = STATE_RECEDE;
        edgeAlphaStart = edgeAlpha;
        edgeHeightStart = edgeHeight;
        glowAlphaStart = glowAlpha;
        glowHeightStart = glowHeight;

        edgeAlphaFinish = 0.f;
        edgeHeightFinish = 0.f;
        glowAlphaFinish = 0.f;
        glowHeightFinish = 0.f;

        startTime = FrameTimer.now();
        duration = RECEDE_TIME;
    }

    /**
     * Call when the effect absorbs an impact at the given velocity.
     * Used when a fling reaches the scroll boundary.
     * <p/>
     * <p>
     * When using a {@link android.widget.Scroller} or {@link android.widget
     * .OverScroller}, the method
     * <code>getCurrVelocity</code> will provide a reasonable approximation
     * to use here.
     * </p>
     * 
     * @param velocity
     *            Velocity at impact in pixels per second.
     */
    public void onAbsorb(int velocity) {
        state = STATE_ABSORB;
        // Speed is taken unsigned and raised to at least 100.
        velocity = Math.max(MIN_VELOCITY, Math.abs(velocity));

        startTime = FrameTimer.now();
        // Phase length in ms grows with speed: 1000 px/s gives 30.1 ms.
        duration = 0.1f + (velocity * 0.03f);

        // The edge starts from nothing; the final size and alpha of the edge
        // and glow are set by the velocity.
        edgeAlphaStart = 0;
        edgeHeightStart = 0;
        edgeHeight = 0;

        glowAlphaStart = GLOW_ALPHA_START;
        glowHeightStart = 0;

        // Speed is at least 100, so these products are at least 800 and both values are always 1.
        edgeAlphaFinish = Math.max(0, Math.min(velocity * PULL_SPEED_FACTOR, 1));
        edgeHeightFinish = Math.max(MIN_EDGE_FACTOR, Math.min(velocity * PULL_SPEED_FACTOR, 1f));
        // velocity / 100 is integer division. At 1000 px/s: 0.025 + 10 * 1000 * 0.00015 = 1.525,
        // capped at 1.75.
        glowHeightFinish = Math.min(0.025f + velocity / 100 * velocity * 0.00015f, 1.75f);
        // At 1000 px/s the product is 0.16, so the start value 0.5 wins; it reaches the 0.8 cap at
        // 5000 px/s.
        glowAlphaFinish = Math.max(glowAlphaStart, Math.min((velocity * ABSORB_SPEED_FACTOR) * 0.00001f, MAX_ALPHA));
    }

    /**
     * Draw into the provided Canvas. Assumes that the canvas has been rotated
     * accordingly and the size has been set.
     * The effect will be drawn the full width of X=0 to X=width, beginning from
     * Y=0.
     * 
     * @param canvas
     *            Canvas to draw into
     * @return true if drawing should continue beyond this frame to continue the
     *         animation
     */
    public boolean draw(GLCanvas canvas) {
        // Advances the animation first, so every draw moves the effect forward.
        updateAnimation();

        int edgeSpriteHeight = edgeSprite.getSpriteHeight();
        int edgeSpriteWidth = edgeSprite.getSpriteWidth();

        int glowSpriteHeight = glowSprite.getSpriteHeight();
        int glowSpriteWidth = glowSprite.getSpriteWidth();
        glowSprite.setAlpha((int) (0xff * Math.max(0, Math.min(glowAlpha, 1))));

        // Glow extent scales with the sprite's aspect ratio and is capped at four sprite heights.
        // A 100 x 50 sprite at glow height 1 gives 50 * 1 * 50 / 100 * 0.6 = 15.
        final int glowBottom = (int) Math.min(
                glowSpriteHeight * glowHeight * glowSpriteHeight / glowSpriteWidth * 0.6f,
                glowSpriteHeight * MAX_GLOW_SCALE);
        // Below the threshold width the sprite is drawn edgeThreshold wide and centred: width 400
        // and threshold 600 give bounds -100 to 500.
        if (width < edgeThreshold) {
            int width2 = (int) (width - edgeThreshold) / 2;
            glowSprite.setBounds(width2, 0, width - width2, glowBottom);
        } else {
            glowSprite.setBounds(0, 0, width, glowBottom);
        }
        glowSprite.draw(canvas);

        int edgeBottom = (int) (edgeSpriteHeight * edgeHeight);
        edgeSprite.setAlpha((int) (0xff * Math.max(0, Math.min(edgeAlpha, 1))));
        if (width < edgeThreshold) {
            int width2 = (int) (width - edgeThreshold) / 2;
            edgeSprite.setBounds(width2, 0, width - width2, edgeBottom);
        } else {
            edgeSprite.setBounds(0, 0, width, edgeBottom);
        }
        edgeSprite.draw(canvas);

        // Callers keep drawing until the effect is idle.
        return state != STATE_IDLE;
    }

    private void updateAnimation() {
        long now = FrameTimer.now();
        // Progress is clamped to 1 so values stop at their finish.
        float t = Math.min((now - startTime) / duration, 1.f);

        float interp = interpolator.getInterpolation(t);

        edgeAlpha = edgeAlphaStart + ((edgeAlphaFinish - edgeAlphaStart) * interp);
        edgeHeight = edgeHeightStart + ((edgeHeightFinish - edgeHeightStart) * interp);

        glowAlpha = glowAlphaStart + ((glowAlphaFinish - glowAlphaStart) * interp);
        glowHeight = glowHeightStart + ((glowHeightFinish - glowHeightStart) * interp);

        // State changes only once a phase has run its full duration.
        if (t < .999f) {
            return;
        }

        switch (state) {
            case STATE_PULL:
            // After a pull holds, recede from the current values to zero.
            state = STATE_PULL_RECEDE;

            startTime = FrameTimer.now();
            duration = RECEDE_TIME;
            edgeAlphaStart = edgeAlpha;
            edgeHeightStart = edgeHeight;
            glowAlphaStart = glowAlpha;
            glowHeightStart = glowHeight;

            edgeAlphaFinish = 0.f;
            edgeHeightFinish = 0.f;
            glowAlphaFinish = 0.f;
            glowHeightFinish = 0.f;
            break;
            case STATE_ABSORB:
            // After absorbing, recede from the grown values to zero.
            state = STATE_RECEDE;
            startTime = FrameTimer.now();
            duration = RECEDE_TIME;

            edgeAlphaStart = edgeAlpha;
            edgeHeightStart = edgeHeight;
            glowAlphaStart = glowAlpha;
            glowHeightStart = glowHeight;

            edgeAlphaFinish = 0.f;
            edgeHeightFinish = 0.f;
            glowAlphaFinish = 0.f;
            glowHeightFinish = 0.f;

            break;
            case STATE_RECEDE:
            state = STATE_IDLE;

                break;
            case STATE_PULL_RECEDE:
                // Pull Recede
                float factor = glowHeightFinish != 0 ? 1 / (glowHeightFinish * glowHeightFinish) : Float.MAX_VALUE;
                edgeHeight = edgeHeightStart + (factor * (interp * (edgeHeightFinish - edgeHeightStart)));
                // startTime is not reset here, so the next update finds the phase already over and
                // goes idle.
                state = STATE_RECEDE;

                break;
        }
    }

    private static class EdgeSprite extends ResourceTexture {

        private Rect bounds = new Rect();
        private int alpha = 0xff;

        public EdgeSprite(Context context, int resId) {
            super(context, resId);
        }

        public int getSpriteWidth() {
            return getWidth();
        }

        public int getSpriteHeight() {
            return getHeight();
        }

        public void setBounds(int left, int top, int right, int bottom) {
            bounds.set(left, top, right, bottom);
        }

        public void setAlpha(int alpha) {
            this.alpha = alpha;
        }

        /**
         * Applies this sprite's 0-255 alpha only for this draw; restore undoes it.
         */
        public void draw(GLCanvas canvas) {
            canvas.save(GLCanvas.SAVE_FLAG_ALPHA);
            canvas.multiplyAlpha(alpha / 255f);
            draw(canvas, bounds.left, bounds.top, bounds.width(), bounds.height());
            canvas.restore();
        }

    }
}
