/*
 * Shows a photo for mosaic editing as two layers drawn through one matrix: a blocky mosaic bitmap
 * below and an editable copy of the photo above, so erasing the top copy with finger strokes
 * reveals the blocks underneath. Touch handling converts screen points to bitmap pixels using the
 * shared scale and offsets, builds a smoothed path, and commits it to the top copy; the mode field
 * it sets decides what onDraw renders next. The first draw in MODE_INIT fits the photo to the
 * view, sets the minimum scale and builds the mosaic. Two-finger pan and zoom, clamped to the view
 * edges, run only while pinching is true. The final image is made by compositing both layers at
 * bitmap resolution.
 */
package com.torrorex.photo.editor.ui.mosaic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.torrorex.photo.editor.AppResources;
import com.torrorex.photo.editor.util.BitmapUtils;
import com.torrorex.photo.editor.util.DensityUtil;

import java.io.File;
import java.io.IOException;

/**
 * Each instance owns both layer bitmaps until release() or saveMosaic() recycles them; after that
 * the view has no valid image to draw.
 */
public class MosaicView3 extends View {

    /**
     * Values of mode, set by touch handling and the public setters and read by onDraw to pick what
     * to render; MODE_INIT triggers the fit-to-view pass and the mosaic build.
     */
    static final int MODE_INIT = 0x1;
    static final int MODE_ZOOM_IN = 0x2;
    static final int MODE_ZOOM_OUT = 0x3;
    static final int MODE_PAN = 0x4;
    static final int MODE_PAINT = 0x5;
    static final int MODE_IDLE = 0x6;
    static final int MODE_STROKE_SIZE = 0x7;

    /**
     * Half the side, in screen pixels, of the square loupe, so the loupe is 160 by 160 pixels; the
     * corner-switch and edge-clamping tests in drawLoupe use the same figure.
     */
    static final int MAGNIFIER_HALF_SIZE = 80;
    /**
     * Set to true by every touch event and not cleared in this class, so callers can tell whether
     * the user has touched the view.
     */
    public boolean touched;
    int mode;
    boolean showBrushPreview = false;

    // 笔刷大小
    static float brushSize;
    /**
     * Multiplier on brushSize set through setStrokeMultiples; it scales both the erase stroke
     * width and the preview circles.
     */
    float strokeMultiple = 1;
    // 涂抹块大小
    static int blockSize;
    // 初始图像
    Bitmap originalBitmap;
    /**
     * Draws into the top layer; committed strokes are painted through it with erasePaint, which
     * clears pixels instead of adding colour.
     */
    Canvas originalCanvas;
    // 打码图像
    Bitmap mosaicBitmap;
    /**
     * Maps bitmap pixels to screen pixels, scale first and then translate by the offsets. The fit,
     * pan, clamp and idle paths rebuild it; the loupe and brush preview reuse it as it stands.
     */
    Matrix matrix = new Matrix();

    //绘图相关
    Paint erasePaint;
    /**
     * Current stroke in bitmap coordinates; reset at the start and end of each stroke.
     */
    Path strokePath;

    /**
     * Last one-finger screen position, read by drawLoupe to place the loupe and the brush circle.
     */
    float touchX;
    float touchY;
    /**
     * Last point accepted into the stroke, in bitmap pixels; continueStroke uses it as the curve
     * control point.
     */
    float lastX;
    float lastY;

    // #############
    // 变形相关
    // #############
    int viewWidth;
    int viewHeight;
    static final int MODE_NONE = 1;
    /**
     * Minimum movement, in bitmap pixels on either axis, before a new curve segment is added to
     * the stroke.
     */
    static final float MIN_MOVE_DISTANCE = 4;
    float scale;            // 当前缩放倍数
    float scaleRatio;       // 变化的缩放倍数
    float minScale;            // 初始拉伸倍数
    float offsetX;            // 水平偏移量
    float offsetY;            // 垂直偏移量
    //变形计算缓存
    float panDx;
    float panDy;
    /**
     * Finger distance at the last applied zoom step; the ratio of a new span to it gives the zoom
     * factor.
     */
    double lastSpan;
    /**
     * Finger midpoint for the current move; drawClamped keeps the image point under it fixed while
     * zooming.
     */
    float midX;
    float midY;
    float scaledWidth;      // 缩放后的图片宽度
    float scaledHeight;     // 缩放后的图片高度
    /**
     * Both at -1 means no pinch is under way; touch handling then stores the first two-finger
     * midpoint, so the first pan delta is zero.
     */
    float pivotX = -1;        // start pinch zoom position in pixels
    float pivotY = -1;        // start pinch zoom position in pixels
    /**
     * Gates all two-finger pan and zoom handling in onTouchEvent; it starts false.
     */
    boolean pinching = false;
    /**
     * The loupe is drawn only while this is true; it starts false.
     */
    boolean showMagnifier = false;
    /**
     * Picks the loupe corner in drawLoupe: true draws it at the top-left of the view, false at the
     * top-right.
     */
    boolean magnifierOnRight = true;

