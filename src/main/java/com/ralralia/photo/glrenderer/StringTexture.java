/*
 * Renders one line of text into a bitmap just big enough for it. newInstance makes the paint,
 * shortens the text with an ellipsis when a limit is given, and measures the width and the font's
 * full height. The bitmap base class then calls drawToCanvas, which shifts the baseline so the
 * glyphs land inside the bitmap.
 */
package com.ralralia.photo.glrenderer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;

/** A one-line text as a texture. */
public class StringTexture extends BitmapCanvasTexture {
    private final String text;
    private final TextPaint paint;
    private final Paint.FontMetricsInt metrics;

    private StringTexture(String text, TextPaint paint, Paint.FontMetricsInt metrics, int width, int height) {
        super(width, height);
        this.text = text;
        this.paint = paint;
        this.metrics = metrics;
    }

    public static StringTexture newInstance(String text, float textSize, int color) {
        // A limit of 0 means the text is never shortened.
        return newInstance(text, 0, TextPaintFactory.createPaint(textSize, color));
    }

    public static StringTexture newInstance(String text, float textSize, int color, float lengthLimit, boolean isBold) {
        TextPaint paint = TextPaintFactory.createPaint(textSize, color);
        paint.setFakeBoldText(isBold);
        return newInstance(text, lengthLimit, paint);
    }

    private static StringTexture newInstance(String text, float lengthLimit, TextPaint paint) {
        if (lengthLimit > 0) {
            // If the text is wider than lengthLimit pixels, it is cut and ends in an ellipsis so
            // it fits.
            text = TextUtils.ellipsize(text, paint, lengthLimit, TextUtils.TruncateAt.END).toString();
        }
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        // Rounding up keeps the last partial pixel. The minimum of 1 gives empty text a 1x1 bitmap
        // rather than a zero size.
        int width = Math.max(1, (int) Math.ceil(paint.measureText(text)));
        // The top metric is negative, so this is the full span: top -30 and bottom 8 give 38.
        int height = Math.max(1, metrics.bottom - metrics.top);
        return new StringTexture(text, paint, metrics, width, height);
    }

    @Override
    protected void drawToCanvas(Canvas canvas, Bitmap bitmap) {
        // Ascent is negative, so with ascent -28 the origin moves down 28 pixels. Text drawn on
        // the y=0 baseline then has its tallest glyphs inside the bitmap.
        canvas.translate(0, -metrics.ascent);
        canvas.drawText(text, 0, 0, paint);
    }
}
