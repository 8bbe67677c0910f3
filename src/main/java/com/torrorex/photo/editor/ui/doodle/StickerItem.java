/*
 * Holds one sticker bitmap and its rectangle in doodle-layer coordinates; StickerLayer draws it,
 * tests touches against it and shifts it while dragging.
 */
package com.torrorex.photo.editor.ui.doodle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * A sticker on the doodle: a bitmap placed at the centre of the layer, moved by dragging.
 */
public class StickerItem {

    final Bitmap bitmap;
    final RectF bounds = new RectF();
    private final Paint framePaint = new Paint();

    public StickerItem(DoodleView view, StickerLayer layer, Bitmap bitmap) {
        this.bitmap = bitmap;
        // Centres the sticker in the shared layer size: a 200x100 bitmap on a 1080x1920 layer gets
        // bounds 440,910 to 640,1010.
        float left = (BrushConfig.width - bitmap.getWidth()) / 2f;
        float top = (BrushConfig.height - bitmap.getHeight()) / 2f;
        bounds.set(left, top, left + bitmap.getWidth(), top + bitmap.getHeight());
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(0xFFFFFFFF);
        framePaint.setStrokeWidth(2f);
    }

    void draw(Canvas canvas, boolean active) {
        // A null source rect draws the whole bitmap into bounds, at its own size, since moveBy
        // never changes the size of bounds.
        canvas.drawBitmap(bitmap, null, bounds, null);
        if (active) {
            canvas.drawRect(bounds, framePaint);
        }
    }

    boolean contains(float x, float y) {
        return bounds.contains(x, y);
    }

    void moveBy(float dx, float dy) {
        bounds.offset(dx, dy);
    }
}