    /**
     * Throws IllegalStateException for a null bitmap. The source pixels are copied into a new
     * ARGB_8888 bitmap so the top layer is mutable and has alpha for erasing, then the source is
     * recycled, so the caller must not use it afterwards. The mosaic layer starts empty and is
     * filled on the first MODE_INIT draw.
     */
    public MosaicView3(Context context, Bitmap bitmap) {
        super(context, null);

        if (bitmap == null) {
            throw new IllegalStateException("load bitmap fail!");
        }
        // 初始化对像
        initDimensions(context);
        mode = MODE_INIT;
        originalBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        //在原始图片上画画
        originalCanvas = new Canvas(originalBitmap);
        originalCanvas.drawBitmap(bitmap, 0, 0, null);
        // 创建马赛克图像
        mosaicBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        //画笔设置，
        erasePaint = new Paint();
        // Alpha 0 with DST_IN multiplies each destination pixel by the source alpha, so wherever
        // the stroke lands the top layer becomes fully transparent and the mosaic shows through.
        erasePaint.setAlpha(0);
        // 设定涂抹到其他图层上。
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // 抗锯齿
        erasePaint.setAntiAlias(true);
        erasePaint.setDither(true);
        // Round joins and caps give erased strokes round ends and corners.
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);

        strokePath = new Path();

