/*
 * Shows one bitmap scaled to cover the view and lets the user drag and pinch-zoom it, while
 * keeping the view covered. The first draw runs layoutBitmap, which picks baseScale so the bitmap
 * covers the view and centres bounds. Every later draw rebuilds drawMatrix from scale * baseScale
 * and the top-left of bounds. Drags move bounds through clampTranslate, and pinches change scale
 * through zoomByPinch, setScale and zoomTo. The static current and exclusiveMode fields are shared
 * by all instances, so once one view owns a gesture the others decline touches until its touch-up
 * clears current.
 */
package com.torrorex.photo.collage;

import com.torrorex.photo.collage.util.ScreenUtils;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.torrorex.photo.collage.model.CollageTemplate;

/**
 * 可缩放、拖动的图片控件
 */
public class CollageImageView extends View {
    /**
     * Values of touchMode: DRAG after the first finger goes down, ZOOM once a second pointer goes
     * down, and IDLE after any pointer lifts.
     */
    public static final int MODE_IDLE = 1;
    public static final int MODE_DRAG = 2;
    public static final int MODE_ZOOM = 4;

    /**
     * Where the scaled bitmap sits in view coordinates: its size is the drawn size and its
     * left/top are the draw offset, so dragging and zooming only change this rect.
     */
    protected Rect bounds;
    protected Bitmap bitmap;
    private Matrix drawMatrix;

    protected float rotate = 0;
    /**
     * User zoom factor, kept within [minScale, maxScale] by setScale. The drawn size is the bitmap
     * size times scale times baseScale.
     */
    private float scale;
    private float baseScale;
    private float bitmapWidth, bitmapHeight;

    /**
     * Finger span at the previous pinch step; 0 means no pinch has started, and zoomByPinch then
     * ignores moves.
     */
    private float lastDistance;
    /**
     * View diagonal at layout time, used to normalise pinch distances so the zoom speed does not
     * depend on screen size.
     */
    private float initialDiagonal;

    private int touchMode;
    /**
     * Last touch point, updated on each drag step so each move applies only the distance since the
     * previous event.
     */
    private int downX, downY;
    protected boolean moved;
    /**
     * Pixels whose alpha is below this (round(255 * 0.8) = 204) count as transparent and do not
     * start a touch.
     */
    protected final int alphaThreshold;

    // saved transform, applied on the next layout
    private CollageTemplate.ImageTransform transform;

    // in exclusive mode only the view being touched handles touches
    public static boolean exclusiveMode;
    /**
     * The view that owns the current gesture; it is static, so it is shared across every instance.
     */
    public static CollageImageView current;

    /**
     * With a minimum of 1 the image can never shrink below the size that covers the view.
     */
    private final float maxScale = 3;
    private final float minScale = 1;
    /**
     * Movement of up to 2 dp (converted to pixels) still counts as a tap, not a drag.
     */
    private final int touchSlop;

    public CollageImageView(Context context) {
        this(context, null);
    }

    public CollageImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        alphaThreshold = (int) Math.round(255 * 0.8);

