/*
 * Holds the committed stickers and paints them into one offscreen ARGB bitmap sized at
 * construction; onDraw only copies that bitmap to the screen. Adding a sticker draws just that one
 * on top. Removal and redraw wipe the bitmap with a CLEAR paint and repaint the list in order, so
 * later items cover earlier ones. Hit-testing walks the same list from the end, so the topmost
 * sticker wins. Of the drawing methods only clearStickers invalidates the view, so callers must
 * invalidate to show other changes.
 */
package com.torrorex.photo.sticker.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;

import com.torrorex.photo.sticker.util.BitmapUtils;
import com.torrorex.photo.sticker.model.StickerLoader;

import java.util.ArrayList;
import java.util.List;

public class StickerCanvasView extends View {
    private Context context;

    private List<StickerItem> stickers;
    private Bitmap frameBitmap;
    private Paint framePaint;

    private Canvas canvas;
    private Paint stickerPaint;
    private Paint clearPaint;

    private StickerLoader loader;

    public StickerCanvasView(Context context, int width, int height, StickerLoader loader) {
        super(context);
        this.context = context;
        this.loader = loader;
        this.stickers = new ArrayList<>();

        initCanvas(width, height);
    }

    public List<StickerItem> getStickerList() {
        return stickers;
    }

    public void addSticker(StickerItem item) {
        // A null item is ignored; otherwise it is appended and drawn over what is already on the
        // bitmap, without repainting the rest.
        if (item != null) {
            this.stickers.add(item);
            drawSticker(item);
        }
    }

    public void removeSticker(StickerItem item) {
        this.stickers.remove(item);
        canvas.drawPaint(clearPaint);
        for (StickerItem sticker : this.stickers) {
            drawSticker(sticker);
        }
    }

    public StickerItem findStickerAt(int x, int y) {
        StickerItem item;
        // Counts down from size to 1 and reads index i - 1, so the last-added sticker, which is
        // drawn topmost, is tested first.
        for (int i = stickers.size(); i > 0; --i) {
            item = stickers.get(i - 1);
            if (isPointInSticker(x, y, item)) {
                return item;
            }
        }
        return null;
    }

    public void clearStickers() {
        stickers.clear();
        canvas.drawPaint(clearPaint);
        invalidate();
    }

    public void redraw() {
        canvas.drawPaint(clearPaint);
        for (StickerItem item : stickers) {
            drawSticker(item);
        }
    }

    public Bitmap getFrameBitmap() {
        return frameBitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (frameBitmap != null) {
            canvas.drawBitmap(frameBitmap, 0, 0, framePaint);
        }
        super.onDraw(canvas);
    }

    private void initCanvas(int canvasWidth, int canvasHeight) {
        framePaint = new Paint();

        stickerPaint = new Paint();
        stickerPaint.setAntiAlias(false);
        stickerPaint.setFilterBitmap(true);
        stickerPaint.setDither(true);

        clearPaint = new Paint();
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // If allocation fails, including an Error such as running out of memory, frameBitmap stays
        // null and the canvas gets no bitmap, so onDraw skips the frame and getFrameBitmap returns
        // null.
        try {
            frameBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
        }catch (Exception e){
            e.printStackTrace();
            frameBitmap = null;
        }catch (Error error){
            error.printStackTrace();
            frameBitmap = null;
        }
        canvas = frameBitmap != null ? new Canvas(frameBitmap) : new Canvas();
    }

    private void drawSticker(StickerItem item) {
        // Each draw loads the bitmap afresh through the loader and recycles the drawn bitmap
        // afterwards, so the same sticker is reloaded on every repaint.
        Bitmap bitmap = loader.loadBitmap(item.imagePath);
        if (bitmap != null) {
            if (item.flipped) {
                bitmap = BitmapUtils.transform(bitmap, false);
            }

            // Scale maps the bitmap onto the bounds: a 400x400 image in 200x100 bounds gives 0.5
            // by 0.25. Rotation is about the bounds' centre in local coordinates before the
            // translation to left/top, so the sticker turns in place.
            float scaleWidth = (float) item.bounds.width() / bitmap.getWidth();
            float scaleHeight = (float) item.bounds.height() / bitmap.getHeight();
            Matrix matrix = new Matrix();
            matrix.setScale(scaleWidth, scaleHeight);
            matrix.postRotate(item.rotation, item.bounds.width() / 2f, item.bounds.height() / 2f);
            matrix.postTranslate(item.bounds.left, item.bounds.top);

            canvas.drawBitmap(bitmap, matrix, stickerPaint);
            bitmap.recycle();
        }
    }

    private boolean isPointInSticker(int x, int y, StickerItem item) {
        // The strict comparisons exclude the edges, and the test uses the unrotated bounds, so a
        // rotated sticker is hit within its axis-aligned box.
        return x > item.bounds.left && x < item.bounds.right
                && y > item.bounds.top && y < item.bounds.bottom;
    }
}