        //回收原图，
        bitmap.recycle();
        // 刷新界面，调用onDraw
        invalidate();
    }

    private void initDimensions(Context context) {
        // brushSize and blockSize are static, so all instances share them and each new view
        // overwrites them with the values for its own context.
        brushSize = DensityUtil.dpToPx(context, 24f);
        blockSize = DensityUtil.dpToPx(context, 10f);
    }

    /**
     * Replaces the top layer with a screen-fitted load of the file; if loading returns null
     * nothing changes. The mosaic layer is not rebuilt or resized and mode goes straight to
     * MODE_IDLE, so the current scale and offsets are reused rather than refit.
     */
    public void loadBitmap(String filePath) {
        // 调用BitmapUtils按屏幕大小加载照片。
        Bitmap bitmap = BitmapUtils.loadBitmapFitScreen(getContext(), filePath);
        if (bitmap != null) {
            // 释放之前初始图像占用的内存
            if (originalBitmap != null && !originalBitmap.isRecycled()) {
                originalBitmap.recycle();
            }
            originalBitmap = null;
            originalBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            originalCanvas = new Canvas(originalBitmap);
            originalCanvas.drawBitmap(bitmap, 0, 0, null);
            bitmap.recycle();
            mode = MODE_IDLE;
            invalidate();
        }
    }

    //    当 view 组件的大小或在ViewGroup中的位置发生变动时，执行该方法。
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The view size is cached only when the bounds change; the fit, clamp and pan limits all
        // read these cached values.
        if (changed) {
            viewWidth = getWidth();
            viewHeight = getHeight();
        }
    }


    /**
     * Always consumes the event. One finger draws: down starts a stroke and each move extends it,
     * both in bitmap pixels via (screen - offset) / scale, e.g. touch x 140 with offsetX 40 and
     * scale 2 gives bitmap x 50. Lifting the last finger commits the stroke to the top layer.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touched = true;

        switch (event.getActionMasked()) {

            // 第一个手指控制画笔
            case MotionEvent.ACTION_DOWN:
                if (event.getPointerCount() == 1) {
                    startStroke((event.getX() - offsetX) / scale, (event.getY() - offsetY) / scale);
                }
                break;
            // 撤下时回到空闲
            case MotionEvent.ACTION_UP:
                // Idle mode redraws both layers with the current transform after the stroke is
                // committed; the pivot sentinel is reset so a later pinch starts fresh.
                mode = MODE_IDLE;
                endStroke();
                invalidate();
                pivotX = -1;
                pivotY = -1;
                break;
            // 释放一个手指则回到空闲
            case MotionEvent.ACTION_POINTER_UP:
                // Leaving a two-finger gesture stops zoom and pan drawing and clears the pivot, so
                // the next pinch measures its pan from its own first midpoint.
                if (event.getPointerCount() == 2 && pinching) {
                    mode = MODE_IDLE;
                    invalidate();
                    pivotX = -1;
                    pivotY = -1;
                }
                break;
            // 第二个手指按下时记录两指间距
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2 && pinching) {
                    // Seeds lastSpan so the first pinch move compares against the distance at
                    // which the second finger landed.
                    lastSpan = spanDistance(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // 一个手指移动涂抹
                if (event.getPointerCount() == 1) {
                    // Each move invalidates; drawLoupe then also paints the growing path into the
                    // top layer, so erasing shows while the finger is still down.
                    mode = MODE_PAINT;
                    touchX = event.getX();
                    touchY = event.getY();
                    continueStroke((touchX - offsetX) / scale, (touchY - offsetY) / scale);
                    invalidate();
                } else // 两个手指拖拉缩放
                    if (event.getPointerCount() == 2 && pinching) {
                        // Midpoint of this move; the field this.pivotX still holds the midpoint of
                        // the previous move.
                        float pivotX = (event.getX(0) + event.getX(1)) / 2;
                        float pivotY = (event.getY(0) + event.getY(1)) / 2;
                        // Reset offsets so pinch zoom doesn't jump if new pinch position
                        if (this.pivotX == -1 && this.pivotY == -1) {
                            storePivot(event);
                        }
                        panDx = pivotX - this.pivotX;
                        panDy = pivotY - this.pivotY;
                        // Cancel the pan on an axis if it would push the image's leading edge past
                        // the view origin or pull its trailing edge inside the view. Example:
                        // offsetX -50 with panDx 80 gives 30 > 0, so panDx becomes 0.
                        if (offsetX + panDx > 0) {
                            panDx = 0;
                        } else if (viewWidth - (offsetX + panDx) > scaledWidth) {
                            panDx = 0;
                        }
                        if (offsetY + panDy > 0) {
                            panDy = 0;
                        } else if (viewHeight - (offsetY + panDy) > scaledHeight) {
                            panDy = 0;
                        }
                        boolean invalidate = false;
                        // Calculate zoom distances
                        storeMidpoint(event);
                        double span = spanDistance(event);
                        // A growing span means zoom in; a shrinking or unchanged span means zoom
                        // out.
                        if (span > lastSpan) {
                            mode = MODE_ZOOM_IN;
                        } else {
                            mode = MODE_ZOOM_OUT;
                        }
                        // Zoom applies only while the scale can still move that way, between
                        // minScale and four times minScale; at a limit the move becomes a pure
                        // pan. Example: minScale 0.5, scale 1.8 and span 120 over lastSpan 100
                        // give 2.16, clamped to 2.0.
                        if (mode == MODE_ZOOM_IN && scale < minScale * 4 || mode == MODE_ZOOM_OUT && scale > minScale) {
                            scaleRatio = (float) (span / lastSpan);
                            scale *= scaleRatio;
                            if (scale > minScale * 4) {
                                scale = minScale * 4;
                            } else if (scale < minScale) {
                                scale = minScale;
                            }
                            invalidate = true;
                        } else {
                            mode = MODE_PAN;
                        }
                        invalidate();
                        // lastSpan advances only when a zoom step was applied, so span changes
                        // made at a limit are measured against the older span.
                        if (invalidate) {
                            lastSpan = span;
                        }
                        // Do this at end so last pivot is still available for move check
                        storePivot(event);
                    }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each mode draws a different subset; zoom modes draw the layers twice, first after
        // panning and then after clamping.
        switch (mode) {
            case MODE_INIT:
                //获取图片后绘制展示效果
                drawFitToView(canvas);
                //绘制马赛克层，原图层，
                drawLayers(canvas);
                break;
            case MODE_ZOOM_IN:
            case MODE_ZOOM_OUT:
                // 拉伸后重新绘制，
                drawPanned(canvas);
                drawClamped(canvas);
                break;
            case MODE_PAN:
                drawPanned(canvas);
                break;
            case MODE_PAINT:
                drawLoupe(canvas);
                break;
            case MODE_IDLE:
                drawLayers(canvas);
                break;
            case MODE_STROKE_SIZE:
                if (showBrushPreview) {
                    drawBrushPreview(canvas);
                }
                break;
            default:
                // Any other mode value draws only the top layer with the current matrix.
                canvas.drawBitmap(originalBitmap, matrix, null);
        }

    }

    /**
     * Starts a new path at the touch point in bitmap pixels and records it as the previous point.
     */
    private void startStroke(float x, float y) {
        strokePath.reset();
        strokePath.moveTo(x, y);
        lastX = x;
        lastY = y;
    }

    /**
     * Adds a quadratic segment only after a move of at least MIN_MOVE_DISTANCE on either axis,
     * using the previous point as control and the midpoint as end, which smooths the line.
     * Example: from (10, 10) to (20, 14) adds a curve ending at (15, 12) and makes (20, 14) the
     * previous point; a move to (12, 12) adds nothing.
     */
    private void continueStroke(float x, float y) {
        float dx = Math.abs(x - lastX);
        float dy = Math.abs(y - lastY);
        if (dx >= MIN_MOVE_DISTANCE || dy >= MIN_MOVE_DISTANCE) {
            float cx = (lastX + x) / 2;
            float cy = (lastY + y) / 2;
            strokePath.quadTo(lastX, lastY, cx, cy);
            lastX = x;
            lastY = y;
        }
    }

    /**
     * Extends the path to the last accepted point, which the curves stop half a segment short of,
     * then draws it into the top layer with erasePaint and clears it.
     */
    private void endStroke() {
        float cx = lastX;
        float cy = lastY;
        strokePath.lineTo(cx, cy);
        originalCanvas.drawPath(strokePath, erasePaint);
        strokePath.reset();
    }


    /**
     * Draws both layers, paints the in-progress stroke into the top layer and, when showMagnifier
     * is true, repeats the layers at the same scale inside a 160-pixel square in a top corner,
     * centred near the touch point, with brush-size circles and a white frame.
     */
    private void drawLoupe(Canvas canvas) {
        float mTop = offsetY;
        float mBottom = mTop + originalBitmap.getHeight() * scale;
        float mLeft = offsetX;
        float mRight = mLeft + originalBitmap.getWidth() * scale;
        float rawX = touchX;
        float rawY = touchY;
        float startX = touchX;
        float startY = touchY;

        // Move the loupe to the other top corner when the finger enters the square where it is
        // drawn, so it stays out from under the finger.
        if (touchX < MAGNIFIER_HALF_SIZE * 2 && touchY < MAGNIFIER_HALF_SIZE * 2 && magnifierOnRight) {
            magnifierOnRight = false;
        } else if (touchX > canvas.getWidth() - MAGNIFIER_HALF_SIZE * 2 && touchY < MAGNIFIER_HALF_SIZE * 2 && !magnifierOnRight) {
            magnifierOnRight = true;
        }
        // Keep the loupe's centre at least 80 pixels inside the image's on-screen bounds. Example:
        // image top at 100 and touchY 120 give startY 180. rawX and rawY keep the real touch point
        // for the brush circle.
        if (touchY < mTop + MAGNIFIER_HALF_SIZE || touchY > mBottom - MAGNIFIER_HALF_SIZE ||
                touchX < mLeft + MAGNIFIER_HALF_SIZE || touchX > mRight - MAGNIFIER_HALF_SIZE) {
            if (touchY < mTop + MAGNIFIER_HALF_SIZE) {
                startY = touchY + (mTop + MAGNIFIER_HALF_SIZE - touchY);
            }
            if (touchY > mBottom - MAGNIFIER_HALF_SIZE) {
                startY = touchY - (touchY - mBottom + MAGNIFIER_HALF_SIZE);
            }
            if (touchX < mLeft + MAGNIFIER_HALF_SIZE) {
                startX = touchX + (mLeft + MAGNIFIER_HALF_SIZE - touchX);
            }
            if (touchX > mRight - MAGNIFIER_HALF_SIZE) {
                startX = touchX - (touchX - mRight + MAGNIFIER_HALF_SIZE);
            }
        }

        Path path = new Path();
        path.addRect(0, 0, MAGNIFIER_HALF_SIZE * 2, MAGNIFIER_HALF_SIZE * 2, Path.Direction.CW);

        canvas.drawBitmap(mosaicBitmap, matrix, null);
        canvas.drawBitmap(originalBitmap, matrix, null);
        // Paints the in-progress path into the top layer on every draw during a stroke; endStroke
        // paints the finished path once more.
        originalCanvas.drawPath(strokePath, erasePaint);

        if (showMagnifier) {
            if (magnifierOnRight) {
                // A zero translation leaves the loupe at the top-left corner.
                canvas.translate(0, 0);
            } else {
                canvas.translate(canvas.getWidth() - MAGNIFIER_HALF_SIZE * 2, 0);
            }
            canvas.clipPath(path);
            // Shifts the canvas so (startX, startY) lands at the loupe centre; the circles and
            // frame below are drawn in screen coordinates inside this shifted space.
            canvas.translate((float) MAGNIFIER_HALF_SIZE - 1f * startX, (float) MAGNIFIER_HALF_SIZE - 1f * startY);
            canvas.drawBitmap(mosaicBitmap, matrix, null);
            canvas.drawBitmap(originalBitmap, matrix, null);

            Paint mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setColor(getResources().getColor(AppResources.ColorResources.edit_mosaicdark));
            mPaint.setStyle(Paint.Style.FILL);
            // Radius is half the brush less a small margin, multiplied by minScale when it exceeds
            // 1 and divided by it otherwise, times strokeMultiple. Example: brushSize 72, minScale
            // 0.5 and multiple 1 give 67 / 2 / 0.5 = 67 pixels.
            if (minScale > 1) {
                canvas.drawCircle(rawX, rawY, (brushSize - 5) / 2 * minScale * strokeMultiple, mPaint);
            } else {
                canvas.drawCircle(rawX, rawY, (brushSize - 5) / 2 / minScale * strokeMultiple, mPaint);
            }

            mPaint.setColor(getResources().getColor(AppResources.ColorResources.edit_mosaicblue));
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(4);
            // This outline ring picks its formula by the current scale rather than by minScale.
            if (scale > 1) {
                canvas.drawCircle(rawX, rawY, (brushSize - 4) / 2 * minScale * strokeMultiple, mPaint);
            } else {
                canvas.drawCircle(rawX, rawY, (brushSize - 4) / 2 / minScale * strokeMultiple, mPaint);
            }

            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(2.5f);
            mPaint.setColor(Color.WHITE);
            // The frame sits one pixel inside the square centred on (startX, startY), which is the
            // loupe's visible area.
            canvas.drawRect(new RectF(startX - MAGNIFIER_HALF_SIZE + 1, startY - MAGNIFIER_HALF_SIZE + 1,
                    startX + MAGNIFIER_HALF_SIZE - 1, startY + MAGNIFIER_HALF_SIZE - 1), mPaint);

        }
    }

    /**
     * 缩放后限制图片位置并绘制
     */
    private void drawClamped(Canvas canvas) {
        // Resize stroke using final scale
        erasePaint.setStrokeWidth(brushSize / scale * strokeMultiple);

        float newX;
        float newY;

        // 图片整体变形，新的变形矩阵
        matrix.reset();
        // 缩放倍数
        matrix.postScale(scale, scale);

        // scaledWidth and scaledHeight still hold the previous on-screen size here; the new size
        // is stored at the end, after the position is chosen.
        float newWidth = originalBitmap.getWidth() * scale;
        float newHeight = originalBitmap.getHeight() * scale;

        // 与上一次的缩放后尺寸比较
        if (scaledWidth < viewWidth) {
            newX = (viewWidth - newWidth) / 2;
        } else {
            //左上角起点比例发生变化后
            newX = offsetX * scaleRatio + midX * (1 - scaleRatio);
            // Prevent edges of image going past edges of screen
            if (newX > 0) {
                newX = 0;
            } else if (viewWidth - newX > newWidth) {
                newX = viewWidth - newWidth;
            }
        }

        // Same rule vertically, using midY.
        if (scaledHeight < viewHeight) {
            newY = (viewHeight - newHeight) / 2;
        } else {
            //左上角起点比例发生变化后的新Y轴
            newY = offsetY * scaleRatio + midY * (1 - scaleRatio);
            // Prevent edges of image going past edges of screen
            if (newY > 0) {
                newY = 0;
            } else if (viewHeight - newY > newHeight) {
                newY = viewHeight - newHeight;
            }
        }
        matrix.postTranslate(newX, newY);

        // Stores the clamped position and size for the next touch conversion, pan check and zoom
        // step.
        offsetX = newX;
        offsetY = newY;
        scaledWidth = newWidth;
        scaledHeight = newHeight;

        canvas.drawBitmap(mosaicBitmap, matrix, null);
        canvas.drawBitmap(originalBitmap, matrix, null);
    }

    /**
     * 缩放图片的显示
     */
    private void drawPanned(Canvas canvas) {
        // Moves the image by the pan delta from the last move with no clamping of its own;
        // onTouchEvent already zeroed the delta on any axis that would overrun.
        float newX;
        float newY;
        // Calculate position without clamping
        newX = offsetX + panDx;
        newY = offsetY + panDy;
        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate(newX, newY);
        offsetX = newX;
        offsetY = newY;

        canvas.drawBitmap(mosaicBitmap, matrix, null);
        canvas.drawBitmap(originalBitmap, matrix, null);
    }


    /**
     * 使图片居中并满屏的展示，达到刚打开的视觉效果
     */
    private void drawFitToView(Canvas canvas) {
        //    原始图像不为空，
        if (originalBitmap != null) {
            // Three cases: an image that fits inside the view is scaled up by the smaller of the
            // two view/image ratios and centred on both axes; a relatively wider image is scaled
            // to the view width and centred vertically; otherwise it is scaled to the view height
            // and centred horizontally. Example: 2000 by 1000 in a 1000 by 1600 view gives scale
            // 0.5, height 500 and yTranslate 550.
            matrix.reset();
            int imageWidth = originalBitmap.getWidth();
            int imageHeight = originalBitmap.getHeight();
            float scale;
            float xTranslate;
            float yTranslate;

            if (imageWidth <= viewWidth && imageHeight <= viewHeight) {
                if (viewWidth / (imageWidth * 1.0f) > viewHeight / (imageHeight * 1.0f)) {
                    scale = viewHeight / (imageHeight * 1.0f);
                } else {
                    scale = viewWidth / (imageWidth * 1.0f);
                }
                matrix.postScale(scale, scale);
                yTranslate = (viewHeight - (float) imageHeight * scale) / 2;
                xTranslate = (viewWidth - (float) imageWidth * scale) / 2;
                matrix.postTranslate(xTranslate, yTranslate);
                // The fit scale becomes minScale, the lower zoom bound and the base of the 4x
                // upper bound.
                minScale = scale;
                this.scale = scale;
                offsetX = xTranslate;
                offsetY = yTranslate;
                scaledWidth = originalBitmap.getWidth() * minScale;
                scaledHeight = originalBitmap.getHeight() * minScale;
            } else if (imageWidth / (viewWidth * 1.0f) > imageHeight / (viewHeight * 1.0f)) {
                // 图片比较宽，以宽度比例为空间的比例
                scale = viewWidth / (imageWidth * 1.0f);
                matrix.postScale(scale, scale);
                yTranslate = (viewHeight - (float) imageHeight * scale) / 2;
                matrix.postTranslate(0, yTranslate);
                // Only the vertical offset is set in this branch; offsetX keeps its earlier value.
                offsetY = yTranslate;
                minScale = scale;
                this.scale = scale;
                scaledWidth = originalBitmap.getWidth() * minScale;
                scaledHeight = originalBitmap.getHeight() * minScale;
            } else {
                // 图片比较窄，以高度比例为空间的比例
                scale = viewHeight / (imageHeight * 1.0f);
                matrix.postScale(scale, scale);
                xTranslate = (viewWidth - (float) imageWidth * scale) / 2;
                matrix.postTranslate(xTranslate, 0);
                offsetX = xTranslate;
                minScale = scale;
                this.scale = scale;
                scaledWidth = originalBitmap.getWidth() * minScale;
                scaledHeight = originalBitmap.getHeight() * minScale;
            }
            // 重新打麻赛克
            renderMosaic();
            // #################################
            // 刷新控件，改变了matrix以后，重新打马赛克
            canvas.drawBitmap(mosaicBitmap, matrix, null);
            // The mosaic goes first and the top layer over it, so blocks show only where the top
            // layer was erased; every drawing path keeps this order.
            canvas.drawBitmap(originalBitmap, matrix, null);
            // #################################
            //重置到初始的笔刷大小
            erasePaint.setStrokeWidth(brushSize / this.scale * strokeMultiple);
        }
    }


    // 均化图片中的每个块的色彩
    @Deprecated
    private void applyMosaic() {
        // 原始图像上所有的像素点
        int[][] pixels = new int[originalBitmap.getWidth()][originalBitmap.getHeight()];
        // 打码图片上所有的像素点
        int[][] mosaicPixels = new int[originalBitmap.getWidth()][originalBitmap.getHeight()];
        // 读出所有的像素点
        for (int y = 0; y < originalBitmap.getHeight(); y++) {
            // Pixels are held as [x][y], column first, to match the indices averageBlocks uses;
            // this needs two full int arrays of width times height.
            for (int x = 0; x < originalBitmap.getWidth(); x++) {
                pixels[x][y] = originalBitmap.getPixel(x, y);
            }
        }
        // 填充打码块平均色
        averageBlocks(mosaicPixels, pixels);
        // 创建马赛克图片
        for (int y = 0; y < mosaicBitmap.getHeight(); y++) {
            // Writes each averaged pixel back one call at a time; the mosaic layer must be at
            // least as large as the top layer for the array reads to stay in range.
            for (int x = 0; x < mosaicBitmap.getWidth(); x++) {
                mosaicBitmap.setPixel(x, y, mosaicPixels[x][y]);
            }
        }
    }


    // 1 -> mosaicPixels 马赛克后的像素点
    // 2 -> pixels 原先的像素点
    @Deprecated
    private void averageBlocks(int[][] mosaicPixels, int[][] pixels) {
        // Walks the image in blockSize squares, averaging red, green and blue with integer
        // division and writing the result as an opaque colour to every pixel of the block, so
        // alpha is dropped. Edge blocks shrink to fit. Example: height 25 and blockSize 10 give
        // rows at 0, 10 and 20, the last 5 pixels high.
        int redSum, greenSum, blueSum;
        int currentBlockHeight, currentBlockWidth;
        int currentColor;
        int height = mosaicBitmap.getHeight();
        int width = mosaicBitmap.getWidth();

        for (int y = 0; y < height; y += currentBlockHeight) {
            currentBlockHeight = blockSize;
            // 剩余部分小于块处理
            while (y + currentBlockHeight > height) {
                // Shrinks the block one pixel at a time until it fits; the loop step then uses
                // this reduced height.
                currentBlockHeight--;
            }
            for (int x = 0; x < width; x += currentBlockWidth) {
                redSum = 0;
                greenSum = 0;
                blueSum = 0;
                currentBlockWidth = blockSize;
                // 剩余部分小于块处理
                while (x + currentBlockWidth > width) {
                    currentBlockWidth--;
                }
                for (int j = 0; j < currentBlockHeight; j++) {
                    for (int i = 0; i < currentBlockWidth; i++) {
                        redSum += Color.red(pixels[x + i][y + j]);
                        greenSum += Color.green(pixels[x + i][y + j]);
                        blueSum += Color.blue(pixels[x + i][y + j]);
                    }
                }
                // 计算
                currentColor = Color.rgb(redSum / (currentBlockHeight * currentBlockWidth),
                        greenSum / (currentBlockHeight * currentBlockWidth),
                        blueSum / (currentBlockHeight * currentBlockWidth));
                // 设定平均色到每个均化的块到
                for (int j = 0; j < currentBlockHeight; j++) {
                    for (int i = 0; i < currentBlockWidth; i++) {
                        mosaicPixels[x + i][y + j] = currentColor;
                    }
                }
            }
        }
    }

    private void renderMosaic() {
        // Fills the mosaic layer with blockSize rectangles, each coloured with the top-left pixel
        // of the matching block in the top layer rather than an average.
        int width = originalBitmap.getWidth();
        int height = originalBitmap.getHeight();

        Canvas canvas = new Canvas(mosaicBitmap);

        // 用来进行马赛克块的个数
        int mWNum = (int) Math.ceil(width * 1.0f / blockSize);
        int mHNum = (int) Math.ceil(height * 1.0f / blockSize);
        int mLeft = 0;
        int mTop = 0;
        int mRight = 0;
        int mBottom = 0;

        int color = 0; //记录原始图的特定块的像素颜色
        Rect rect = null;
        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);

        for (int i = 0; i < mWNum; i++) {
            for (int j = 0; j < mHNum; j++) {
                mLeft = blockSize * i;
                mTop = blockSize * j;
                mRight = mLeft + blockSize;
                // Edge rectangles are cut to the image bounds; the sampled top-left pixel is
                // always inside the image because mLeft and mTop stay below width and height.
                if (mRight > width) {
                    mRight = width;
                }
                mBottom = mTop + blockSize;
                if (mBottom > height) {
                    mBottom = height;
                }
                color = originalBitmap.getPixel(mLeft, mTop);
                rect = new Rect(mLeft, mTop, mRight, mBottom);
                mPaint.setColor(color);
                canvas.drawRect(rect, mPaint);
            }
        }
        canvas.save();
    }

    public void drawBrushPreview(Canvas canvas) {

        // Draws both layers with the current matrix, then a ring at the view centre sized like the
        // loupe ring, so the user can see the chosen brush width.
        canvas.drawBitmap(mosaicBitmap, matrix, null);
        canvas.drawBitmap(originalBitmap, matrix, null);
        originalCanvas.drawPath(strokePath, erasePaint);

        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(getResources().getColor(AppResources.ColorResources.edit_mosaicblue));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4);
        if (scale > 1) {
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, (brushSize - 4) / 2 * minScale * strokeMultiple, mPaint);
        } else {
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, (brushSize - 4) / 2 / minScale * strokeMultiple, mPaint);
        }
    }

    public void setStrokeMultiples(float strokeMultiples) {
        strokeMultiple = strokeMultiples;
        // The erase width is in bitmap pixels, brushSize / scale times the multiplier, so the
        // on-screen width stays brushSize times the multiplier at any zoom. Example: brushSize 72,
        // scale 2 and multiplier 1.5 give 54 bitmap pixels, 108 on screen. MODE_STROKE_SIZE draws
        // only when showBrushPreview is true.
        erasePaint.setStrokeWidth(brushSize / scale * strokeMultiples);
        mode = MODE_STROKE_SIZE;
        invalidate();
    }

    public void setIdleMode() {
        // Returns to normal two-layer drawing, for example after a stroke-size preview.
        mode = MODE_IDLE;
        invalidate();
    }

    private void drawLayers(Canvas canvas) {
        //刷新显示
        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate(offsetX, offsetY);
        if (mosaicBitmap != null) {
            canvas.drawBitmap(mosaicBitmap, matrix, null);
        }
        if (originalBitmap != null) {
            canvas.drawBitmap(originalBitmap, matrix, null);
        }
    }

    /**
     * 计算两个手指之间的距离。
     * 当只有一个手指触碰的时候，该程序抛java.lang.IllegalArgumentException异常。
     */
    private double spanDistance(MotionEvent event) {
        // Euclidean distance between pointers 0 and 1; for example (0, 0) and (30, 40) give 50.
        float dx = Math.abs(event.getX(0) - event.getX(1));
        float dy = Math.abs(event.getY(0) - event.getY(1));
        return Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * 存储两个手指之间触点的中心
     */
    private void storeMidpoint(MotionEvent event) {
        // Same midpoint as storePivot but kept apart as the zoom focus, so setting it does not
        // disturb the pan delta.
        float x1 = event.getX(0);
        float y1 = event.getY(0);
        float x2 = event.getX(1);
        float y2 = event.getY(1);
        midX = (x1 + x2) / 2;
        midY = (y1 + y2) / 2;
    }

    /**
     * 记录两个手指的中心作为拖动起点
     */
    private void storePivot(MotionEvent event) {
        // Called at the end of each pinch move so the next move's pan delta is measured from here.
        float x1 = event.getX(0);
        float y1 = event.getY(0);
        float x2 = event.getX(1);
        float y2 = event.getY(1);
        this.pivotX = (x1 + x2) / 2;
        this.pivotY = (y1 + y2) / 2;
    }

    /**
     * 叠加两张图片
     */
    private Bitmap overlay(Bitmap imgBg, Bitmap imgTop) {
        // Returns null when the background is null. The result has the background's size with the
        // top bitmap centred on it; when both are the same size the offset is 0.
        Bitmap bmp = null;
        if (imgBg != null) {
            int bg_width = imgBg.getWidth();
            int bg_height = imgBg.getHeight();
            int top_width = imgTop.getWidth();
            int top_height = imgTop.getHeight();

            bmp = Bitmap.createBitmap(bg_width, bg_height, Bitmap.Config.ARGB_8888);


            // 1、新建画布
            Canvas canvas = new Canvas(bmp);
            // 2、在画布上画出背景
            canvas.drawBitmap(imgBg, 0, 0, null);
            // 3. 画前面的
            canvas.drawBitmap(imgTop, (bg_width - top_width) / 2, (bg_height - top_height) / 2, null);
            // 4、保存全部图层 (刚才 几个步骤的动作)
            canvas.save(Canvas.ALL_SAVE_FLAG);
            // 5、最后是出栈了喔
            canvas.restore();
        }
        return bmp;
    }

    public Bitmap getMosaicBitmap() {
        // Composites the mosaic under the edited top layer at full bitmap resolution, whatever the
        // current zoom; the caller owns the new bitmap.
        return overlay(mosaicBitmap, originalBitmap);
    }

    public void saveMosaic(File saveFile) throws IOException {
        // Writes the composite, then recycles both layers through release() and the composite
        // itself, so the view cannot draw its image afterwards. If writing throws, release() and
        // the recycle are skipped and the layers stay usable.
        Bitmap bmp = getMosaicBitmap();
        BitmapUtils2.saveBitmapToFile(saveFile, bmp);
        release();
        if (bmp != null && !bmp.isRecycled()) {
            bmp.recycle();
        }
    }

    public void release() {
        // Each layer is recycled only if present and not yet recycled, then nulled, so a second
        // call leaves them untouched.
        if (originalBitmap != null && !originalBitmap.isRecycled()) {
            originalBitmap.recycle();
            originalBitmap = null;
        }
        if (mosaicBitmap != null && !mosaicBitmap.isRecycled()) {
            mosaicBitmap.recycle();
            mosaicBitmap = null;
        }
        destroyDrawingCache();
    }
}
