/*
 * Shows an image as two layers, a pixelated mosaicBitmap below and paintBitmap, a copy of the
 * loaded picture, above, and lets one finger erase the top layer so the mosaic shows through.
 * Touches are mapped to bitmap coordinates with offsetX, offsetY and scale, gathered into a
 * smoothed strokePath, and drawn into paintBitmap through maskCanvas with a clearing paint. onDraw
 * picks a routine from mode, and most rebuild drawMatrix from scale and the offsets. loadImage
 * must run before any stroke, since it creates maskCanvas, and mosaicBitmap must be set from
 * outside before drawing.
 */
package com.torrorex.photo.editor.ui.mosaic;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.torrorex.photo.editor.AppResources;

public class MosaicImageView extends View {
    public static final int MODE_BRUSH = 1;
    public static final int MODE_ZOOM = 2;
    public static final int MODE_ZOOM_CLAMP = 3;
    public static final int MODE_MOVE = 4;
    public static final int MODE_MAGNIFY = 5;
    public static final int MODE_IDLE = 6;
    public static final int MODE_CURSOR = 7;
    /**
     * Distance in screen pixels from the scaled image's edges inside which the magnifier position
     * is pushed inward.
     */
    private static final int BORDER_MARGIN = 80;
    private static final int DEFAULT_STEP = 1;
    private static final float MOVE_THRESHOLD = 4.0f;
    /**
     * Stroke width is set to BRUSH_WIDTH / scale × strokeMultiple in bitmap units, so on screen
     * the stroke stays 20 × strokeMultiple wide at any zoom, e.g. 40 pixels at the default
     * multiple of 2.
     */
    private static final float BRUSH_WIDTH = 20.0f;
    private boolean magnifierOnLeft = true;
    private Matrix drawMatrix;
    private float scale;
    private float fitScale;
    private float focusX;
    private float focusY;
    /**
     * Screen position of the bitmap's top-left corner; with scale it converts touches to bitmap
     * coordinates and positions drawMatrix.
     */
    private float offsetX;
    private float offsetY;
    private double pinchDistance;
    private float pinchX = -1.0f;
    private float pinchY = -1.0f;
    private float touchX;
    private float touchY;
    private float deltaX;
    private float deltaY;
    private float lastX;
    private float lastY;
    /**
     * Weight between the previous offset and the pinch focus when zooming: 1 keeps the offset, 0
     * moves the image to the focus point.
     */
    private float blendFactor;
    private int pixelSize = 5;
    private int mode;
    private float strokeMultiple = 2.0f;
    /**
     * Last on-screen size of the scaled image, compared with the view size to choose between
     * centering and clamping.
     */
    private float contentWidth;
    private float contentHeight;
    private int viewWidth, viewHeight;
    private Path strokePath = new Path();
    private Paint brushPaint = createBrushPaint();
    private Canvas maskCanvas;
    /**
     * Top layer: strokes cut transparent holes in it, so it has to keep an alpha channel.
     */
    public Bitmap paintBitmap;
    /**
     * Bottom layer read by every drawing routine except the default case; this class assigns it
     * only in release, which sets it to null, and buildMosaic pixelates it in place.
     */
    public Bitmap mosaicBitmap;
    private int[][] sourceColors = null; // 原颜色值
    private int[][] mosaicColors = null; // 马赛克之后的颜色值

    public MosaicImageView(Context context) {
        super(context);
        drawMatrix = new Matrix();

    }

