/*
 * Lets the user brush over a photo so that the brushed parts show a base layer beneath, with undo
 * and clear, then exports the result at view size. loadImages scales the mask to the source size,
 * fills the scratch layer with the source, and sets up a brush that makes scratch pixels
 * transparent. The base layer under it holds the mask in scratch mode or the source in eraser
 * mode. Touches are mapped from view to bitmap coordinates using the scale and offsets that
 * fitImageToView sets on the first draw. A snapshot of the scratch layer is pushed before each
 * stroke for undo, and after each stroke the next draw bakes the base layer into the cleared
 * pixels.
 */
package com.torrorex.photo.editor.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.torrorex.photo.editor.BitmapHistory;
import com.torrorex.photo.editor.util.DensityUtil;

public class ScratchView extends View {

    /**
     * Brush width in screen pixels; it is divided by scale to get the stroke width in bitmap
     * pixels.
     */
    float brushSize;
    Paint paint;
    Path path;
    // the buffer for render
    Bitmap sourceBitmap, maskBitmap;
    /**
     * scratchBitmap is the top layer that strokes clear; displayBitmap is the base layer drawn
     * beneath it.
     */
    Bitmap scratchBitmap, displayBitmap;
    Canvas scratchCanvas;
    int viewWidth, viewHeight;
    float lastRawX, lastRawY;
    //偏移量缓存
    float offsetX, offsetY;
    /**
     * Last accepted stroke point, in bitmap coordinates.
     */
    float lastX, lastY;
    float scale;
    Context context;
    /**
     * Maps bitmap coordinates to the view; rebuilt in drawFrame from scale and offsets.
     */
    Matrix matrix = new Matrix();
    Status status;
    /**
     * Compared after dividing by scale, so it is measured in bitmap pixels.
     */
    static final float TOUCH_SLOP = 5f;
    /** Strokes that undo can take back; older ones are dropped. */
    private static final int MAX_STEPS = 20;

    public ScratchView(Context context) {
        this(context, null);
    }

