/*
 * Displays one collage cell: a crop of its bitmap picked by a scale and a pan offset, optionally
 * cut out by the template item's mask image. Images arrive through setGrid, setImgPath, setBitmap
 * or setImageBitmap; onMeasure and onLayout derive the view size and scale bounds, and layoutImage
 * installs a fresh TouchHandler. Touch and zoom calls feed setScale and setOffset into
 * updateDisplayRect, which computes clipRect and calls updateMask to rebuild cachedBitmap; onDraw
 * paints the cache if present, else the clipRect part of the bitmap. Gestures work from the
 * snapshot taken by saveLastState, and drawSemaphore lets another thread wait for a frame.
 */
package com.torrorex.photo.collage;

import com.nostra13.universalimageloader.core.assist.ImageSize;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.torrorex.musicalbum.R;
import com.torrorex.photo.collage.model.CollageTemplate;
import com.torrorex.photo.collage.util.BitmapUtil;
import com.torrorex.photo.collage.util.ImageUtils;
import com.torrorex.photo.collage.util.MaskUtil;
import com.torrorex.photo.editor.ui.mosaic.BitmapUtils2;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class CollageGestureView extends View {
    public static final String   ANDROID_NS          = "http://schemas.android.com/apk/res/android";
    public static final String   POLITES_NS          = "http://schemas.polites.com/android";
    private final       int      opaqueAlpha         = 255;
    /**
     * Starts with no permits; onDraw adds one only when none is pending, so at most one permit is
     * normally waiting however many frames have run.
     */
    private final       Semaphore drawSemaphore      = new Semaphore(0);
    TouchHandler         touchHandler;
    View.OnTouchListener userTouchListener;
    /**
     * -1 marks an unset scale: it is below any positive minScale, so onLayout recomputes a fit
     * scale, and updateDisplayRect does nothing while the scale stays non-positive.
     */
    private    float    scale               = -1.0F;
    private    float    maxScale            = 3.0F;
    private    float    minScale            = 0.75F;
    private    float    rotation            = 0.0F;
    private    float    centerX;
    private    float    centerY;
    private    int      viewWidth;
    private    int      viewHeight;
    /**
     * Resource id set through setImageResource and reloaded in onAttachedToWindow; -1 means none.
     */
    private    int      imageResId          = -1;
    private    boolean  recycleEnabled      = false;
    private    Bitmap   bitmap;
    private    Bitmap   cachedBitmap;
    private    Rect     clipRect;
    private    boolean  hasGrid;
    /**
     * Configuration orientation seen by the last layoutImage; -1 makes the first call count as a
     * change.
     */
    private    int      deviceOrientation   = -1;
    /**
     * Pan offset in bitmap pixels, subtracted from the centered crop origin in updateDisplayRect.
     */
    private    float    moveX               = 0.0F;
    private    float    moveY               = 0.0F;
    private    boolean  bmpSmallerAllowed   = false;
    private    boolean  needDoMask          = true;
    /**
     * Scale and offset saved at the end of each gesture or layout; drags and pinches add their
     * deltas to these values rather than to the live ones, so each move event recomputes from the
     * same baseline.
     */
    private    float    lastScale           = 0.0F;
    private    float    lastMoveX           = 0.0F;
    private    float    lastMoveY           = 0.0F;
    private    boolean  maskEnabled         = true;
    private    CollageTemplate.ImageItem     grid;
    private OnPointClickListener     extraClickListener;
    private OnViewIndexChangeListener viewIndexChangeListener;
    /**
     * False until layoutImage has run for the current bitmap and orientation; onDraw draws nothing
     * before that, and requestRefresh only acts while it is false.
     */
    private    boolean  layoutDone          = false;
    private    int      spareInt;

    public boolean isGridReady() {
        return this.hasGrid && this.grid != null && this.grid.thumbUrl != null;
    }

    /**
     * Loads the item's thumbUrl; on failure the default resource bitmap is shown and hasGrid stays
     * false, so isGridReady reports no user image. resetLayout runs first so the new bitmap is
     * fitted from an unset scale and zero offset.
     */
    public void setGrid(CollageTemplate.ImageItem grid) {
        this.grid = grid;
        Bitmap bmp = loadGridBitmap(grid, grid.thumbUrl);
        if (bmp == null) {
            bmp = getDefault();
            this.hasGrid = false;
        } else {
            this.hasGrid = true;
        }

        resetLayout(false);
        setBitmapInternal(bmp);
        setGridMatrix(this.grid.transform);
    }

    private Bitmap getDefault() {
        return ImageUtils.loadResourceBitmap(getContext(), R.drawable.shape_black);
    }

    /**
     * A target size is passed only when the item has a positive width and height; otherwise null
     * is passed. Any exception is printed and yields null.
     */
    private Bitmap loadGridBitmap(CollageTemplate.ImageItem grid, String url) {
        Bitmap bmp = null;
        if (url != null) {
            try {
                ImageSize targetSize = null;
                if (grid.width > 0 && grid.height > 0) {
                    targetSize = new ImageSize(grid.width, grid.height);
                }

                bmp = BitmapUtil.loadBitmap(getContext(), url, targetSize);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return bmp;
    }

    public void setBitmap(Bitmap bmp) {
        // hasGrid becomes true only when the bitmap changes and the new one is usable.
        if (this.bitmap != bmp && this.setBitmapInternal(bmp)) {
            this.hasGrid = true;
        }

    }

    /**
     * The previous bitmap is recycled before the swap, so callers must not keep drawing it.
     * Returns false for a null or recycled bitmap and true when the same bitmap is passed again; a
     * usable new bitmap clears layoutDone so the next layout refits it.
     */
    private boolean setBitmapInternal(Bitmap bmp) {
        boolean result = true;
        if (this.bitmap != bmp) {
            this.recycleBitmap();
            this.bitmap = bmp;
            if (this.bitmap != null && !this.bitmap.isRecycled()) {
                this.setNeedDoMask(true);
                this.setHasLayoutView(false);
                this.requestRefresh();
            } else {
                result = false;
            }
        }

        return result;
    }

    public void rotate90() {
        if (this.bitmap != null) {
            this.moveX = 0.0F;
            this.moveY = 0.0F;
            this.layoutDone = false;
            // The rotated copy is made before the source is recycled; the offset is cleared, while
            // scale keeps its value and is re-clamped by layoutImage on the next layout.
            Bitmap bmp = BitmapUtils2.rotateBitmap(this.bitmap, ExifInterface.ORIENTATION_ROTATE_90);
            this.recycleBitmap();
            this.bitmap = bmp;
            this.requestRefresh();
        }

    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public void zoomIn() {
        // Starts from the saved scale, so repeated zooms compound: 2.0 becomes 2.4, and 2.8
        // becomes 3.36, clamped by setScale to a maxScale of 3.0. The exact comparison makes the
        // call a no-op once the bound is reached. touchHandler exists only after layoutImage has
        // run; resetGesture then saves the new scale as the baseline.
        float scale = this.getLastScale();
        if (scale != this.maxScale) {
            this.touchHandler.applyScale((float) ((double) scale * 1.2D));
            this.touchHandler.resetGesture();
            this.invalidate();
        }

    }

    public void zoomOut() {
        // Mirror of zoomIn with a factor of 0.8, e.g. 1.0 becomes 0.8, clamped by setScale at
        // minScale.
        float scale = this.getLastScale();
        if (scale != this.minScale) {
            this.touchHandler.applyScale((float) ((double) scale * 0.8D));
            this.touchHandler.resetGesture();
            this.invalidate();
        }

    }

    private boolean hasMask() {
        return this.grid != null && !MaskUtil.isEmpty(this.grid.url);
    }

    /**
     * Returns a mutable ARGB_8888 copy of the mask scaled to the item size, or null when the item
     * has no mask url or size; the caller owns and recycles it.
     */
    private Bitmap getMask() {
        Bitmap mask = null;
        if (this.grid.url != null && this.grid.width > 0 && this.grid.height > 0) {
            mask = BitmapUtil.loadScaledBitmap(this.getContext(), this.grid.url, this.grid.width, this.grid.height).copy(Bitmap.Config.ARGB_8888, true);
        }

        return mask;
    }

    public void setImgPath(String imgPath) {
        // Replaces the bitmap from a new path and resets offset, layout flag and scale, so
        // onLayout fits the new image from scratch; hasGrid follows whether loading succeeded.
        if (this.grid != null) {
            this.grid.thumbUrl = imgPath;
            this.recycleBitmap();
            this.bitmap = this.loadGridBitmap(this.grid, this.grid.thumbUrl);
            this.hasGrid = this.bitmap != null;
            this.moveX = 0.0F;
            this.moveY = 0.0F;
            this.layoutDone = false;
            this.scale = -1.0F;
            this.requestRefresh();
        }

    }

    public CollageTemplate.ImageItem getGrid() {
        this.ensureGridTransform();
        return this.grid;
    }

    /**
     * Gives a ready item an empty transform when it has none, so callers of getGrid can read it.
     */
    private void ensureGridTransform() {
        if (this.isGridReady()) {
            CollageTemplate.ImageTransform transform = this.grid.transform;
            if (transform == null) {
                transform = new CollageTemplate.ImageTransform();
            }

            this.grid.transform = transform;
        }

    }

    private void setGridMatrix(CollageTemplate.ImageTransform transform) {
    }

    public CollageGestureView(Context context) {
        this(context, null);
    }

    /**
     * defStyle is not used; this delegates to the two-argument constructor.
     */
    public CollageGestureView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    public CollageGestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.lastScale = 0.0F;
        this.lastMoveX = 0.0F;
        this.lastMoveY = 0.0F;
        // Minimum and maximum are read before start-scale, so setScale clamps the start value
        // against the attribute bounds rather than the defaults.
        if (attrs != null) {
            this.setMinScale(attrs.getAttributeFloatValue(POLITES_NS, "min-scale", this.minScale));
            this.setMaxScale(attrs.getAttributeFloatValue(POLITES_NS, "max-scale", this.maxScale));
            this.setScale(attrs.getAttributeFloatValue(POLITES_NS, "start-scale", 1.0F));
            this.setRecycle(attrs.getAttributeBooleanValue(POLITES_NS, "recycle", this.recycleEnabled));
        }

        this.requestRefresh();
    }

    public void setViewIndexChangeListener(OnViewIndexChangeListener viewIndexChangeListener) {
        this.viewIndexChangeListener = viewIndexChangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a bitmap, one side comes from the spec and, if the other is WRAP_CONTENT, it
        // follows the image aspect ratio. Example: a 400x300 image in portrait with width 600 gets
        // height round(300 / 400 * 600) = 450. In landscape the height is taken and the width
        // derived instead.
        if (this.bitmap != null) {
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                this.viewHeight = View.MeasureSpec.getSize(heightMeasureSpec);
                if (this.getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    this.viewWidth = Math.round((float) this.getImageWidth() / (float) this.getImageHeight() * (float) this.viewHeight);
                } else {
                    this.viewWidth = View.MeasureSpec.getSize(widthMeasureSpec);
                }
            } else {
                this.viewWidth = View.MeasureSpec.getSize(widthMeasureSpec);
                if (this.getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    this.viewHeight = Math.round((float) this.getImageHeight() / (float) this.getImageWidth() * (float) this.viewWidth);
                } else {
                    this.viewHeight = View.MeasureSpec.getSize(heightMeasureSpec);
                }
            }
        } else {
            this.viewHeight = View.MeasureSpec.getSize(heightMeasureSpec);
            this.viewWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        }

        this.setMeasuredDimension(this.viewWidth, this.viewHeight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Also true for the unset scale of -1. The fit scale is computed first, then
        // updateScaleBounds may raise minScale, and layoutImage's setScale clamps the result to
        // the new bounds.
        if (this.scale > this.maxScale || this.scale < this.minScale) {
            int sw = this.getImageWidth();
            int sh = this.getImageHeight();
            int paddingLeft = this.getPaddingLeft() + this.getPaddingRight();
            int paddingTop = this.getPaddingTop() + this.getPaddingBottom();
            int width = this.viewWidth - paddingLeft;
            int height = this.viewHeight - paddingTop;
            this.scale = this.computeFitScale(sw, sh, width, height);
            this.updateScaleBounds((float) width, (float) height, (float) sw, (float) sh);
        }

        if (changed || !this.layoutDone) {
            this.layoutImage(this.viewWidth, this.viewHeight, this.getResources().getConfiguration().orientation);
        }

    }

    public void setHasLayoutView(boolean flag) {
        this.layoutDone = flag;
    }

    protected void layoutImage(int w, int h, int config) {
        // A change of configuration orientation forces the image to be laid out again.
        if (this.deviceOrientation != config) {
            this.layoutDone = false;
            this.deviceOrientation = config;
        }

        if (this.bitmap != null && !this.layoutDone) {
            int sw = this.getImageWidth();
            int sh = this.getImageHeight();
            int paddingLeft = this.getPaddingLeft() + this.getPaddingRight();
            int paddingTop = this.getPaddingTop() + this.getPaddingBottom();
            int width = w - paddingLeft;
            int height = h - paddingTop;
            this.centerX = (float) width / 2.0F;
            this.centerY = (float) height / 2.0F;
            // A new TouchHandler is made for each layout, so gesture state from a previous bitmap
            // is dropped; the gesture listener goes through super because this class's
            // setOnTouchListener only stores the caller's listener.
            this.touchHandler = new TouchHandler(this, width, height);
            this.touchHandler.setExtraClickListener(this.extraClickListener);
            super.setOnTouchListener(new GestureTouchListener(this));
            this.layoutDone = true;
            this.needDoMask = true;
            // Clamps the current scale into the bounds, computes the crop and saves it as the
            // baseline for later gestures.
            this.setScale(this.scale);
            this.updateDisplayRect();
            this.saveLastState();
        }

    }

    /**
     * Sets minScale to the scale at which the image covers the whole area: the larger of the two
     * side ratios, which the mixed cases pick directly. Example: 1000x800 into 500x500 gives
     * ratios 0.5 and 0.625, so minScale 0.625 (625x500). If either side equals the area, the
     * bounds stay unchanged. If minScale reaches maxScale, maxScale grows by minScale, e.g. min 4
     * and max 3 give max 7.
     */
    private void updateScaleBounds(float width, float height, float sw, float sh) {
        float scaleOfWidth;
        float scaleOfHeight;
        if (sw > width && sh > height) {
            scaleOfWidth = width / sw;
            scaleOfHeight = height / sh;
            this.minScale = Math.max(scaleOfWidth, scaleOfHeight);
            if (this.minScale >= this.maxScale) {
                this.maxScale += this.minScale;
            }
        } else if (sw < width && sh < height) {
            scaleOfWidth = width / sw;
            scaleOfHeight = height / sh;
            this.minScale = Math.max(scaleOfWidth, scaleOfHeight);
            if (this.minScale >= this.maxScale) {
                this.maxScale += this.minScale;
            }
        } else if (sw < width && sh > height) {
            this.minScale = width / sw;
            if (this.minScale >= this.maxScale) {
                this.maxScale += this.minScale;
            }
        } else if (sw > width && sh < height) {
            this.minScale = height / sh;
            if (this.minScale >= this.maxScale) {
                this.maxScale += this.minScale;
            }
        }

    }

    /**
     * Ratios of 1 or less are zeroed, so the result is never below 1: a 200x100 image in 400x150
     * gives max(2, 1.5) = 2, while 800x600 in 400x300 gives 0.5 twice, both zeroed, so scale 1.
     */
    protected float computeFitScale(int sw, int sh, int w, int h) {
        float scale = 0.0F;
        float idealX = (float) w / (float) sw;
        float idealY = (float) h / (float) sh;
        idealX = idealX > 1.0F ? idealX : 0.0F;
        idealY = idealY > 1.0F ? idealY : 0.0F;
        if (idealX <= 1.0F && idealY <= 1.0F) {
            scale = 1.0F;
        } else {
            scale = Math.max(idealX, idealY);
        }

        return scale;
    }

    protected boolean isBitmapRecycled() {
        // A missing bitmap counts as recycled.
        return this.bitmap != null ? this.bitmap.isRecycled() : true;
    }

    protected void recycleBitmap() {
        if (this.bitmap != null && !this.bitmap.isRecycled()) {
            this.bitmap.recycle();
        }

    }

    public void setBmpCanSmallerThanView(boolean can) {
        this.bmpSmallerAllowed = can;
    }

    protected void recycleCachedBitmap() {
        if (this.cachedBitmap != null && !this.cachedBitmap.isRecycled()) {
            this.cachedBitmap.recycle();
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (this.layoutDone) {
            Rect rect = null;
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

            int w;
            int h;
            float wr;
            float hr;
            // The masked cache already holds only the cropped region, so it is drawn whole; the
            // raw bitmap below is drawn through clipRect instead.
            if (this.cachedBitmap != null && !this.cachedBitmap.isRecycled()) {
                canvas.save();
                // When smaller images are allowed and the scale sits at its minimum, the image is
                // inset by 10% on each side: a 500x400 view draws into (50, 40, 450, 360).
                if (this.bmpSmallerAllowed) {
                    if (this.scale == this.minScale) {
                        w = this.viewWidth;
                        h = this.viewHeight;
                        wr = (float) w * 0.1F;
                        hr = (float) h * 0.1F;
                        rect = new Rect(Math.round(wr), Math.round(hr), Math.round((float) w - wr), Math.round((float) h - hr));
                    } else {
                        rect = new Rect(0, 0, this.viewWidth, this.viewHeight);
                    }
                } else {
                    rect = new Rect(0, 0, this.viewWidth, this.viewHeight);
                }

                canvas.drawBitmap(this.cachedBitmap, null, rect, null);
            } else if (this.bitmap != null && !this.bitmap.isRecycled()) {
                canvas.save();
                if (this.bmpSmallerAllowed) {
                    if (this.scale == this.minScale) {
                        w = this.viewWidth;
                        h = this.viewHeight;
                        wr = (float) w * 0.1F;
                        hr = (float) h * 0.1F;
                        rect = new Rect(Math.round(wr), Math.round(hr), Math.round((float) w - wr), Math.round((float) h - hr));
                    } else {
                        rect = new Rect(0, 0, this.viewWidth, this.viewHeight);
                    }
                } else {
                    rect = new Rect(0, 0, this.viewWidth, this.viewHeight);
                }

                canvas.drawBitmap(this.bitmap, this.clipRect, rect, null);
            }

            if (rect != null) {
                canvas.restore();
            }
            // Signals waitForDraw that a frame has been drawn.
            if (this.drawSemaphore.availablePermits() <= 0) {
                this.drawSemaphore.release();
            }

        }
    }

    /**
     * Waits up to timeout milliseconds for a draw signalled by onDraw and consumes that signal;
     * returns false on timeout.
     */
    public boolean waitForDraw(long timeout) throws InterruptedException {
        return this.drawSemaphore.tryAcquire(timeout, TimeUnit.MILLISECONDS);
    }

    @Override
    protected void onAttachedToWindow() {
        if (this.imageResId >= 0) {
            this.setImageResource(this.imageResId);
        }

        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the masked cache is freed here; updateMask rebuilds it on the next crop update.
        this.recycleCachedBitmap();
        super.onDetachedFromWindow();
    }

    /**
     * Does nothing once layoutDone is set; callers that need a new layout clear the flag first.
     */
    protected void requestRefresh() {
        if (!this.layoutDone) {
            this.requestLayout();
            this.updateDisplayRect();
        }

    }

    /**
     * Ignores null or recycled bitmaps. A different previous bitmap is recycled; unlike
     * setBitmapInternal, layoutDone is left as it is.
     */
    public void setImageBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            if (this.bitmap != bitmap) {
                this.recycleBitmap();
            }

            this.bitmap = bitmap;
            this.requestRefresh();
        }

    }

    /**
     * Recycles the current bitmap, then decodes the resource and sets it; the id is kept so
     * onAttachedToWindow can reload it.
     */
    public void setImageResource(int resId) {
        if (resId >= 0) {
            this.imageResId = resId;
            this.recycleBitmap();
            this.setImageBitmap(BitmapFactory.decodeResource(this.getResources(), resId));
        }

    }

    public int getScaledWidth() {
        return Math.round((float) this.getImageWidth() * this.getScale());
    }

    public int getScaledHeight() {
        return Math.round((float) this.getImageHeight() * this.getScale());
    }

    public int getImageWidth() {
        return this.bitmap != null ? this.bitmap.getWidth() : 0;
    }

    public int getImageHeight() {
        return this.bitmap != null ? this.bitmap.getHeight() : 0;
    }

    /**
     * Forces the masked cache to be rebuilt for the current crop when masking applies.
     */
    public void resetMask() {
        if (this.maskEnabled && this.grid != null && this.hasMask()) {
            this.needDoMask = true;
            this.updateDisplayRect();
        }

    }

    public void setNeedDoMask(boolean whether) {
        this.needDoMask = whether;
    }

    public boolean isNeedDoMask() {
        return this.needDoMask;
    }

    // Computes the part of the bitmap that is shown (clipRect) from the current scale and offset.
    public void updateDisplayRect() {
        float left = 0.0F;
        float top = 0.0F;
        int width;
        int height;
        float centerX;
        float centerY;
        // An unset or zero scale leaves clipRect untouched.
        if (this.scale <= 0.0F) {
            return;
        } else {
            width = this.getImageWidth();
            height = this.getImageHeight();
            // fw and fh are the view size in bitmap pixels. If that area exceeds the bitmap on
            // both sides, scale grows by the larger overshoot so the crop fits: a 400x300 bitmap
            // in a 600x600 view at scale 1 gives ratios 1.5 and 2, so scale 2 and a 300x300 crop.
            // If only one side exceeds, scale is reset so that side fits exactly, and the other
            // side follows the view's aspect ratio, capped at the bitmap.
            int fw = (int) ((float) this.viewWidth * (1.0F / this.scale));
            int fh;
            float rw;
            float rh;
            if (fw > width) {
                fh = (int) ((float) this.viewHeight * (1.0F / this.scale));
                if (fh > height) {
                    rw = (float) fw / width;
                    rh = (float) fh / height;
                    if (rw > rh) {
                        this.scale *= rw;
                        fh = (int) ((float) fh / rw);
                        fw = width;
                    } else {
                        this.scale *= rh;
                        fw = (int) ((float) fw / rh);
                        fh = height;
                    }
                } else {
                    fh = this.viewHeight * width / this.viewWidth;
                    this.scale = (float) this.viewWidth / width;
                    if (fh > height) {
                        fh = height;
                        fw = width;
                    } else {
                        fw = width;
                    }
                }
            } else {
                fh = (int) ((float) this.viewHeight * (1.0F / this.scale));
                if (fh > height) {
                    fw = this.viewWidth * height / this.viewHeight;
                    this.scale = (float) this.viewHeight / height;
                    if (fw > width) {
                        fh = height;
                        fw = width;
                    } else {
                        fh = height;
                    }
                }
            }

            // Centered origin; the offset shifts it, and an offset beyond the spare margin snaps
            // to that edge. Example: a 1000x800 bitmap and a 500x400 view at scale 1 give margins
            // 250 and 200; moveX 100 gives left 150, moveX 300 gives left 0, and moveX -300 gives
            // left 500.
            centerX = (float) ((width - fw) / 2);
            centerY = (float) ((height - fh) / 2);
            rw = this.moveX;
            rh = this.moveY;
            if (Math.abs(rw) > centerX) {
                if (rw > 0.0F) {
                    left = 0.0F;
                } else if (rw < 0.0F) {
                    left = (float) (width - fw);
                } else {
                    left = centerX;
                }
            } else {
                left = centerX - rw;
            }

            if (Math.abs(rh) > centerY) {
                if (rh > 0.0F) {
                    top = 0.0F;
                } else if (rh < 0.0F) {
                    top = (float) (height - fh);
                } else {
                    top = centerY;
                }
            } else {
                top = centerY - rh;
            }

            // The Rect is created once and reused afterwards; resetLayout clears it.
            if (this.clipRect == null) {
                this.clipRect = new Rect(Math.round(left), Math.round(top), Math.round((float) fw + left), Math.round((float) fh + top));
            } else {
                this.clipRect.set(Math.round(left), Math.round(top), Math.round((float) fw + left), Math.round((float) fh + top));
            }

            this.updateMask();
        }
    }

    /**
     * Offsets are in bitmap pixels, while TouchHandler adds the event deltas in view pixels
     * directly.
     */
    public void setOffset(float x, float y) {
        this.moveX = x;
        this.moveY = y;
    }

    public void saveLastState() {
        this.lastScale = this.scale;
        this.lastMoveX = this.moveX;
        this.lastMoveY = this.moveY;
    }

    public float getLastMoveX() {
        return this.lastMoveX;
    }

    public float getLastMoveY() {
        return this.lastMoveY;
    }

    public float getLastScale() {
        return this.lastScale;
    }

    /**
     * Rebuilds the masked crop only once per needDoMask request, and moves this view to the back
     * of its parent when it does. In every other case the cache is recycled, so onDraw falls back
     * to the unmasked bitmap crop, as during a drag after the first rebuild. postInvalidate
     * schedules the redraw.
     */
    private void updateMask() {
        if (this.maskEnabled && this.needDoMask && this.grid != null && this.hasMask()) {
            this.needDoMask = false;
            this.sendToBack();
            this.recycleCachedBitmap();
            this.cachedBitmap = ImageUtils.applyMaskWithMode(this.getContext(), this.grid.url, this.bitmap, this.clipRect, ImageUtils.MODE_SRC_IN);
        } else {
            this.recycleCachedBitmap();
        }

        this.postInvalidate();
    }

    private void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    private void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    /**
     * Clamps into [minScale, maxScale]; with the defaults 0.75 and 3, a request of 5 becomes 3 and
     * 0.5 becomes 0.75.
     */
    public void setScale(float scale) {
        this.scale = Math.min(Math.max(scale, this.minScale), this.maxScale);
    }

    public float getScale() {
        return this.scale;
    }

    public boolean isRecycleEnabled() {
        return this.recycleEnabled;
    }

    public void setRecycle(boolean recycle) {
        this.recycleEnabled = recycle;
    }

    /**
     * Clears the crop, scale and offset so the next layout refits the image from scratch.
     */
    public void resetLayout(boolean refresh) {
        this.clipRect = null;
        this.scale = -1.0F;
        this.setOffset(0.0F, 0.0F);
        if (refresh) {
            this.updateDisplayRect();
        }

    }

    @Override
    public void setRotation(float r) {
        this.rotation += r;
        this.rotation %= 360.0F;
    }

    public Drawable getDrawable() {
        // Each call wraps the current bitmap in a new drawable.
        return this.bitmap != null ? new BitmapDrawable(this.getResources(), this.bitmap) : null;
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener listener) {
        // Stores the listener only; the touch listener actually registered is the one installed in
        // layoutImage.
        this.userTouchListener = listener;
    }

    public float getCenterX() {
        return this.centerX;
    }

    public float getCenterY() {
        return this.centerY;
    }

    /**
     * A square image counts as both landscape and portrait, and so does a missing bitmap, which
     * measures 0x0.
     */
    public boolean isLandscape() {
        return this.getImageWidth() >= this.getImageHeight();
    }

    public boolean isPortrait() {
        return this.getImageWidth() <= this.getImageHeight();
    }

    public void setExtraOnClickListener(OnPointClickListener listener) {
        this.extraClickListener = listener;
        if (this.touchHandler != null) {
            this.touchHandler.setExtraClickListener(listener);
        }

    }

    /**
     * Any other orientation value, including -1 before the first layout, counts as a match.
     */
    public boolean isOrientationMatch() {
        boolean match = true;
        if (this.deviceOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            match = this.isLandscape();
        } else if (this.deviceOrientation == Configuration.ORIENTATION_PORTRAIT) {
            match = this.isPortrait();
        }

        return match;
    }

    public int getDeviceOrientation() {
        return this.deviceOrientation;
    }

    /**
     * Notifies the listener with the view tag, which must be a String or null for the cast, then
     * re-adds this view at index 0 so it is drawn beneath its siblings.
     */
    protected void sendToBack() {
        if (this.viewIndexChangeListener != null) {
            this.viewIndexChangeListener.onIndexChanged((String) this.getTag());
        }

        ViewGroup parent = (ViewGroup) this.getParent();
        if (parent != null) {
            parent.removeView(this);
            parent.addView(this, 0);
        }

    }

    /**
     * Scales the touch point from view to mask pixels, e.g. (100, 50) in a 300x300 view on a
     * 600x600 mask reads pixel (200, 100), and hits only where that pixel is fully opaque. No mask
     * means every touch hits; no grid means none does. The mask is loaded on each call and
     * recycled after the bounds check.
     */
    public boolean hitTestMask(MotionEvent event) {
        boolean hit = false;
        if (this.grid != null) {
            if (this.hasMask()) {
                Bitmap mask = this.getMask();
                int width = this.getWidth();
                int height = this.getHeight();
                if (mask != null && width > 0 && height > 0) {
                    int x = Math.round(event.getX());
                    int y = Math.round(event.getY());
                    x = x * mask.getWidth() / width;
                    y = y * mask.getHeight() / height;
                    if (x < mask.getWidth() && y < mask.getHeight()) {
                        int pixel = mask.getPixel(x, y);
                        mask.recycle();
                        hit = Color.alpha(pixel) == this.opaqueAlpha;
                    } else {
                        mask.recycle();
                    }
                }
            } else {
                hit = true;
            }
        }

        return hit;
    }

    public interface OnViewIndexChangeListener {
        void onIndexChanged(String tag);
    }

    public interface OnPointClickListener {
        void onPointClick(View view, float x, float y);
    }

    class TouchHandler implements View.OnTouchListener {
        /**
         * Pixels a single-finger drag must exceed on either axis before it moves the image.
         */
        private final int           moveThreshold    = 5;
        private boolean             disabled         = false;
        private boolean             touchStarted     = false;
        private PointF              downPoint        = new PointF();
        private boolean             pinching         = false;
        private boolean             dragged          = false;
        private float               pinchBaseDistance;
        private CollageGestureView           owner;
        private OnPointClickListener extraClickListener;

        public TouchHandler(CollageGestureView owner, int w, int h) {
            this.owner = owner;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (!this.disabled) {
                // A down outside the mask is returned unconsumed, so a view beneath can take the
                // gesture.
                if (event.getAction() == MotionEvent.ACTION_DOWN && !this.owner.hitTestMask(event)) {
                    return false;
                }

                // A down rebuilds the mask cache and records the start point that drag deltas are
                // measured from.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    this.owner.resetMask();
                    this.touchStarted = true;
                    this.dragged = false;
                    this.downPoint.x = event.getX();
                    this.downPoint.y = event.getY();
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    float dx;
                    float dy;
                    // The first multi-finger move records the base finger distance; later moves
                    // turn the distance change into a scale delta added to the saved scale.
                    // Example: base 100 and now 150 give +0.5, so a saved 1.0 becomes 1.5; now 50
                    // gives -(2 - 1) = -1, which setScale clamps to minScale. Values above
                    // maxScale are skipped.
                    if (event.getPointerCount() > 1) {
                        this.pinching = true;
                        if (this.pinchBaseDistance > 0.0F) {
                            dx = GeometryUtils.getFingerDistance(event);
                            if (this.pinchBaseDistance != dx) {
                                dy = dx > this.pinchBaseDistance ? dx / this.pinchBaseDistance - 1.0F : 0.0F - (this.pinchBaseDistance / dx - 1.0F);
                                dy += this.owner.getLastScale();
                                if (dy <= CollageGestureView.this.maxScale) {
                                    this.applyScale(dy);
                                    this.dragged = true;
                                }
                            }
                        } else {
                            this.pinchBaseDistance = GeometryUtils.getFingerDistance(event);
                        }
                    } else if (!this.touchStarted) {
                        this.touchStarted = true;
                    } else if (!this.pinching) {
                        dx = event.getX() - this.downPoint.x;
                        dy = event.getY() - this.downPoint.y;
                        boolean moved = this.applyTranslate(dx, dy);
                        // Once dragging has begun, moves back within the threshold are still
                        // applied, so the image keeps following the finger near the start point.
                        if (!moved && this.dragged) {
                            this.owner.setOffset(this.owner.getLastMoveX() + dx, this.owner.getLastMoveY() + dy);
                            this.owner.updateDisplayRect();
                        }
                        this.dragged = moved || this.dragged;
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Any up ends the gesture and saves its result; only an undragged
                    // single-finger up reports a point click.
                    this.resetGesture();
                    if (!this.dragged && event.getPointerCount() == 1 && this.extraClickListener != null) {
                        this.extraClickListener.onPointClick(this.owner, event.getX(), event.getY());
                        return true;
                    }
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    this.resetGesture();
                }
            }

            // Every event is consumed except a down outside the mask.
            return true;
        }

        /**
         * Ends a pinch, requests a masked rebuild on the next crop update and saves the result as
         * the baseline for the next gesture.
         */
        protected void resetGesture() {
            this.pinching = false;
            this.pinchBaseDistance = 0.0F;
            this.owner.setNeedDoMask(true);
            this.owner.setBmpCanSmallerThanView(false);
            this.owner.updateDisplayRect();
            this.owner.saveLastState();
        }

        /**
         * Does not save state, so each pinch move still starts from the baseline.
         */
        protected void applyScale(float newScale) {
            this.owner.setScale(newScale);
            this.owner.setBmpCanSmallerThanView(false);
            this.owner.updateDisplayRect();
        }

        /**
         * Returns whether the delta passed the threshold and was applied.
         */
        protected boolean applyTranslate(float x, float y) {
            boolean dragged = false;
            if (Math.abs(x) > this.moveThreshold || Math.abs(y) > this.moveThreshold) {
                this.owner.setOffset(this.owner.getLastMoveX() + x, this.owner.getLastMoveY() + y);
                this.owner.updateDisplayRect();
                dragged = true;
            }

            return dragged;
        }

        public void setExtraClickListener(OnPointClickListener listener) {
            this.extraClickListener = listener;
        }
    }
}
