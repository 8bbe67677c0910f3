package com.ralralia.photo.page;

import android.content.Context;
import android.view.MotionEvent;

import com.ralralia.myphoto.R;
import com.ralralia.photo.common.common.Preconditions;
import com.ralralia.photo.glrenderer.GLCanvas;
import com.ralralia.photo.glrenderer.NinePatchTexture;
import com.ralralia.photo.glrenderer.ResourceTexture;
import com.ralralia.photo.glrenderer.StringTexture;
import com.ralralia.photo.ui.GLView;
import com.ralralia.photo.utils.FrameTimer;
import com.ralralia.photo.utils.MatrixUtils;

/**
 * Bottom bar showing a deleted message and, at its right end, a tappable undo icon and label.
 * startFade fades it in and out.
 */
public class UndoBarView extends GLView {
    @SuppressWarnings("unused")
    private static final String TAG = "UndoBarView";

    @SuppressWarnings("unused")
    private static final int NO_VALUE = -1;
    private static final int BACKGROUND_COLOR = 0xffaaaaaa;
    private static final long NO_TIME = -1;
    private static long ANIMATION_DURATION = 200;

    private final int barHeight;
    // left and right margins of the panel
    private final int margin;
    // padding to the right of the undo text
    private final int iconPadding;
    // gap between the icon and the undo message
    private final int gap;
    // size of the undo icon (width and height)
    private final int iconSize;
    // padding between the divider line and the undo icon
    private final int textPadding;
    // top and bottom padding for the divider line
    private final int topInset;
    private final int bottomInset;
    // width of the divider line
    private final int dividerWidth;
    // left padding for the deleted message
    private final int textStart;
    // width of the touchable undo area at the right end of the bar
    private final int contentWidth;

    private final NinePatchTexture panelImage;
    private final StringTexture undoText;
    private final StringTexture deletedText;
    private final ResourceTexture undoIcon;

    private GLView.OnClickListener listener;
    private boolean pressed;

    private long animStartTime = NO_TIME;
    private float targetAlpha;
    private float startAlpha;
    private float alpha;

    public UndoBarView(Context context) {
        barHeight = MatrixUtils.dpToPixel(48);
        margin = MatrixUtils.dpToPixel(4);
        iconPadding = MatrixUtils.dpToPixel(16);
        gap = MatrixUtils.dpToPixel(8);
        iconSize = MatrixUtils.dpToPixel(32);
        textPadding = MatrixUtils.dpToPixel(12);
        topInset = MatrixUtils.dpToPixel(10);
        bottomInset = MatrixUtils.dpToPixel(10);
        dividerWidth = MatrixUtils.dpToPixel(1);
        textStart = MatrixUtils.dpToPixel(16);
        panelImage = new NinePatchTexture(context, R.drawable.panel_undo_holo);
        undoText = StringTexture.newInstance(context.getString(R.string.undo),
                MatrixUtils.dpToPixel(12), BACKGROUND_COLOR, 0, true);
        deletedText = StringTexture.newInstance(context.getString(R.string.deleted),
                MatrixUtils.dpToPixel(16), 0xffffffff);
        undoIcon = new ResourceTexture(context, R.drawable.ic_menu_revert_holo_dark);
        // Width of the tappable undo strip. At 1 px per dp with a 40 px label: 4 + 16 + 40 + 8 +
        // 32 + 12 = 112.
        contentWidth = margin + iconPadding + undoText.getWidth() + gap + iconSize + textPadding;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Width 0; only the height is fixed here.
        setMeasuredSize(0, barHeight);
    }

    @Override
    protected void render(GLCanvas canvas) {
        super.render(canvas);
        updateFade();

        // Restore undoes the alpha multiply for later drawing.
        canvas.save(GLCanvas.SAVE_FLAG_ALPHA);
        canvas.multiplyAlpha(alpha);

        int width = getWidth();
        int height = getHeight();
        panelImage.draw(canvas, margin, 0, width - 2 * margin, barHeight);
        // Laid out right to left. At width 400, 1 px per dp and a 40 px label: text at 340, icon
        // at 300, divider at 287, so the 112 px touch strip starts at 288.
        int textX = width - margin - (iconPadding + undoText.getWidth());
        int textY = (barHeight - undoText.getHeight()) / 2;
        undoText.draw(canvas, textX, textY);
        int iconX = textX - (gap + iconSize);
        int iconY = (barHeight - iconSize) / 2;
        undoIcon.draw(canvas, iconX, iconY, iconSize, iconSize);
        int dividerX = iconX - (textPadding + dividerWidth);
        canvas.fillRect(dividerX, topInset, dividerWidth, barHeight - topInset - bottomInset,
                BACKGROUND_COLOR);
        int deletedX = margin + textStart;
        int deletedY = (barHeight - deletedText.getHeight()) / 2;
        deletedText.draw(canvas, deletedX, deletedY);
        canvas.restore();
    }

    public void setListener(GLView.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected boolean onTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = isInsideUndo(event);
                break;
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                break;
            case MotionEvent.ACTION_UP:
                if (pressed) {
                    // A click needs both the press and the release inside the undo strip.
                    if (listener != null && isInsideUndo(event)) {
                        listener.onClick(this);
                    }
                    pressed = false;
                }
                break;
        }
        // Every event is consumed, including taps outside the undo strip.
        return true;
    }

    private boolean isInsideUndo(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        int width = getWidth();
        int height = getHeight();
        return x >= width - contentWidth && x < width && y >= 0 && y < height;
    }

    // visibility 0 means visible
    private static float alphaForVisibility(int visibility) {
        return visibility == VISIBLE ? 1 : 0;
    }

    @Override
    public void setVisibility(int visibility) {
        // Jumps to the final alpha and cancels any running fade.
        alpha = alphaForVisibility(visibility);
        animStartTime = NO_TIME;
        super.setVisibility(visibility);
        invalidate();
    }

    // Starts the fade animation towards the given visibility
    public void startFade(int visibility) {
        float target = alphaForVisibility(visibility);

        // If the target is what we want and we're not in the middle of an
        // animation to some other target, then we're done.
        if ((animStartTime == NO_TIME && alpha == target) ||
                (animStartTime != NO_TIME && targetAlpha == target)) {
            return;
        }

        startAlpha = alpha;
        targetAlpha = target;
        // The fade calls super.setVisibility, since the override would reset alpha and cancel the
        // fade.
        animStartTime = FrameTimer.startNow();

        // Set the view to visible at the beginning of the fade in.
        super.setVisibility(VISIBLE);

        invalidate();
    }

    private void updateFade() {
        if (animStartTime == NO_TIME) {
            return;
        }

        // Fraction of ANIMATION_DURATION elapsed; alpha moves by that much toward the target.
        // Fading out from 0.4, after 100 ms alpha reaches -0.1 and clamps to 0.
        float delta = (float) (FrameTimer.now() - animStartTime)
                / ANIMATION_DURATION;

        // Linear interpolate the alpha
        alpha = startAlpha + (delta * (targetAlpha > startAlpha ? 1.0f : -1.0f));
        alpha = Preconditions.clamp(alpha, 0.0f, 1.0f);

        // Exact comparison works because the clamp lands exactly on 0 or 1, the only targets.
        if (alpha == targetAlpha) {
            animStartTime = NO_TIME;
            // Set the view to invisible at the end of the fade out.
            if (alpha == 0) {
                super.setVisibility(INVISIBLE);
            }
        }
        invalidate();
    }
}
