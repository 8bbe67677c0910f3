/*
 * Builds an anti-aliased TextPaint with the given size and colour. Each call returns a new paint,
 * so a caller such as StringTexture can change it, for example with fake bold, without affecting
 * other textures.
 */
package com.ralralia.photo.glrenderer;

import android.graphics.Paint;
import android.text.TextPaint;

/** Paints for text textures. */
final class TextPaintFactory {
    private TextPaintFactory() {
    }

    static TextPaint createPaint(float textSize, int color) {
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        paint.setColor(color);
        return paint;
    }
}
