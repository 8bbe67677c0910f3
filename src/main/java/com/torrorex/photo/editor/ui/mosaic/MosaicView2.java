/*
 * Shows an image in a zoomable, pannable view where one finger paints either the source or a
 * mosaic blend back into the picture. initBitmaps creates the layers at one size: copies of the
 * source and the mosaic, blendBitmap (the mosaic drawn over the source at a chosen alpha),
 * maskBitmap (the committed result) and overlayBitmap (the stroke in progress). A stroke is
 * collected in image pixels and previewed on the overlay. On finger up it is committed to the mask
 * with a paint whose shader samples the source or the blend. The state field, set by touch
 * handling and the setters, decides what onDraw paints.
 */
package com.torrorex.photo.editor.ui.mosaic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.torrorex.photo.editor.AppResources;
import com.torrorex.photo.editor.config.PaintModeManager;
import com.torrorex.photo.editor.util.BitmapUtils;
import com.torrorex.photo.editor.util.DensityUtil;

import java.io.File;
import java.io.IOException;

public class MosaicView2 extends View {
    /**
     * The drawing state chosen by touch handling and the setters; onDraw reads it to pick what to
     * paint. STATE_INIT refits the image and STATE_RESTORE shows the current result. The zoom, pan
     * and draw states are set only during ACTION_MOVE.
     */
    static final int STATE_INIT = 1;
    static final int STATE_ZOOM_IN = 2;
    static final int STATE_ZOOM_OUT = 3;
    static final int STATE_PAN = 4;
    static final int STATE_DRAW = 5;
    static final int STATE_RESTORE = 6;
    static final int STATE_CURSOR = 7;
    static final int STATE_COMPARE = 8;
	static final int MODE_DEFAULT = 1;

    /**
     * 画笔宽度
     */
    static final float DEFAULT_STROKE_WIDTH = 4;
    /**
     * stroke size(bottom bar).
     */
    static float brushSize;
    /**
     * These are static like brushSize above, so every instance shares them and the latest
     * initSizes or setPaintSize call sets their values.
     */
    static int brushSizeDefault;
    static int cursorPadding;

    /**
     * 水平平移量
     */
    float panDeltaX;
    /**
     * 垂直平移量
     */
    float panDeltaY;
    /**
     * 图片在 View 里的坐标
     */
    float offsetX;
    /**
     * The offsets are the view-pixel position of the image's top-left corner. A touch maps to
     * image pixels as (touch - offset) / scale. Pan and zoom reject moves that would pull an image
     * edge inside the view.
     */
    float offsetY;
    /**
     * 缩放时的比例
     */
    float zoomRatio;
    /**
     * 适合屏幕的缩放比例
     */
    float fitScale;
    /**
     * 双指缩放时，上次双指间的距离
     */
    double lastPinchDistance;
    /**
     * 触屏位置
     */
    float touchX;
    float touchY;
    /**
     * 双指中点的起始坐标
     */
    float pinchStartX = -1;
    /**
     * A value of -1 on both axes means no pinch is in progress. The first two-finger move then
     * records the start midpoint.
     */
    float pinchStartY = -1;
    /**
     * 缩放涂抹层画布
     */
    Canvas overlayCanvas;
    Canvas maskCanvas;
    Canvas blendCanvas;
    Paint strokePaint;
    Paint alphaPaint;
    Paint clearPaint;
    Path strokePath;

    /**
     * 触点移动位置
     */
    float lastTouchX;
    float lastTouchY;

    /**
     * 缩放涂抹层
     */
    Bitmap overlayBitmap;
    /**
     * Private copy of the source image. Compare mode draws it, and in PAINT_SRC mode strokes
     * sample it through a BitmapShader.
     */
    Bitmap srcBitmap;
    /**
     * 打马赛克参数模式
     */
	PaintModeManager.PaintModeEntry maskInfo;
    /**
     * 图片的模式，打码层和原图的混合
     */
    Bitmap blendBitmap;
    /**
     * Copy of the mosaic image, used only to rebuild blendBitmap in setBlendAlpha.
     */
    Bitmap mosaicBitmap;
    /**
     * 用户绘制层
     */
    Bitmap maskBitmap;
    /**
     * Maps image pixels to view pixels by scaling first and then translating by the offsets. Each
     * draw method rebuilds it before use.
     */
    Matrix drawMatrix = new Matrix();

    /**
     * 当前模式
     */
    int state;

    /**
     * Taken from onLayout and zero before the first layout. drawInitial's fit and the pan and zoom
     * clamps rely on them.
     */
    int viewWidth;
    int viewHeight;
    /**
     * The current image-to-view factor. Two-finger zoom keeps it between fitScale and four times
     * fitScale.
     */
    float scale = 1f;

    float pinchCenterX;
    float pinchCenterY;
    /**
     * 图片宽，
     */
    float contentWidth;
    /**
     * 图片高
     */
    float contentHeight;

    /**
     * 是否允许缩放平移
     */
    boolean pinchEnabled;