    public MosaicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        drawMatrix = new Matrix();

    }

    public MosaicImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        drawMatrix = new Matrix();

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MosaicImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        drawMatrix = new Matrix();

    }

    /**
     * Replaces the top layer with a fresh copy of the image at filePath and returns to idle mode;
     * maskCanvas is bound to the new bitmap here.
     */
    public void loadImage(String filePath, DisplayImageOptions imgOptions) {
        if (paintBitmap != null) {
            paintBitmap.recycle();
        }
        paintBitmap = null;
        // Loads synchronously on the calling thread through Universal Image Loader, wrapping the
        // path as a file URI.
        Bitmap proof = ImageLoader.getInstance().loadImageSync(ImageDownloader.Scheme.FILE.wrap(filePath), imgOptions);
        // Copying into a new ARGB_8888 bitmap gives a mutable target with alpha, which Canvas
        // needs to draw and the clearing brush needs for transparency.
        paintBitmap = Bitmap.createBitmap(proof.getWidth(), proof.getHeight(), Bitmap.Config.ARGB_8888);
        maskCanvas = new Canvas(paintBitmap);
        maskCanvas.drawBitmap(proof, 0, 0, null);
        mode = MODE_IDLE;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                if (event.getPointerCount() == 1) {
                    // Screen to bitmap coordinates: with offsetX 40 and scale 2, a touch at x 240
                    // maps to (240 − 40) / 2 = 100.
                    float sx = (event.getX() - offsetX) / scale;
                    float sy = (event.getY() - offsetY) / scale;
                    beginStroke(sx, sy);
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                mode = MODE_IDLE;
                // Commits the whole stroke into paintBitmap; the redraw then shows the erased area
                // revealing the mosaic.
                endStroke();
                invalidate();
                pinchX = -1.0f;
                pinchY = -1.0f;
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // The count still includes the lifting pointer, so 2 means the gesture drops back
                // to one finger.
                if (event.getPointerCount() == 2) {
                    mode = MODE_IDLE;
                    invalidate();
                    pinchX = -1.0f;
                    pinchY = -1.0f;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (event.getPointerCount() == 1) {
                    // Magnify mode makes onDraw clear along the in-progress path each frame, so
                    // erasing appears while the finger moves.
                    mode = MODE_MAGNIFY;
                    touchX = event.getX();
                    touchY = event.getY();
                    float sx = (touchX - offsetX) / scale;
                    float sy = (touchY - offsetY) / scale;
                    extendStroke(sx, sy);
                    invalidate();
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                if (event.getPointerCount() == 2) {
                    pinchDistance = fingerDistance(event);
                }
                break;
            }
        }

        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The default case draws paintBitmap alone; every named mode draws the mosaic beneath it.
        switch (mode) {
            default:
                canvas.drawBitmap(paintBitmap, drawMatrix, null);
                break;
            case MODE_BRUSH:
                drawBrushLayer(canvas);
                drawTranslated(canvas);
                break;
            case MODE_CURSOR:
                drawCursor(canvas);
                break;
            case MODE_MAGNIFY:
                drawMagnifier(canvas);
                break;
            case MODE_IDLE:
                drawTranslated(canvas);
                break;
            case MODE_ZOOM:
            case MODE_ZOOM_CLAMP:
                drawPannedContent(canvas);
                drawZoomedContent(canvas);
                break;
            case MODE_MOVE:
                drawPannedContent(canvas);
                break;
        }
    }

    private static Paint createBrushPaint() {
        // Strokes clear paintBitmap so the mosaic drawn beneath it shows through.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        return paint;
    }

    /**
     * Starts a new stroke in bitmap coordinates, discarding any path not yet committed.
     */
    private void beginStroke(float startX, float startY) {
        strokePath.reset();
        strokePath.moveTo(startX, startY);
        lastX = startX;
        lastY = startY;
    }

    private void extendStroke(float targetX, float targetY) {
        float dx = Math.abs(targetX - lastX);
        float dy = Math.abs(targetY - lastY);
        // Moves under 4 bitmap pixels on both axes are skipped and lastX, lastY stay put, so small
        // jitters add up until one axis reaches the threshold.
        if (dx >= MOVE_THRESHOLD || dy >= MOVE_THRESHOLD) {
            // Curving through the previous point to the midpoint smooths the stroke: from (10, 10)
            // toward (20, 10) the segment ends at (15, 10) with control point (10, 10).
            strokePath.quadTo(lastX, lastY, (targetX + lastX) / 2, (targetY + lastY) / 2);
            lastX = targetX;
            lastY = targetY;
        }
    }

    private void endStroke() {
        // The path ends at a midpoint, so this line closes the gap to the last accepted point.
        strokePath.lineTo(lastX, lastY);
        maskCanvas.drawPath(strokePath, brushPaint);
        strokePath.reset();
    }

    private void drawMagnifier(Canvas canvas) {
        float currentLeft = offsetX;
        float currentTop = offsetY;
        float currentBottom = currentTop + paintBitmap.getHeight() * scale;
        float currentRight = currentLeft + paintBitmap.getWidth() * scale;
        float verticalOffset = touchY;
        float horizontalOffset = touchX;
        float finalY = verticalOffset;
        float finalX = horizontalOffset;
        // A touch in the top-left 160 × 160 corner switches the flag off, and one in the top-right
        // corner switches it back on.
        if (touchX < 160 && touchY < 160 && magnifierOnLeft) {
            magnifierOnLeft = false;
        } else if (touchX > canvas.getWidth() - 160 && touchY < 160 && !magnifierOnLeft) {
            magnifierOnLeft = true;
        }
        // Near a scaled image edge the position is pushed inward by the shortfall: with top 100
        // and touch y 120, finalY becomes 120 + (180 − 120) = 180.
        if (touchY < currentTop + BORDER_MARGIN || touchY > currentBottom - BORDER_MARGIN ||
                touchX < currentLeft + BORDER_MARGIN || touchX > currentRight - BORDER_MARGIN) {
            if (touchY < currentTop + BORDER_MARGIN) {
                finalY = verticalOffset + (currentTop + BORDER_MARGIN - touchY);
            }
            if (touchY > currentBottom - BORDER_MARGIN) {
                finalY = verticalOffset - (touchY - currentBottom + BORDER_MARGIN);
            }
            if (touchX < currentLeft + BORDER_MARGIN) {
                finalX = horizontalOffset + (currentLeft + BORDER_MARGIN - touchX);
            }
            if (touchX > currentRight - BORDER_MARGIN) {
                finalX = horizontalOffset - (touchX - currentRight + BORDER_MARGIN);
            }
        }
        Path magnifierClip = new Path();
        magnifierClip.addRect(0, 0, 160, 160, Path.Direction.CW);
        canvas.drawBitmap(mosaicBitmap, drawMatrix, null);//画马赛克
        canvas.drawBitmap(paintBitmap, drawMatrix, null);//画马赛克+已画笔痕迹
        // The path holds the whole stroke so far, so clearing along it every frame only erases new
        // parts; the layers drawn above show the previous frame's result.
        maskCanvas.drawPath(strokePath, brushPaint);
    }

    private void drawZoomedContent(Canvas canvas) {
        // Recomputed on zoom because strokes are drawn in bitmap units: at scale 2 and multiple 2
        // the width is 20 / 2 × 2 = 20 bitmap pixels, 40 on screen.
        brushPaint.setStrokeWidth((float) BRUSH_WIDTH / scale * strokeMultiple);
        drawMatrix.reset();
        drawMatrix.postScale(scale, scale);
        float posY = 0;

        float currentWidth = paintBitmap.getWidth() * scale;
        float currentHeight = paintBitmap.getHeight() * scale;
        float moveX;
        // Uses the previous frame's content size, which is only updated at the end of this method.
        if (contentWidth < viewWidth) {
            // 图片小于控件时居中显示
            moveX = (viewWidth - currentWidth) / 2;
        } else {
            // The blended offset is clamped so no gap opens at either side: with viewWidth 1080
            // and currentWidth 1500, a candidate of −600 gives 1680 > 1500, so moveX becomes −420
            // and the right edges align.
            moveX = offsetX * blendFactor + focusX * (1.0f - blendFactor);
            if (moveX > 0) {
                moveX = 0;
            } else if (viewWidth - moveX > currentWidth) {
                moveX = viewWidth - currentWidth;
            }
        }
        if (contentHeight < viewHeight) {
            // 图片小于控件时居中显示
            posY = (viewHeight - currentHeight) / 2;
        } else {
            posY = offsetY * blendFactor + focusY * (1.0f - blendFactor);
            if (posY > 0) {
                posY = 0;
            } else if (viewHeight - posY > currentHeight) {
                posY = viewHeight - currentHeight;
            }
        }
        drawMatrix.postTranslate(moveX, posY);
        // Stores the clamped position so touch mapping and later frames use where the image
        // actually landed.
        offsetX = moveX;
        offsetY = posY;
        contentWidth = currentWidth;
        contentHeight = currentHeight;

        canvas.drawBitmap(mosaicBitmap, drawMatrix, null);//画马赛克
        canvas.drawBitmap(paintBitmap, drawMatrix, null);//画马赛克+已画笔痕迹
    }

    private void drawPannedContent(Canvas canvas) {
        drawMatrix.reset();
        // The deltas are added again on each call, so each redraw in move mode shifts the image
        // once more.
        float currentX = offsetX + deltaX;
        float currentY = offsetY + deltaY;
        drawMatrix.postScale(scale, scale);
        drawMatrix.postTranslate(currentX, currentY);
        offsetX = currentX;
        offsetY = currentY;
        canvas.drawBitmap(mosaicBitmap, drawMatrix, null);//画马赛克
        canvas.drawBitmap(paintBitmap, drawMatrix, null);//画马赛克+已画笔痕迹
    }

    /**
     * Computes a fit scale and position for paintBitmap, then replaces mosaicBitmap's pixels with
     * a pixelated copy, so mosaicBitmap must be non-null and mutable.
     */
    private void buildMosaic() {
        if (paintBitmap != null) {
            drawMatrix.reset();
            int imageW = paintBitmap.getWidth();
            int imageH = paintBitmap.getHeight();

            if (imageW <= viewWidth && imageH <= viewHeight) {
                float ratio = 1;
                // The smaller ratio wins so the whole image fits: 400 × 300 in a 1080 × 1920 view
                // gives 2.7 against 6.4, so ratio 2.7, newX 0 and newY (1920 − 810) / 2 = 555.
                if (viewWidth / (imageW * 1.0f) > viewHeight / (imageH * 1.0f)) {
                    ratio = viewHeight / (imageH * 1.0f);
                } else {
                    ratio = viewWidth / (imageW * 1.0f);
                }
                drawMatrix.postScale(scale, scale);

                float newY = (viewHeight - imageH * ratio) / 2;
                float newX = (viewWidth - imageW * ratio) / 2;

                drawMatrix.postTranslate(newX, newY);
                offsetX = newX;
                offsetY = newY;
                fitScale = scale = ratio;
            } else {
                float ratio = 1.0f;
                // The axis that overflows more is fitted: 3000 × 2000 in a 1080 × 1920 view
                // overflows by 1920 against 80, so ratio 0.36 and the 720-high image is centered
                // at newY 600.
                if (imageW - viewWidth > imageH - viewHeight) {
                    //先将图片横向填充
                    ratio = viewWidth / (imageW * 1.0f);
                    drawMatrix.postScale(ratio, ratio);
                    float newY = (viewHeight - imageH * ratio) / 2;
                    drawMatrix.postTranslate(0, newY);
                    offsetY = newY;
                } else {
                    //纵向填充
                    ratio = viewHeight / (imageH * 1.0f);
                    drawMatrix.postScale(ratio, ratio);
                    float newX = (viewWidth - imageW * ratio) / 2;
                    drawMatrix.postTranslate(newX, 0);
                    offsetX = newX;
                }
                fitScale = scale = ratio;
            }
            contentWidth = imageW * fitScale;
            contentHeight = imageH * fitScale;

            // Both arrays are indexed [x][y], column first.
            sourceColors = new int[mosaicBitmap.getWidth()][mosaicBitmap.getHeight()];
            mosaicColors = new int[mosaicBitmap.getWidth()][mosaicBitmap.getHeight()];
            for (int i = 0; i < mosaicBitmap.getWidth(); i++) {
                for (int j = 0; j < mosaicBitmap.getHeight(); j++) {
                    sourceColors[i][j] = mosaicBitmap.getPixel(i, j); // 选取当前像素
                }
            }
            pixelate(mosaicColors, sourceColors);
            for (int i = 0; i < mosaicBitmap.getWidth(); i++) {
                for (int j = 0; j < mosaicBitmap.getHeight(); j++) {
                    mosaicBitmap.setPixel(i, j, mosaicColors[i][j]);
                }
            }
        }
    }

    private void drawBrushLayer(Canvas canvas) {
        canvas.drawBitmap(mosaicBitmap, drawMatrix, null);//画马赛克
        canvas.drawBitmap(paintBitmap, drawMatrix, null);//画马赛克+已画笔痕迹
        brushPaint.setStrokeWidth((float) BRUSH_WIDTH / scale * strokeMultiple);
    }


    public void drawCursor(Canvas canvas) {
        canvas.drawBitmap(mosaicBitmap, drawMatrix, null);//画马赛克
        canvas.drawBitmap(paintBitmap, drawMatrix, null);//画马赛克+已画笔痕迹
        maskCanvas.drawPath(strokePath, brushPaint);
        Paint cursorPaint = new Paint();
        cursorPaint.setAntiAlias(true);
        cursorPaint.setColor(getResources().getColor(AppResources.ColorResources.edit_mosaicblue));
        cursorPaint.setStyle(Paint.Style.STROKE);
        cursorPaint.setStrokeWidth(4);
        // With fitScale 0.36, multiple 2 and scale at most 1, the radius is 8 / 0.36 × 2 ≈ 44
        // pixels.
        if (scale > 1) {
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, 8 * fitScale * strokeMultiple, cursorPaint);
        } else {
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, 8 / fitScale * strokeMultiple, cursorPaint);
        }
    }

    /**
     * Updates the brush width for the current zoom and switches to cursor mode so the new size is
     * previewed as a circle until setIdleMode.
     */
    public void setStrokeMultiples(float multiples) {
        strokeMultiple = multiples;
        brushPaint.setStrokeWidth((float) BRUSH_WIDTH / scale * strokeMultiple);
        mode = MODE_CURSOR;
        invalidate();
    }

    public void setIdleMode() {
        mode = MODE_IDLE;
        invalidate();
    }

    private void drawTranslated(Canvas canvas) {
        drawMatrix.reset();
        drawMatrix.postScale(scale, scale);
        drawMatrix.postTranslate(offsetX, offsetY);
        canvas.drawBitmap(mosaicBitmap, drawMatrix, null);//画马赛克
        canvas.drawBitmap(paintBitmap, drawMatrix, null);//画马赛克+已画笔痕迹

    }

    /**
     * Needs at least two pointers, as do the two midpoint helpers below, since it reads pointer
     * index 1.
     */
    private double fingerDistance(MotionEvent event) {
        float x = Math.abs(event.getX(0) - event.getX(1));
        float y = Math.abs(event.getY(0) - event.getY(1));
        return Math.sqrt(x * x + y * y);
    }

    private void updateFocus(MotionEvent event) {
        float x0 = event.getX(0);
        float y0 = event.getY(0);
        float x1 = event.getX(1);
        float y1 = event.getY(1);
        focusX = (x0 + x1) / 2;
        focusY = (y0 + y1) / 2;
    }

    private void updatePinchCenter(MotionEvent event) {
        float x0 = event.getX(0);
        float y0 = event.getY(0);
        float x1 = event.getX(1);
        float y1 = event.getY(1);
        pinchX = (x0 + x1) / 2;
        pinchY = (y0 + y1) / 2;
    }

    /**
     * Draws coating centered over original into a new bitmap the size of original; returns null
     * when original is null.
     */
    public Bitmap overlayBitmaps(Bitmap original, Bitmap coating) {
        Bitmap bitmap = null;
        if (original != null) {
            int width = original.getWidth();
            int height = original.getHeight();
            int coatingWidth = coating.getWidth();
            int coatingHeight = coating.getHeight();
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(original, 0, 0, null);
            // The halving is integer arithmetic before widening, so an odd difference truncates:
            // 105 and 100 give 2, not 2.5.
            float courseX = (width - coatingWidth) / 2;
            float courseY = (height - coatingHeight) / 2;
            canvas.drawBitmap(coating, courseX, courseY, null);
            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
        }
        return bitmap;
    }

    /**
     * Flattens the layers: erased areas show the mosaic and the rest the original image.
     */
    public Bitmap getMosaic() {
        return overlayBitmaps(mosaicBitmap, paintBitmap);
    }


    // 像素化函数
    private void pixelate(int[][] dest, int[][] src) {
        // Averages red, green and blue over each pixelSize block and fills the block with it;
        // alpha is dropped since Color.rgb yields opaque colors.
        int height = mosaicBitmap.getHeight(); // 获得高度
        int width = mosaicBitmap.getWidth(); // 获得宽度
        int x = 0;
        int y = 0;
        while (y < height) {
            int blockHeight = pixelSize; // 像素块大小
            // Edge blocks shrink to fit: a width of 12 with pixelSize 5 gives blocks 5, 5 and 2
            // wide.
            while (y + blockHeight > height) // 超出高度剪切
                blockHeight--;
            x = 0;
            while (x < width) { // 计算像素平均值
                int red = 0;
                int green = 0;
                int blue = 0;
                int blockWidth = pixelSize;
                while (x + blockWidth > width) // 超出宽度剪切
                    blockWidth--;
                for (int j = 0; j < blockHeight; j++) {
                    for (int i = 0; i < blockWidth; i++) {
                        red += Color.red(src[i + x][j + y]);
                        green += Color.green(src[i + x][j + y]);
                        blue += Color.blue(src[i + x][j + y]);
                    }
                }
                // Integer division truncates each average, e.g. a red sum of 1276 over 25 pixels
                // gives 51.
                int colors = Color.rgb(red / (blockWidth * blockHeight), green
                        / (blockWidth * blockHeight), blue / (blockWidth * blockHeight));
                for (int j = 0; j < blockHeight; j++) {
                    for (int i = 0; i < blockWidth; i++) {
                        dest[i + x][j + y] = colors; // 赋值当前块
                    }
                }
                x += blockWidth;
            }
            y += blockHeight;
        }
    }

    /**
     * 马赛克image数组数据
     */
    public int[][] getColor() {
        // Null until buildMosaic runs; holds mosaicBitmap's pixels from before pixelation.
        return sourceColors;
    }

    /**
     * Pixelated colors, with the same indexing and lifetime as getColor.
     */
    public int[][] getNewColor() {
        return mosaicColors;

    }

    /**
     * 回收bitmap的所有内存
     */
    public void release() {
        // Afterward the drawing routines have no bitmaps, so loadImage and a new mosaicBitmap are
        // needed before the view draws again.
        try {
            if (paintBitmap != null && !paintBitmap.isRecycled()) {
                paintBitmap.recycle();
                paintBitmap = null;
            }
            if (mosaicBitmap != null && !mosaicBitmap.isRecycled()) {
                mosaicBitmap.recycle();
                mosaicBitmap = null;
            }
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
