/*
 * Renders wrapped text into a texture by drawing a StaticLayout onto the bitmap canvas.
 */
package com.ralralia.photo.glrenderer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

class TextTexture extends BitmapCanvasTexture {

    private final Layout layout;

    private TextTexture(Layout layout) {
        // The texture takes the layout's size, so its height grows with the number of wrapped
        // lines.
        super(layout.getWidth(), layout.getHeight());
        this.layout = layout;
    }

    public static TextTexture create(String text, int textWidth, float textSize, int color, Layout.Alignment alignment) {
        TextPaint paint = TextPaintFactory.createPaint(textSize, color);
        // Lays out the whole string wrapped at textWidth, with single spacing, no extra line
        // spacing, font padding included and no ellipsizing.
        Layout layout = new StaticLayout(text, 0, text.length(), paint, textWidth, alignment, 1.0f, 0, true, null, 0);

        return new TextTexture(layout);
    }

    @Override
    protected void drawToCanvas(Canvas canvas, Bitmap bitmap) {
        layout.draw(canvas);
    }

}