    /**
     * 放大镜大小（半径）
     */
    private int magnifierRadius = 80;

    /**
     * 是否显示光标
     */
    boolean showCursor = true;

    /**
     * 屏密度
     */
    float density = 1f;

    /**
     * drawing paramaters
     */
    boolean showMagnifier = true;
    boolean magnifierOnLeft = true;

    public boolean editMode = false;
    private Context context;
    /**
     * 效果
     */
    private int blurLevel = 50;
    /**
     * 笔触尺寸 0-100
     */
    private int paintSize = 50;
    private boolean compareMode = false;

    /**
     * Until this is set to true, touches are passed to View and nothing is drawn or zoomed.
     */
    public void setIsEdit(boolean isEdit) {
        this.editMode = isEdit;
    }

    /**
     * context is stored before initBitmaps because setPaintSize, called from there, converts dp
     * through it. initSizes sets the brush and magnifier sizes first.
     */
    public MosaicView2(Context context, Bitmap srcBitmap, Bitmap mosaicBitmap) {
        super(context, null);
        this.context = context;
        this.initSizes(context);
        this.initBitmaps(srcBitmap, mosaicBitmap);
    }

    /**
     * A null or recycled argument returns early and leaves every layer, canvas and paint unset, so
     * this must succeed before any setter or draw is used. Each layer takes its width from the
     * mosaic and its height from the source.
     */
    public void initBitmaps(Bitmap src, Bitmap mosaic) {
        if (src == null || src.isRecycled()) {
            return;
        } else if (mosaic == null || mosaic.isRecycled()) {
            return;
        }
        int width = mosaic.getWidth();
        int height = src.getHeight();
        try {
            // Each layer first tries ARGB_8888. If that throws anything, including
            // OutOfMemoryError, it requests a collection and retries with RGB_565, which uses half
            // the memory.
            this.srcBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (Exception | Error e) {
            e.printStackTrace();
            System.gc();
            this.srcBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        }
        Log.d("demo1", "src:" + height + "|" + height);

        Canvas srcCanvas = new Canvas(this.srcBitmap);
        srcCanvas.drawBitmap(src, 0, 0, null);
        try {
            this.mosaicBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (Exception | Error e1) {
            e1.printStackTrace();
            System.gc();
            this.mosaicBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        }
        Canvas mosaicTempCanvas = new Canvas(this.mosaicBitmap);
        mosaicTempCanvas.drawBitmap(mosaic, 0, 0, null);

        try {
            this.blendBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (Exception | Error e1) {
            e1.printStackTrace();
            System.gc();
            this.blendBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        }
        this.blendCanvas = new Canvas(this.blendBitmap);
        mosaicTempCanvas.drawBitmap(mosaic, 0, 0, null);

        try {
            this.overlayBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (Exception | Error e) {
            e.printStackTrace();
            System.gc();
            this.overlayBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        }
        this.overlayCanvas = new Canvas(this.overlayBitmap);

        try {
            this.maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (Exception | Error e) {
            e.printStackTrace();
            System.gc();
            this.maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        }

        // strokePaint gets round joins and caps so the smoothed path shows no corners. Once a
        // shader is set, the shader supplies the colour and only the paint's alpha still applies.
        alphaPaint = new Paint();
        this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.strokePaint.setDither(true);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeJoin(Paint.Join.ROUND);
        this.strokePaint.setStrokeCap(Paint.Cap.ROUND);
        this.strokePaint.setColor(0xFFFFFFFF);
        // 清除笔触
        this.clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLEAR sets every pixel it touches to transparent, so drawPaint with this paint empties a
        // whole layer.
        this.clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        setPaintSize(paintSize);

        this.strokePath = new Path();
        // The mask starts as the source copy; drawInitial later refills it with the blend.
        this.maskCanvas = new Canvas(this.maskBitmap);
        this.maskCanvas.drawBitmap(this.srcBitmap, 0, 0, null);
        // The caller's bitmaps are recycled here, so they must not be used after this returns.
        src.recycle();
        mosaic.recycle();

        // Builds the blend at full mosaic strength and sets STATE_INIT, so the first onDraw fits
        // the image to the view.
        this.setBlendAlpha(100);
    }

    public void setBlendAlpha(int alpha) {
        // STATE_INIT makes the next draw refit the view and refill the mask with the new blend,
        // which discards strokes made so far. alpha is clamped to 1..100 and scaled with integer
        // division: 50 gives 127 and 100 gives 255. The source is drawn first so a partly
        // transparent mosaic lets it show through.
        state = STATE_INIT;
        int alphaValue = 255 * Math.max(1, Math.min(alpha, 100)) / 100;
        alphaPaint.setAlpha(alphaValue);
        blendCanvas.drawBitmap(srcBitmap, 0, 0, null);
        blendCanvas.drawBitmap(mosaicBitmap, 0, 0, alphaPaint);
        invalidate();
    }

    private void initSizes(Context context) {
        // All sizes are in pixels after dp conversion. brushSize is replaced by the setPaintSize
        // call inside initBitmaps.
        brushSize = DensityUtil.dpToPx(context, 24f);
        brushSizeDefault = DensityUtil.dpToPx(context, 24f);
        cursorPadding = DensityUtil.dpToPx(context, 8f);
        magnifierRadius = DensityUtil.dpToPx(context, 36f);
    }

    public void setPaintSize(int size) {
        // size is clamped to 1..100 and mapped linearly to 16..55.6 dp. For example, 50 gives step
        // 49, then 196 / 10 = 19.6, so 35.6 dp.
        int sizeStep = Math.max(1, Math.min(size, 100)) - 1;
        float sizeDp = sizeStep * 4 / 10.0f + 16.0f;
        brushSize = DensityUtil.dpToPx(context, sizeDp);
        // The path is in image pixels, so dividing by scale keeps the brush the same width on
        // screen. At scale 0.5 a 70 px brush becomes a 140 px stroke in the image.
        strokePaint.setStrokeWidth(brushSize / scale * density);
        // Here the blur radius is blurLevel / 120 of the stroke width, while setPaintBlur uses /
        // 100. At the default level 50, a 140 px stroke gets about 58 px.
        float radius = (float) blurLevel / 120.0f * strokePaint.getStrokeWidth();
        BlurMaskFilter filter = new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL);
        strokePaint.setMaskFilter(filter);
    }

    /**
     * 画笔透明度
     * @param alpha
     */
    public void setPaintAlpha(int alpha) {
        // Uses the same 1..100 to 0..255 mapping as setBlendAlpha. Even with a shader set, this
        // alpha still scales each stroke.
        int alphaValue = 255 * Math.max(1, Math.min(alpha, 100)) / 100;
        strokePaint.setAlpha(alphaValue);
    }
    /**
     * 画笔模糊度 0-100
     */
    public void setPaintBlur(int blur) {
        // The radius is computed from the stroke width at call time. Later width changes in
        // drawZoomed or drawInitial do not update it.
        blurLevel = Math.max(1, Math.min(blur, 100));
        float radius = (float) blurLevel / 100f * strokePaint.getStrokeWidth();
        BlurMaskFilter filter = new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL);
        strokePaint.setMaskFilter(filter);
    }

    /**
     * 预览对比
     * @param showOrigin
     */
    public void setCompareMode(boolean showOrigin) {
        // true shows only the source copy through drawCompare and sends touches to View. false
        // returns to showing the current result.
        state = showOrigin ? STATE_COMPARE : STATE_RESTORE;
        this.compareMode = showOrigin;
        this.invalidate();
    }

    private int clamp(int min, int max, int value) {
        return Math.min(Math.max(min, value), max);
    }

    /**
     * 加载打马赛克前的图片
     *
     * @param filePath
     */
    public void loadOverlay(String filePath) {
        // The old overlay is recycled first. If loading returns null, the overlay stays null and
        // no redraw is requested. A loaded image keeps its own size, which need not match the
        // other layers.
        if (overlayBitmap != null && !overlayBitmap.isRecycled()) {
            overlayBitmap.recycle();
        }
        overlayBitmap = null;
        Bitmap srcBitmap = BitmapUtils.loadBitmapFitScreen(getContext(), filePath);
        if (srcBitmap != null) {
            this.overlayBitmap = Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap.getHeight(),
                    Bitmap.Config.ARGB_8888);
            this.overlayCanvas = new Canvas(overlayBitmap);
            this.overlayCanvas.drawBitmap(srcBitmap, 0, 0, null);
            srcBitmap.recycle();
            state = STATE_RESTORE;
            this.invalidate();
        }
    }

	/**
	 * 设置打码模式
	 *
	 * @param info
	 */
	public void setMask(PaintModeManager.PaintModeEntry info) {
		// The cases fall through. FILL_SRC refills the mask with the source, then paints with the
		// blend (PAINT_MASK). FILL_MASK refills it with the blend, then paints with the source
		// (PAINT_SRC). Any other type keeps the current maskInfo.
		switch (info.type) {
			case FILL_SRC:
				this.restoreMask(srcBitmap);
			case PAINT_MASK:
				this.maskInfo = PaintModeManager.getModeByType(PaintModeManager.PaintType.PAINT_MASK);
				break;
			case FILL_MASK:
				this.restoreMask(blendBitmap);
			case PAINT_SRC:
				this.maskInfo = PaintModeManager.getModeByType(PaintModeManager.PaintType.PAINT_SRC);
				break;
			default:
				break;
		}
		this.applyShader();
	}

	/**
	 * 重置遮罩层
	 *
	 * @param background
	 */
	private void restoreMask(Bitmap background) {
		// Empties the mask and fills it with the given layer, empties the overlay and drops any
		// stroke in progress. STATE_RESTORE then shows the reset result.
		this.maskCanvas.drawPaint(clearPaint);
		this.maskCanvas.drawBitmap(background, 0f, 0f, new Paint(Paint.ANTI_ALIAS_FLAG));
		this.overlayCanvas.drawPaint(clearPaint);
		this.strokePath.reset();
		state = STATE_RESTORE;
		this.invalidate();
	}

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Sizes are read only when the layout changed. They feed drawInitial's fit and the pan and
        // zoom clamps.
        if (!changed) {
            return;
        }
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean hasHandled = true;
        // Outside edit mode, or while comparing, touches go to View and no stroke or zoom happens.
        if (!editMode || compareMode) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (event.getPointerCount() == 1) {
                    // View coordinates become image pixels. With offsetX 60 and scale 0.5, a touch
                    // at x 300 lands at (300 - 60) / 0.5 = 480.
                    float posX = (event.getX() - offsetX) / scale;
                    float posY = (event.getY() - offsetY) / scale;
                    startStroke(posX, posY);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2 && pinchEnabled) {
                    // The starting finger distance is the base for the first zoom ratio.
                    lastPinchDistance = spanDistance(event);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // getPointerCount still includes the finger being lifted, so 2 means one finger
                // remains. The midpoint is cleared so a later pinch starts fresh.
                if (event.getPointerCount() == 2 && pinchEnabled) {
                    state = STATE_RESTORE;
                    invalidate();
                    pinchStartX = -1;
                    pinchStartY = -1;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1) {
                    // One finger draws, even after a pinch has ended. touchX and touchY stay in
                    // view pixels for the magnifier.
                    state = STATE_DRAW;
                    touchX = event.getX();
                    touchY = event.getY();
                    continueStroke((touchX - offsetX) / scale, (touchY - offsetY) / scale);
                    invalidate();
                } else if (event.getPointerCount() == 2 && pinchEnabled) {
                    float pinchMiddleX = (event.getX(0) + event.getX(1)) / 2;
                    float pinchMiddleY = (event.getY(0) + event.getY(1)) / 2;
                    // The first two-finger move has no start midpoint yet, so its pan delta is
                    // zero.
                    if (pinchStartX == -1 && pinchStartY == -1) {
                        setPinchStart(event);
                    }
                    this.panDeltaX = pinchMiddleX - pinchStartX;
                    this.panDeltaY = pinchMiddleY - pinchStartY;

                    // A pan is dropped on an axis if it would bring the left or top edge past the
                    // view's edge, or the right or bottom edge inside it.
                    if (this.offsetX + this.panDeltaX > 0) {
                        this.panDeltaX = 0;
                    } else if (this.viewWidth - (this.offsetX + this.panDeltaX) > this.contentWidth) {
                        this.panDeltaX = 0;
                    }
                    if (this.offsetY + this.panDeltaY > 0) {
                        this.panDeltaY = 0;
                    } else if (this.viewHeight - (this.offsetY + this.panDeltaY) > this.contentHeight) {
                        this.panDeltaY = 0;
                    }
                    boolean scaling = false;
                    {
                        computePinchCenter(event);
                        double pinchDistance = spanDistance(event);
                        if (pinchDistance > lastPinchDistance) {
                            state = STATE_ZOOM_IN;
                        } else {
                            state = STATE_ZOOM_OUT;
                        }
                        // Zooming continues only inside fitScale to 4 x fitScale; at a limit the
                        // gesture becomes a pan (STATE_PAN). The ratio is the change in distance:
                        // from 200 to 240 px it is 1.2, so scale 0.5 becomes 0.6, clamped to the
                        // limits.
                        if (((state == STATE_ZOOM_IN && scale < fitScale * 4)
                                || (state == STATE_ZOOM_OUT) && scale > fitScale)) {
                            zoomRatio = (float) (pinchDistance / lastPinchDistance);
                            scale *= zoomRatio;
                            if (scale > fitScale * 4) {
                                scale = fitScale * 4;
                            } else if (scale < fitScale) {
                                scale = fitScale;
                            }
                            scaling = true;
                        } else {
                            state = STATE_PAN;
                        }
                        invalidate();
                        // lastPinchDistance moves only when the scale changed. The start midpoint
                        // is reset on each move, so pan deltas are per event, and drawPanned adds
                        // each one to the offsets.
                        if (scaling) {
                            lastPinchDistance = pinchDistance;
                        }
                        setPinchStart(event);
                    }
                }

                break;
            case MotionEvent.ACTION_UP:
                // Lifting the last finger commits the current path into the mask and returns to
                // showing the result, even after a pinch.
                state = STATE_RESTORE;
                endStroke();
                invalidate();
                pinchStartX = -1;
                pinchStartY = -1;
                break;
            default:
                break;
        }
        return hasHandled;
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        // The zoom states draw the pan first and then the zoom, because one pinch move can change
        // both the offset and the scale.
        switch (state) {
            case STATE_ZOOM_IN:
            case STATE_ZOOM_OUT:
                drawPanned(c);
                drawZoomed(c);
                break;
            case STATE_PAN:
                drawPanned(c);
                break;
            case STATE_DRAW:
                drawPaintMode(c);
                break;
            case STATE_RESTORE:
                drawResult(c, true);
                break;
            case STATE_CURSOR:
                if (showCursor) {
                    drawCursor(c);
                }
                break;
            case STATE_COMPARE:
                drawCompare(c);
                break;
            // drawInitial fits the image. Its setMask call switches the state to STATE_RESTORE and
            // invalidates, so the next frame redraws in that state. Passing false skips copying
            // the result into the overlay.
            case STATE_INIT:
                drawInitial(c);
                drawResult(c, false);
                break;
            default:
                c.drawBitmap(this.overlayBitmap, this.drawMatrix, null);
                break;
        }
    }

    private void drawCompare(Canvas canvas) {
        Log.d("demo3", "drawCompare");
        canvas.drawBitmap(srcBitmap, drawMatrix, null);
    }

    private void startStroke(float x, float y) {
        this.strokePath.reset();
        this.strokePath.moveTo(x, y);
        lastTouchX = x;
        lastTouchY = y;
    }

    private void continueStroke(float x, float y) {
        // Moves under 4 image pixels on both axes are skipped to cut jitter. Each accepted point
        // becomes the control point of a curve that ends halfway to the next point. As a result,
        // the path stops half a segment short of the newest accepted point.
        if (Math.abs(x - lastTouchX) >= 4 || Math.abs(y - lastTouchY) >= 4) {
            // Use "quadratic bezier" method + "offset" to smooth.
            this.strokePath.quadTo(lastTouchX, lastTouchY, (lastTouchX + x) / 2, (lastTouchY + y) / 2);
            lastTouchX = x;
            lastTouchY = y;
        }
    }

    private void endStroke() {
        // The preview is wiped and the path is drawn into the mask with strokePaint. Its shader
        // fills the stroke with pixels from the source or the blend at the same image positions.
        this.overlayCanvas.drawPaint(clearPaint);
        this.maskCanvas.drawPath(this.strokePath, this.strokePaint);
        this.strokePath.reset();
    }

    private void drawPaintMode(Canvas canvas) {
        // The live stroke is redrawn into the emptied overlay each frame. This previews the path
        // without touching the mask until endStroke.
        canvas.drawBitmap(this.maskBitmap, this.drawMatrix, null);
        overlayCanvas.drawPaint(clearPaint);
        overlayCanvas.drawPath(this.strokePath, this.strokePaint);
        canvas.drawBitmap(this.overlayBitmap, this.drawMatrix, null);

        if (this.showMagnifier) {
            drawMagnifier(canvas);
        }
    }

    /**
     * The magnifier is a square of side 2 x magnifierRadius in a top corner of the view. It shows
     * the layers around the touch at the current zoom, with circles for the brush and a white
     * frame.
     */
    private void drawMagnifier(Canvas canvas) {
        Path magnifier = new Path();
        magnifier.addRect(0, 0, magnifierRadius * 2, magnifierRadius * 2, Path.Direction.CW);

        float top = offsetY;
        float bottom = top + overlayBitmap.getHeight() * scale;
        float left = offsetX;
        float right = left + overlayBitmap.getWidth() * scale;

        float circleX = touchX;
        float circleY = touchY;
        float magnifierX = touchX;
        float magnifierY = touchY;

        // The square starts on the left and swaps corners when the finger enters the corner it
        // covers, so it moves away from the finger.
        if (touchX < magnifierRadius * 2 && touchY < magnifierRadius * 2
                && magnifierOnLeft) {
            // touch top-left corner, move magnifier to right
            magnifierOnLeft = false;
        } else if (touchX > canvas.getWidth() - magnifierRadius * 2
                && touchY < magnifierRadius * 2 && !magnifierOnLeft) {
            // touch top-right corner, move magnifier to left
            magnifierOnLeft = true;
        }

        // Near an image edge, the viewed centre is pushed inward by the radius while the brush
        // circles still mark the real touch. With top 100 and radius 80, a touch at y 120 is
        // viewed as if at y 180.
        if (touchY < top + magnifierRadius || touchY > bottom - magnifierRadius
                || touchX < left + magnifierRadius
                || touchX > right - magnifierRadius) {
            if (touchY < top + magnifierRadius) {
                // keep magnifier inside of bitmap in vertical direction
                magnifierY = touchY + (top + magnifierRadius - touchY);
            }
            if (touchY > bottom - magnifierRadius) {
                // keep magnifier inside of bitmap in vertical direction
                magnifierY = touchY - (touchY - bottom + magnifierRadius);
            }
            if (touchX < left + magnifierRadius) {
                // keep magnifier inside of bitmap in horizontal direction
                magnifierX = touchX + (left + magnifierRadius - touchX);
            }
            if (touchX > right - magnifierRadius) {
                // keep magnifier inside of bitmap in horizontal direction
                magnifierX = touchX - (touchX - right + magnifierRadius);
            }
        }

        if (magnifierOnLeft) {
            canvas.translate(0, 0);
        } else {
            canvas.translate(canvas.getWidth() - magnifierRadius * 2, 0);
        }
        canvas.clipPath(magnifier);

        // Translating by the radius minus the viewed centre puts that point at the middle of the
        // clipped square.
        canvas.translate(magnifierRadius - 1.0f * magnifierX, magnifierRadius - 1.0f
                * magnifierY);

        canvas.drawBitmap(this.maskBitmap, this.drawMatrix, null);
        canvas.drawBitmap(this.overlayBitmap, this.drawMatrix, null);

        Paint magnifierPaint = new Paint();
        magnifierPaint.setAntiAlias(true);
        magnifierPaint.setColor(getResources().getColor(
                AppResources.ColorResources.edit_mosaicdark));
        magnifierPaint.setStyle(Paint.Style.FILL);
        // These give the brush circle radius on screen. With brushSize 72, density 1, and fitScale
        // and scale both 0.5, the fill is (72 - 4 - 1) / 2 / 0.5 = 67. The green ring is (72 - 4)
        // / 2 / 0.5 = 68.
        if (fitScale > 1) {
            canvas.drawCircle(circleX, circleY,
                    (brushSize - DEFAULT_STROKE_WIDTH - 1) / 2 * fitScale * density,
                    magnifierPaint);
        } else {
            canvas.drawCircle(circleX, circleY,
                    ((brushSize - DEFAULT_STROKE_WIDTH - 1) / 2) / fitScale * density,
                    magnifierPaint);
        }

        magnifierPaint.setColor(getResources().getColor(AppResources.ColorResources.visual_color_green));
        magnifierPaint.setStyle(Paint.Style.STROKE);
        magnifierPaint.setStrokeWidth(DEFAULT_STROKE_WIDTH);
        if (scale > 1) {
            canvas.drawCircle(circleX, circleY,
                    (brushSize - DEFAULT_STROKE_WIDTH) / 2 * fitScale * density,
                    magnifierPaint);
        } else {
            canvas.drawCircle(circleX, circleY,
                    ((brushSize - DEFAULT_STROKE_WIDTH) / 2) / fitScale * density,
                    magnifierPaint);
        }

        magnifierPaint.setStyle(Paint.Style.STROKE);
        magnifierPaint.setStrokeWidth(2.5f);
        magnifierPaint.setColor(Color.WHITE);
        // The white frame is inset 1 px inside the square around the viewed centre, in the
        // translated coordinates.
        canvas.drawRect(new RectF(magnifierX - magnifierRadius + 1, magnifierY
                - magnifierRadius + 1, magnifierX + magnifierRadius - 1,
                magnifierY + magnifierRadius - 1), magnifierPaint);
    }

    private void drawZoomed(Canvas canvas) {
        // Keeps the brush a constant on-screen width as the scale changes.
        this.strokePaint.setStrokeWidth(brushSize / scale * density);

        this.drawMatrix.reset();
        this.drawMatrix.postScale(scale, scale);
        float newContentWidth = this.overlayBitmap.getWidth() * this.scale;
        float newContentHeight = this.overlayBitmap.getHeight() * this.scale;
        float newOffsetX;
        float newOffsetY;
        // On an axis where the displayed image is narrower than the view, it is centred; otherwise
        // the offset is clamped so no edge moves inside the view. The test uses the content size
        // from before this zoom step.
        if (this.contentWidth < this.viewWidth) {
            newOffsetX = (this.viewWidth - (float) newContentWidth) / 2;
        } else {
            // The point under the pinch centre stays put. Offset -100, centre 500 and ratio 1.2
            // give -120 + (-100) = -220, and image x (500 + 100) / s equals (500 + 220) / (1.2 s).
            newOffsetX = this.offsetX * zoomRatio + this.pinchCenterX * (1 - zoomRatio);
            if (newOffsetX > 0) {
                newOffsetX = 0;
            } else if (this.viewWidth - newOffsetX > newContentWidth) {
                newOffsetX = this.viewWidth - newContentWidth;
            }
        }
        if (this.contentHeight < this.viewHeight) {
            newOffsetY = (this.viewHeight - (float) newContentHeight) / 2;
        } else {
            newOffsetY = this.offsetY * zoomRatio + this.pinchCenterY * (1 - zoomRatio);
            if (newOffsetY > 0) {
                newOffsetY = 0;
            } else if (this.viewHeight - newOffsetY > newContentHeight) {
                newOffsetY = this.viewHeight - newContentHeight;
            }
        }
        this.drawMatrix.postTranslate(newOffsetX, newOffsetY);
        this.offsetX = newOffsetX;
        this.offsetY = newOffsetY;
        // The displayed size is kept for the next pan clamp and zoom centring test.
        this.contentWidth = newContentWidth;
        this.contentHeight = newContentHeight;

        canvas.drawBitmap(this.maskBitmap, this.drawMatrix, null);
        canvas.drawBitmap(this.overlayBitmap, this.drawMatrix, null);
    }

    private void drawPanned(Canvas canvas) {
        this.drawMatrix.reset();
        // Adds the latest move's pan delta to the offsets and keeps the result as the new offsets.
        float newOffsetX = this.offsetX + this.panDeltaX;
        float newOffsetY = this.offsetY + this.panDeltaY;
        this.drawMatrix.postScale(scale, scale);
        this.drawMatrix.postTranslate(newOffsetX, newOffsetY);
        this.offsetX = newOffsetX;
        this.offsetY = newOffsetY;

        canvas.drawBitmap(this.maskBitmap, this.drawMatrix, null);
        canvas.drawBitmap(this.overlayBitmap, this.drawMatrix, null);
    }

    private void drawInitial(Canvas canvas) {
        if (this.overlayBitmap == null) {
            return;
        }
        this.drawMatrix.reset();
        int imageWidth = this.overlayBitmap.getWidth();
        int imageHeight = this.overlayBitmap.getHeight();

        // An image that fits inside the view is scaled up until one side fills it, using the
        // smaller of the two view-to-image ratios. For 500 x 400 in a 1000 x 1000 view, the ratio
        // is 2 and the vertical offset is (1000 - 800) / 2 = 100.
        if (imageWidth <= viewWidth && imageHeight <= viewHeight) {
            float fitRatio;

            if (viewWidth / (imageWidth * 1.0f) > viewHeight / (imageHeight * 1.0f)) {
                fitRatio = (float) viewHeight / (imageHeight * 1.0f);
            } else {
                fitRatio = (float) viewWidth / (imageWidth * 1.0f);
            }

            this.drawMatrix.postScale(fitRatio, fitRatio);

            float newOffsetX;
            float newOffsetY;

            newOffsetY = (viewHeight - fitRatio * imageHeight) / 2f;
            newOffsetX = (viewWidth - fitRatio * imageWidth) / 2f;

            this.drawMatrix.postTranslate(newOffsetX, newOffsetY);
            this.fitScale = fitRatio;
            this.scale = fitRatio;
            this.offsetX = newOffsetX;
            this.offsetY = newOffsetY;
            this.contentWidth = imageWidth * fitScale;
            this.contentHeight = imageHeight * fitScale;
        } else {
            // Image larger than the view: the side with the larger image-to-view ratio sets the
            // ratio. A 2000 x 1000 image in a 1080 x 1920 view has width ratio 1.85, giving 0.54
            // and a vertical offset of (1920 - 540) / 2 = 690.
            if (imageWidth / (this.viewWidth * 1.0f) > imageHeight / (this.viewHeight * 1.0f)) {
                float tempScale = this.viewWidth / (imageWidth * 1.0f);
                this.drawMatrix.postScale(tempScale, tempScale);
                float newOffsetY;

                newOffsetY = (viewHeight - tempScale * imageHeight) / 2f;
                this.drawMatrix.postTranslate(0, newOffsetY);
                this.offsetX = 0;
                this.offsetY = newOffsetY;
                this.fitScale = tempScale;
                this.scale = tempScale;
            } else {
                float tempScale = this.viewHeight / (imageHeight * 1.0f);
                this.drawMatrix.postScale(tempScale, tempScale);
                float newOffsetX;

                newOffsetX = (viewWidth - tempScale * imageWidth) / 2f;
                this.drawMatrix.postTranslate(newOffsetX, 0);
                this.offsetX = newOffsetX;
                this.offsetY = 0;
                this.fitScale = tempScale;
                this.scale = tempScale;
            }
            this.contentWidth = imageWidth * fitScale;
            this.contentHeight = imageHeight * fitScale;
        }
		// Each initial draw refills the mask with the blend and switches to painting the source
		// back, which discards strokes made so far.
		this.setMask(PaintModeManager.getModeByType(PaintModeManager.PaintType.FILL_MASK));

		canvas.drawBitmap(this.maskBitmap, this.drawMatrix, null);
        canvas.drawBitmap(this.overlayBitmap, this.drawMatrix, null);
        // Resets the stroke width for the fitted scale so the brush keeps its on-screen size.
        strokePaint.setStrokeWidth(brushSize / scale * density);

    }

	private void applyShader() {
		// Defaults to PAINT_MASK before any setMask call. The shader samples a layer in image
		// pixels, the same space as the mask canvas and the path, so a stroke copies that layer's
		// pixels at matching positions. Other types leave the shader as it was.
		if (this.maskInfo == null) {
			this.maskInfo = PaintModeManager.getModeByType(PaintModeManager.PaintType.PAINT_MASK);
		}
		if (this.maskInfo.type == PaintModeManager.PaintType.PAINT_SRC) {
			Shader shader = new BitmapShader(srcBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			strokePaint.setShader(shader);
		} else if (this.maskInfo.type == PaintModeManager.PaintType.PAINT_MASK) {
			Shader shader = new BitmapShader(blendBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			strokePaint.setShader(shader);
		}
	}

    /**
     * Draws the layers, refreshes the overlay with the current path, and draws a ring at the view
     * centre. The ring uses the same sizing as the magnifier's green ring.
     */
    public void drawCursor(Canvas canvas) {
        canvas.drawBitmap(this.maskBitmap, this.drawMatrix, null);
        canvas.drawBitmap(this.overlayBitmap, this.drawMatrix, null);
        overlayCanvas.drawPaint(clearPaint);
        overlayCanvas.drawPath(this.strokePath, this.strokePaint);

        Paint magnifierPaint = new Paint();
        magnifierPaint.setAntiAlias(true);
        magnifierPaint.setColor(getResources().getColor(AppResources.ColorResources.visual_color_green));
        magnifierPaint.setStyle(Paint.Style.STROKE);
        magnifierPaint.setStrokeWidth(DEFAULT_STROKE_WIDTH);
        if (scale > 1) {
            canvas.drawCircle(viewWidth / 2, viewHeight / 2,
                    (brushSize - DEFAULT_STROKE_WIDTH) / 2 * fitScale * density,
                    magnifierPaint);
        } else {
            canvas.drawCircle(viewWidth / 2, viewHeight / 2,
                    ((brushSize - DEFAULT_STROKE_WIDTH) / 2) / fitScale
                            * density, magnifierPaint);
        }

    }


    private void drawResult(Canvas canvas, boolean rendingMask) {
        Log.d("demo1", "replyPosition--end");
        // Rebuilds drawMatrix from the scale and offsets alone, since earlier pan and zoom steps
        // are already folded into them.
        this.drawMatrix.reset();
        this.drawMatrix.postScale(scale, scale);
        this.drawMatrix.postTranslate(offsetX, offsetY);
        if (maskBitmap != null) {
            canvas.drawBitmap(this.maskBitmap, this.drawMatrix, null);

        }
        if (overlayBitmap != null) {
            canvas.drawBitmap(this.overlayBitmap, this.drawMatrix, null);
        }

        // In STATE_RESTORE, the merged mask and overlay are drawn back into the overlay through a
        // new bitmap from getMaskBitmap on each call.
        if (rendingMask) {
            overlayCanvas.drawBitmap(this.getMaskBitmap(), 0, 0, null);
        }
    }

    /**
     * Euclidean distance between the first two pointers, in view pixels; it needs at least two
     * pointers down.
     */
    private double spanDistance(MotionEvent event) {
        float offest_x = Math.abs(event.getX(0) - event.getX(1));
        float offest_y = Math.abs(event.getY(0) - event.getY(1));
        return Math.sqrt(offest_x * offest_x + offest_y * offest_y);
    }

    private void computePinchCenter(MotionEvent event) {
        float x1 = event.getX(0);
        float y1 = event.getY(0);
        float x2 = event.getX(1);
        float y2 = event.getY(1);
        this.pinchCenterX = (x1 + x2) / 2;
        this.pinchCenterY = (y1 + y2) / 2;
    }

    private void setPinchStart(MotionEvent event) {
        float x1 = event.getX(0);
        float y1 = event.getY(0);
        float x2 = event.getX(1);
        float y2 = event.getY(1);
        pinchStartX = (x1 + x2) / 2;
        pinchStartY = (y1 + y2) / 2;
    }

    /**
     * Returns a new ARGB_8888 bitmap the caller owns, or null when there is no background. The
     * foreground is centred: equal sizes place it at 0, 0, and one 100 px narrower sits 50 px in.
     */
    private Bitmap mergeBitmaps(Bitmap background, Bitmap foreground) {
        Bitmap result = null;
        if (background != null) {
            int bgWidth = background.getWidth();
            int bgHeight = background.getHeight();
            int fgWidth = foreground.getWidth();
            int fgHeight = foreground.getHeight();

            result = Bitmap.createBitmap(bgWidth, bgHeight,
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(background, 0, 0, null);
            canvas.drawBitmap(foreground, (bgWidth - fgWidth) / 2, (bgHeight - fgHeight) / 2, null);
            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
        }
        return result;
    }

    public Bitmap getMaskBitmap() {
        return mergeBitmaps(this.maskBitmap, this.overlayBitmap);
    }

    /**
     * Writes the merged layers through saveBitmapToFile, which saves an 800 px wide JPEG. Then it
     * releases the mask and overlay, so both are gone after saving.
     */
    public void saveMask(File file) throws IOException {
        Bitmap maskBitmap = getMaskBitmap();
        BitmapUtils2.saveBitmapToFile(file, maskBitmap);
        this.release();
        if (maskBitmap != null && !maskBitmap.isRecycled()) {
            maskBitmap.recycle();
        }
    }

    /**
     * Recycles and nulls the mask and overlay layers and destroys the view's drawing cache. The
     * source, mosaic and blend copies stay allocated.
     */
    public void release() {
        if (this.overlayBitmap != null && !this.overlayBitmap.isRecycled()) {
            this.overlayBitmap.recycle();
            this.overlayBitmap = null;
        }
        if (this.maskBitmap != null && !this.maskBitmap.isRecycled()) {
            this.maskBitmap.recycle();
            this.maskBitmap = null;
        }
        destroyDrawingCache();
    }

}