    public ScratchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.brushSize = DensityUtil.dpToPx(this.context, 24);
    }

    public boolean loadImages(String sourceUrl, String maskUrl) {
        // Paths are wrapped as file-scheme URIs for the image loader.
        this.sourceBitmap = BitmapHistory.getInstance().loadThumbnail(context, com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme.FILE.wrap(sourceUrl));
        this.maskBitmap = BitmapHistory.getInstance().loadThumbnail(context, com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme.FILE.wrap(maskUrl));

        if (this.sourceBitmap == null || this.maskBitmap == null) {
            return false;
        }
        // Snapshots belong to the previous image, so they are recycled before the new layers are
        // made.
        while (!strokes.isEmpty()) {
            strokes.pop().recycle();
        }
        // The mask is stretched on each axis to the source size so the two layers line up pixel
        // for pixel.
        this.maskBitmap = scaleBitmap(this.maskBitmap, this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight());
        this.scratchBitmap = Bitmap.createBitmap(this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        this.scratchCanvas = new Canvas(this.scratchBitmap);
        // The scratch layer starts as a copy of the source, so until a stroke is made the base
        // layer is hidden.
        this.scratchCanvas.drawBitmap(this.sourceBitmap, 0f, 0f, null);
        this.displayBitmap = Bitmap.createBitmap(this.scratchBitmap.getWidth(), this.scratchBitmap.getHeight(), Bitmap.Config.ARGB_8888);


        paint = new Paint();
        // With alpha 0 and SRC_OUT the output alpha is 0 × (1 - dst alpha) = 0, so stroke pixels
        // become transparent and the base layer shows through.
        paint.setAlpha(0);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        path = new Path();

        // INIT makes the next onDraw fit the image to the view and fill the base layer.
        status = Status.STATUS_INIT;
        invalidate();
        return true;
    }

    public static Bitmap scaleBitmap(Bitmap b, int destWidth, int destHeight) {
        int srcWidth = b.getWidth();
        int srcHeight = b.getHeight();
        // Matching sizes return the input itself; otherwise the input is recycled, so callers must
        // drop their reference to it.
        if (srcWidth == destWidth && srcHeight == destHeight) {
            return b;
        }
        // Each axis scales on its own: 500x250 to 1000x1000 gives 2.0 and 4.0.
        float widthScale = (float) destWidth / (float) srcWidth;
        float heightScale = (float) destHeight / (float) srcHeight;
        Matrix matrix = new Matrix();
        matrix.postScale(widthScale, heightScale);
        Bitmap scaledBitmap = Bitmap.createBitmap(b, 0, 0, srcWidth, srcHeight, matrix, true);
        b.recycle();
        return scaledBitmap;
    }

    /**
     * Level is clamped to 0–10 and mapped to 8–38 dp, so level 4 gives 20 dp; paint must exist, so
     * loadImages has to run first.
     */
    public void setPaintSize(int level) {
        if (level < 0) {
            level = 0;
        } else if (level > 10) {
            level = 10;
        }
        level = 8 + level * 3;
        this.brushSize = DensityUtil.dpToPx(context, level);
        this.paint.setStrokeWidth(this.brushSize / scale);
    }

    public void setEraserMode() {
        setDrawType(DrawType.TYPE_ERASER);
    }

    public void setScratchMode() {
        setDrawType(DrawType.TYPE_SCRATCH);
    }

    enum DrawType {
        TYPE_SCRATCH, TYPE_ERASER
    }

    /**
     * Null until a mode is chosen; resetBaseLayer treats null like scratch mode and uses the mask.
     */
    private DrawType drawType;

    private void setDrawType(DrawType drawType) {
        this.drawType = drawType;
        // The base layer is refilled at once, which needs displayBitmap from loadImages; the
        // change appears on the next draw.
        resetBaseLayer();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            viewWidth = getWidth();
            viewHeight = getHeight();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only single-pointer downs start a stroke. Example: offsetY 600 and scale 0.36
                // map a touch at (540, 960) to bitmap point (1500, 1000).
                if (event.getPointerCount() == 1) {
                    float downX = event.getX();
                    float downY = event.getY();
                    startStroke((downX - offsetX) / scale, (downY - offsetY) / scale);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1) {
                    // MOVE makes onDraw repaint with the current matrix, without refitting or
                    // baking.
                    status = Status.STATUS_ACTION_MOVE;
                    lastRawX = event.getX();
                    lastRawY = event.getY();
                    continueStroke((lastRawX - offsetX) / scale, (lastRawY - offsetY) / scale);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                // UP makes the next draw bake the base layer into the cleared stroke pixels.
                status = Status.STATUS_ACTION_UP;
                endStroke();
                invalidate();
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Status stays INIT until the first move or up, so each draw before that refits the image
        // and refills the base layer for the current mode.
        if (status == null) {
            // Null until loadImages succeeds, so nothing is drawn before then.
            return;
        }
        switch (status) {
            case STATUS_INIT:
                fitImageToView();
                drawFrame(canvas, false);
                break;
            case STATUS_ACTION_MOVE: {
                drawLayers(canvas);
            }
            break;
            case STATUS_ACTION_UP: {
                drawFrame(canvas, true);
            }
            break;
            default: {
                drawLayers(canvas);
            }
            break;
        }
    }

    private void fitImageToView() {
        if (scratchBitmap == null) {
            return;
        }
        int displayWidth = scratchBitmap.getWidth();
        int displayHeight = scratchBitmap.getHeight();

        // A smaller image is scaled up to fit and centred on both axes. A larger one is shrunk
        // along the side with the smaller view-to-image ratio and centred on the other. Example: view
        // 1080x1920 and image 3000x2000 give scale 0.36 and offsetY 600.
        float contentScale = 0, offsetX = 0, offsetY = 0;
        if (displayWidth <= viewWidth && displayHeight <= viewHeight) {
            if (viewWidth / (1.0f * displayWidth) > viewHeight / (1.0f * displayHeight)) {
                contentScale = viewHeight / (1.0f * displayHeight);
            } else {
                contentScale = viewWidth / (1.0f * displayWidth);
            }
            offsetY = (viewHeight - displayHeight * contentScale) / 2.0f;
            offsetX = (viewWidth - displayWidth * contentScale) / 2.0f;
        } else if (viewWidth / (1.0f * displayWidth) < viewHeight / (1.0f * displayHeight)) {
            contentScale = viewWidth / (1.0f * displayWidth);
            offsetY = (viewHeight - displayHeight * contentScale) / 2;
        } else {
            contentScale = viewHeight / (1.0f * displayHeight);
            offsetX = (viewWidth - displayWidth * contentScale) / 2;
        }
        // Stored for touch mapping and for the matrix that drawFrame builds.
        scale = contentScale;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        resetBaseLayer();
        // Example: 24 dp at density 3 is 72 px, and with scale 0.36 the stroke is 200 bitmap
        // pixels wide.
        paint.setStrokeWidth(this.brushSize / scale);
    }

    private void drawLayers(Canvas canvas) {
        if (displayBitmap != null) {
            // Base layer first, then the scratch layer over it, both through the same matrix.
            canvas.drawBitmap(displayBitmap, matrix, null);
        }
        if (scratchBitmap != null) {
            canvas.drawBitmap(scratchBitmap, matrix, null);
        }
    }

    private void startStroke(float x, float y) {
        if (scratchBitmap != null) {
            // Snapshot taken before the stroke draws, so undo restores the state from just before
            // it; past 20, the oldest is dropped and recycled.
            strokes.push(scratchBitmap.copy(Bitmap.Config.ARGB_8888, false));
            if (strokes.size() > MAX_STEPS) {
                strokes.removeLast().recycle();
            }
        }
        path.reset();
        path.moveTo(x, y);
        lastX = x;
        lastY = y;
    }

    private void continueStroke(float x, float y) {
        float dx = Math.abs(x - lastX);
        float dy = Math.abs(y - lastY);
        // Moves under the slop on both axes are skipped; the previous point is the curve control
        // and the midpoint its end, which smooths the line.
        if (dx >= TOUCH_SLOP || dy >= TOUCH_SLOP) {
            path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
            lastX = x;
            lastY = y;
            // The whole path is redrawn each time; redrawing clears pixels that are already clear,
            // so the overlap has no effect.
            scratchCanvas.drawPath(path, paint);
        }
    }

    private void endStroke() {
        // Extends the path from the last midpoint to the final point so the stroke reaches where
        // the finger lifted.
        path.lineTo(lastX, lastY);
        scratchCanvas.drawPath(path, paint);
        path.reset();
    }

    private void resetBaseLayer() {
        // Clears displayBitmap to transparent, then draws the source or mask with the default
        // transfer mode restored.
        Canvas canvas = new Canvas(displayBitmap);
        Paint clearPaint = new Paint();
        Xfermode lastMode = clearPaint.getXfermode();
        clearPaint.setAntiAlias(true);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawPaint(clearPaint);
        clearPaint.setXfermode(lastMode);
        if (drawType == DrawType.TYPE_ERASER) {
            canvas.drawBitmap(sourceBitmap, 0f, 0f, clearPaint);
        } else {
            canvas.drawBitmap(maskBitmap, 0f, 0f, clearPaint);
        }
        canvas.save();
    }

    private void drawFrame(Canvas canvas, boolean saveLayers) {
        matrix.reset();
        // Scale before translate, so bitmap point (x, y) lands at (x × scale + offsetX, y × scale
        // + offsetY).
        matrix.postScale(scale, scale);
        matrix.postTranslate(offsetX, offsetY);
        drawLayers(canvas);
        if (saveLayers) {
            // Draws the composite onto the scratch layer, so cleared stroke pixels take the base
            // layer's content.
            this.scratchCanvas.drawBitmap(composeBitmap(), 0f, 0f, null);
        }
    }

    private Bitmap composeBitmap() {
        if (displayBitmap == null || scratchBitmap == null) {
            return null;
        }
        int displayWidth = displayBitmap.getWidth();
        int displayHeight = displayBitmap.getHeight();
        int scratchWidth = scratchBitmap.getWidth();
        int scratchHeight = scratchBitmap.getHeight();
        // Both layers share the source size after loadImages, so these offsets are zero.
        int maskOffsetX = (displayWidth - scratchWidth) / 2;
        int maskOffsetY = (displayHeight - scratchHeight) / 2;
        Bitmap result = Bitmap.createBitmap(displayWidth, displayHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(displayBitmap, 0f, 0f, null);
        canvas.drawBitmap(scratchBitmap, maskOffsetX, maskOffsetY, null);
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        return result;
    }

    public Bitmap getMaskBitmap() {
        // The composite is drawn through the last drawFrame matrix into a view-sized bitmap, so
        // the output matches the screen, margins included.
        Bitmap maskBitmap = composeBitmap();
        if (maskBitmap == null) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(maskBitmap, matrix, null);
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        // Only the intermediate is recycled; the caller owns the returned bitmap.
        maskBitmap.recycle();
        return result;
    }

    private final java.util.ArrayDeque<Bitmap> strokes = new java.util.ArrayDeque<>();

    /** Takes back the last stroke. */
    public void undo() {
        // Does nothing when there is no history or no image has been loaded.
        if (strokes.isEmpty() || scratchCanvas == null) {
            return;
        }
        Bitmap before = strokes.pop();
        scratchCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        scratchCanvas.drawBitmap(before, 0f, 0f, null);
        before.recycle();
        // MOVE keeps the next draw from baking the base layer into the restored layer.
        status = Status.STATUS_ACTION_MOVE;
        invalidate();
    }

    /** Wipes every stroke. */
    public void clear() {
        if (scratchCanvas == null) {
            return;
        }
        while (!strokes.isEmpty()) {
            strokes.pop().recycle();
        }
        scratchCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        // Refills the scratch layer with the source, matching its state right after loadImages.
        scratchCanvas.drawBitmap(sourceBitmap, 0f, 0f, null);
        status = Status.STATUS_ACTION_MOVE;
        invalidate();
    }

    enum Status {
        /**
         * INIT fits and draws, ACTION_MOVE only draws, and ACTION_UP draws and bakes.
         */
        STATUS_INIT, STATUS_ACTION_MOVE, STATUS_ACTION_UP
    }
}