        // Creates bounds before anything reads it.
        reset();
        touchSlop = ScreenUtils.dpToPx(getContext(), 2f);
    }

    /**
     * Clearing drawMatrix makes the next draw run layoutBitmap again, so baseScale, bounds and any
     * queued transform are recomputed. It also clears the static current through resetTouchState.
     */
    protected void reset() {
        if (bounds == null) {
            bounds = new Rect();
        }
        drawMatrix = null;
        scale = 1.0f;
        resetTouchState();

        bitmapWidth = 0;
        bitmapHeight = 0;
    }

    public float getScale() {
        return scale;
    }

    /**
     * Clamps first, so 3.5 becomes 3 and 0.5 becomes 1. Then, if a live bitmap exists, zoomTo
     * resizes bounds to the absolute factor scale * baseScale; otherwise only the field changes.
     */
    public void setScale(float scale) {
        //设置size/3, 最小1
        this.scale = Math.max(Math.min(scale, maxScale), minScale);

        boolean invalid = bitmap == null || bitmap.isRecycled();
        if (!invalid) {
            float s = this.scale * baseScale;
            zoomTo(s, 0, 0);
        }
    }

    private void resetTouchState() {
        touchMode = MODE_IDLE;
        lastDistance = 0;
        current = null;
    }

    /**
     * Recycles the held bitmap and clears the shared gesture owner.
     */
    public void release() {
        recycleBitmap();
        current = null;
    }

    /**
     * Null or recycled bitmaps are ignored. A different bitmap recycles the previous one, so
     * callers must not use the old instance afterwards. drawMatrix is kept, so the current layout
     * stays in place.
     */
    public void setBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        if (this.bitmap != bitmap) {
            recycleBitmap();
            this.bitmap = bitmap;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawBitmap(canvas, null);
    }

    /**
     * Lays out lazily on the first draw. The matrix is rebuilt every frame by scaling about the
     * origin and then translating to the bounds corner. For example, a 400x300 bitmap with
     * baseScale 2 and scale 1.5 is drawn at 1200x900 from bounds.left/top. The paint lets
     * subclasses draw with a transfer mode.
     */
    protected void drawBitmap(Canvas canvas, Paint paint) {
        if (bitmap != null) {
            if (drawMatrix == null) {
                layoutBitmap(getWidth(), getHeight());
            }
            drawMatrix.reset();

            float s = scale * baseScale;
            drawMatrix.postScale(s, s);
            drawMatrix.postTranslate(bounds.left, bounds.top);

            canvas.drawBitmap(bitmap, drawMatrix, paint);
        }
    }

    /**
     * Scales by height when the bitmap is relatively wider than the view, otherwise by width, so
     * the image covers the view and overflows on one axis. Example: a 400x200 bitmap in a 300x300
     * view gives baseScale 300/200 = 1.5, a size of 600x300 and left = (300-600)/2 = -150.
     */
    protected void layoutBitmap(float vw, float vh) {
        drawMatrix = new Matrix();
        initialDiagonal = viewDiagonal();
        scale = 1f;
        if (bitmap != null) {
            bitmapWidth = bitmap.getWidth();
            bitmapHeight = bitmap.getHeight();

            //计算出图片四个角，小于初始容器则放大至容器
            baseScale = bitmapWidth / bitmapHeight > vw / vh ? vh / bitmapHeight : vw / bitmapWidth;

            // Rounding up with ceil keeps the size from falling a pixel short of the view.
            int w = (int) Math.ceil(bitmapWidth * scale * baseScale), h = (int) Math.ceil(bitmapHeight * scale * baseScale);
            bounds.set(0, 0, w, h);
            bounds.offsetTo((int) ((vw - w) / 2f), (int) ((vh - h) / 2f));

            // A saved rect replaces the centred one. Its right/bottom are stored in the
            // width/height fields, so the saved width divided by the fresh cover width gives the
            // user scale. The transform is cleared so it applies only once.
            if (transform != null) {
                scale = (float) (transform.width - transform.offsetX) / bounds.width();
                bounds.set(transform.offsetX, transform.offsetY, transform.width, transform.height);
                rotate = transform.rotation;

                transform = null;
            }
        } else {
            bitmapWidth = 0;
            bitmapHeight = 0;
            bounds.set(0, 0, 0, 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Another view owns the gesture, so this one resets its look and leaves the event
        // unconsumed.
        if (exclusiveMode && current != null && current != this) {
            onDeselected();
            invalidate();
            return false;
        }

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                // Declining ACTION_DOWN over a transparent pixel lets the touch reach a view
                // underneath; this view then gets no more events of that gesture.
                if (isTransparentTouch(event)) {
                    invalidate();
                    current = null;
                    return false;
                }

                current = this;
                touchMode = MODE_DRAG;
                onTouchDown(Math.round(event.getX()), Math.round(event.getY()));
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int x = Math.round(event.getX()), y = Math.round(event.getY());
                // Once latched, moved stays true until the next down, even if the finger returns.
                if (!moved && (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop)) {
                    moved = true;
                }

                if (touchMode == MODE_ZOOM) {
                    zoomByPinch(event);
                } else if (touchMode == MODE_DRAG) {
                    int deltaX = x - downX, deltaY = y - downY;
                    clampTranslate(deltaX, deltaY);

                    downX = x;
                    downY = y;
                }
                break;
            }

            // Lifting either finger of a pinch returns to IDLE, so the remaining finger does not
            // drag until a new down.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_POINTER_UP: {
                touchMode = MODE_IDLE;
                onTouchUp(Math.round(event.getX()), Math.round(event.getY()));
                break;
            }

            case MotionEvent.ACTION_POINTER_DOWN:{
                // A second finger switches to zoom and records the starting span that zoomByPinch
                // compares against.
                touchMode = MODE_ZOOM;
                lastDistance = spanOf(event);
                break;
            }
        }

        invalidate();
        return true;
    }

    protected void onDeselected(){}

    /**
     * Adds the span change, divided by the view diagonal and multiplied by baseScale squared, to
     * scale. Example: diagonal 500, baseScale 1 and a span grown by 50 px give +0.1. setScale then
     * clamps the result and resizes about the view centre.
     */
    private void zoomByPinch(MotionEvent event) {
        if(lastDistance <= 0) {
            return;
        }
        float newDistance = spanOf(event), deltaDistance = newDistance - lastDistance;
        deltaDistance /= initialDiagonal;
        deltaDistance *= baseScale * baseScale;

        setScale(scale + deltaDistance);
        lastDistance = newDistance;
    }

    /**
     * Limits a drag so bounds keeps covering the view: left never goes above 0 and right never
     * goes below the width (top and bottom likewise). Example: width 300, left -50, right 550 and
     * deltaX +80 would give left 30, so deltaX becomes 50 and left lands on 0.
     */
    private void clampTranslate(int deltaX, int deltaY) {
        if (bounds.left + deltaX > 0) {
            deltaX = -bounds.left;
        } else if (bounds.right + deltaX < getWidth()) {
            deltaX = getWidth() - bounds.right;
        }

        if (bounds.top + deltaY > 0) {
            deltaY = -bounds.top;
        } else if (bounds.bottom + deltaY < getHeight()) {
            deltaY = getHeight() - bounds.bottom;
        }
        bounds.offset(deltaX, deltaY);
    }

    /**
     * Subclasses that override this must call it so the drag origin and moved flag are reset.
     */
    protected void onTouchDown(int x, int y) {
        downX = x;
        downY = y;

        moved = false;
    }

    protected void onTouchUp(int x, int y) {
        resetTouchState();
    }

    /**
     * Reads pointers 0 and 1, so it is called only while two pointers are down.
     */
    private float spanOf(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1),
                dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    private float viewDiagonal() {
        float w = getWidth(), h = getHeight();
        return (float) Math.sqrt(w * w + h * h);
    }

    private float bitmapDiagonal() {
        int w = bounds.width(), h = bounds.height();
        return (float) Math.sqrt(w * w + h * h);
    }

    /**
     * Returns a mutable copy, so the caller keeps a usable bitmap after this view recycles its
     * own; null when there is none.
     */
    public Bitmap getBitmap() {
        return bitmap != null ? bitmap.copy(bitmap.getConfig(), true) : null;
    }

    /**
     * A missing bitmap counts as recycled.
     */
    protected boolean isBitmapRecycled() {
        return bitmap != null ? bitmap.isRecycled() : true;
    }

    protected void recycleBitmap() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * 以视图中心为基准缩放，并保证图片铺满视图
     */
    private void zoomTo(float s, int x0, int y0) {
        // Keeps the bitmap pixel under the view centre fixed. It maps the centre into bitmap
        // pixels, resizes bounds to bitmap * s, maps it back, then clamps. Example: width 300,
        // left -100, bounds width 600, bitmap 400 gives (150+100)*400/600 = 166.7 px. At s = 2 the
        // width is 800, the offset 333.3 and left = 150-333 = -183.
        int w = getWidth(), h = getHeight();
        float offsetX = w / 2 - bounds.left, offsetY = h / 2 - bounds.top;
        offsetX *= bitmapWidth / bounds.width();
        offsetY *= bitmapHeight / bounds.height();

        bounds.set(0, 0, Math.round(bitmapWidth * s), Math.round(bitmapHeight * s));

        offsetX *= bounds.width() / bitmapWidth;
        offsetY *= bounds.height() / bitmapHeight;
        int left = Math.round(w / 2 - offsetX), top = Math.round(h / 2 - offsetY);
        left = left > 0 ? 0 : left;
        top = top > 0 ? 0 : top;

        if (left > 0) {
            left = 0;
        } else if (bounds.width() + left < w) {
            left = w - bounds.width();
        }

        if (top > 0) {
            top = 0;
        } else if (bounds.height() + top < h) {
            top = h - bounds.height();
        }

        bounds.offsetTo(left, top);
        invalidate();
    }

    // applied on the next layout
    protected void restoreState(CollageTemplate.ImageTransform transform) {
        this.transform = transform;
    }

    public float getRotate() {
        return rotate;
    }

    protected boolean isTransparentTouch(MotionEvent event) {
        return isTransparentAt(bitmap, event.getX(), event.getY());
    }

    /**
     * Undoes the bounds offset and scale to find the bitmap pixel under the touch. A touch outside
     * the bitmap, a missing bitmap or a zero-size view counts as transparent. Example: left -150,
     * bounds width 600, bitmap 400, touch x 100 gives 250*400/600 = 166.7, so pixel 167.
     */
    protected boolean isTransparentAt(Bitmap bitmap, float ex, float ey) {
        if (bitmap != null && !bitmap.isRecycled()) {
            int w = getWidth(), h = getHeight();
            if (w <= 0 || h <= 0) {
                return true;
            }
            float x = ex - bounds.left, y = ey - bounds.top;

            x *= bitmapWidth / bounds.width();
            y *= bitmapHeight / bounds.height();

            if (x < 0 || x > bitmap.getWidth() || y < 0 || y > bitmap.getHeight()) {
                return true;
            }

            // rounding may land on the edge, keep the pixel inside the bitmap
            int px = Math.min(Math.round(x), bitmap.getWidth() - 1), py = Math.min(Math.round(y), bitmap.getHeight() - 1);
            return Color.alpha(bitmap.getPixel(px, py)) < alphaThreshold;
        } else {
            return true;
        }
    }
}
