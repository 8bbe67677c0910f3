/*
 * updateHint rebuilds the text whenever setProgress or setProcessOffset runs, and onDraw paints it
 * in white 12sp text centred on the thumb, lifted by the yOffset attribute.
 */
package com.torrorex.photo.editor.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.torrorex.photo.editor.AppResources;

/**
 * A SeekBar that shows its value above the thumb: the progress plus the offset set with
 * setProcessOffset (a 0..90 bar with offset -45 reads -45..45).
 */
public class SeekBarHint extends SeekBar {

    private final Paint hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int processOffset;
    private int yOffset;
    private String hint = "";

    public SeekBarHint(Context context) {
        this(context, null);
    }

    public SeekBarHint(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, AppResources.StyleableResources.edit_SeekBarHint);
        // The hint's extra lift above the thumb, in pixels; 0 when the attribute is not set.
        yOffset = a.getDimensionPixelOffset(AppResources.StyleableResources.edit_SeekBarHint_yOffset, 0);
        a.recycle();
        hintPaint.setColor(0xFFFFFFFF);
        hintPaint.setTextAlign(Paint.Align.CENTER);
        hintPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        // Field initialisers run only after the SeekBar constructor returns, so the hint is
        // computed here, once the fields hold their values.
        updateHint();
    }

    public void setProcessOffset(int offset) {
        processOffset = offset;
        updateHint();
    }

    public void updateHint() {
        // Progress 30 with offset -45 gives the text "-15".
        hint = String.valueOf(getProgress() + processOffset);
        invalidate();
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        updateHint();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getThumb() != null && hint != null) {
            // Thumb bounds are relative to the track, which AbsSeekBar shifts by the left padding
            // less the thumb offset, so the same shift is applied here.
            float x = getPaddingLeft() + getThumb().getBounds().centerX() - getThumbOffset();
            // The baseline sits yOffset pixels over the thumb's top, but never higher than the
            // text size, so the text stays inside the view: thumb top 10, yOffset 20 and size 36
            // give a baseline of 36.
            canvas.drawText(hint, x, Math.max(hintPaint.getTextSize(), getThumb().getBounds().top - yOffset), hintPaint);
        }
    }
}
