/*
 * Displays one bitmap inside a collage cell: a crop rectangle (clipRect) in bitmap pixels is
 * stretched over the whole view, and a shaped mask image from pictureGrid.path can replace it when
 * drawing. Layout picks the fitted scale limits, builds a GestureTouchHandler and installs a
 * GestureTouchListener that sends touches to it. The fields scale and translateX/translateY are
 * set through the public setters and only take effect when updateClipRect runs, which rebuilds
 * clipRect and then rebuilds or drops the mask and posts a redraw. A bitmap must be set before
 * layout does any work, and layout runs again only after an orientation change or
 * setHasLayoutView(false). onDraw adds a semaphore permit so another thread can wait for a frame
 * through waitForDraw.
 */
package com.torrorex.photo.collagewiz.view.gestureview;

import com.torrorex.photo.decorate.frame2.StringUtils;
import com.torrorex.photo.collagewiz.template.TemplatePathUtil;
import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torrorex.photo.collagewiz.model.CollageElement;
import com.torrorex.photo.collagewiz.template.BitmapUtils;
import com.torrorex.photo.collagewiz.template.ImageUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class CollageGestureImageView extends ImageView {

    /**
     * Handed to the gesture handler as its tap listener at layout and whenever it is replaced
     * later.
     */
    public interface ExtraClickListener {
        void onExtraClick(View v, float x, float y);
    }

    /**
     * Called with the view's tag each time updateMask starts building a new mask.
     */
    public interface ViewIndexListener {
        void onViewIndexChanged(String tag);
    }

    // GestureView attributes
    public final static String ANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android";
    public final static String POLITES_NAMESPACE = "http://schemas.polites.com/android";
    /**
     * isOpaqueAt counts a touch as a hit only when the mask pixel's alpha is exactly this value.
     */
    private final int maxAlpha = 255;
    /**
     * Starts with no permits; onDraw adds one only when none is left and waitForDraw takes it, so
     * a frame drawn before the wait still counts.
     */
    private final Semaphore frameSemaphore = new Semaphore(0);
    private CollageElement pictureGrid;
    private ExtraClickListener extraClickListener;
    private ViewIndexListener viewIndexListener;
    /**
     * Source rectangle in bitmap pixels; null after resetView, and a null source makes onDraw
     * stretch the whole bitmap.
     */
    private Rect clipRect;
    /**
     * Offset in bitmap pixels that updateClipRect subtracts from the centred crop origin, clamped
     * to the bitmap edges.
     */
    private float translateX;
    private float translateY;
    private float centerX;
    private float centerY;
    /**
     * Snapshot taken by saveLastState; layout takes the first one right after fitting the image.
     */
    private float lastScale;
    private float lastMoveX;
    private float lastMoveY;
    /**
     * One-shot flag: updateMask clears it after building a mask, and a later updateClipRect with
     * the flag still false recycles the mask, so onDraw shows the plain crop until reInitMaskView
     * or a new layout sets it again.
     */
    private boolean needDoMask = true;
    private boolean maskingEnabled = true;
    private Bitmap maskBitmap;
    /**
     * Boxed so null can mean "not given"; layout then uses the view centre for the image position.
     */
    private Float startX;
    private Float startY;
    private int exifOrientation;
    private int viewWidth;
    private int viewHeight;
    private float imageX = 0;
    private float imageY = 0;
    private boolean layoutDone = false;
    private float scale = 1f;
    /**
     * Replaced by computeStartingScale on every layout pass that runs.
     */
    private float startingScale = -1f;
    private float initialScale = 1f;
    private float maxScale = 3f;
    /**
     * Layout overwrites this with the cover scale from adjustScaleLimits, so the attribute value
     * matters only when that method changes nothing.
     */
    private float minScale = 0.75f;
    private float rotation = 0f;
    private Bitmap bitmap;
    private boolean recycle = false;
    /**
     * -1 means no resource; a non-negative id is decoded again on every attach.
     */
    private int imageResId = -1;
    private boolean strict = false;
    /**
     * Starts at -1 so the first layoutForOrientation call always counts as an orientation change.
     */
    private int deviceOrientation = -1;
    /**
     * Package-visible so GestureTouchListener can reach it; a new one is made on every layout pass
     * that runs.
     */
    GestureTouchHandler gestureHandler;
    /**
     * Stored here instead of being installed, because the view installs its own
     * GestureTouchListener through super.
     */
    OnTouchListener userTouchListener;
    boolean centerImage = false;
    /**
     * When set, a view at minimum scale draws its image inset by 10% on each side.
     */
    private boolean allowSmallerBitmap = false;

    public CollageGestureImageView(Context context) {
        super(context);
        setScaleType(ImageView.ScaleType.CENTER);
        initImage();
    }

    /**
     * defStyle is ignored; everything goes through the two-argument constructor.
     */
    public CollageGestureImageView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    /**
     * Read only when a layout pass builds the gesture handler, so call it before layout for it to
     * matter.
     */
    public void enableCenterImage() {
        centerImage = true;
    }

    public void setPictureGrid(CollageElement pictureGrid) {
        this.pictureGrid = pictureGrid;
    }

    public void setViewIndexChangeListener(ViewIndexListener listener) {
        viewIndexListener = listener;
    }

    /**
     * attrs must not be null, and a malformed start-x or start-y makes Float.parseFloat throw; the
     * setters run before any gesture handler exists, so they only store values.
     */
    public CollageGestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        String scaleType = attrs.getAttributeValue(ANDROID_NAMESPACE, "scaleType");

        // Only fills in CENTER when no scaleType was given; setScaleType below passes on the
        // centring types alone.
        if (scaleType == null || scaleType.trim().length() == 0) {
            // Force the scale type
            setScaleType(ImageView.ScaleType.CENTER);
        }

        String startXStr = attrs.getAttributeValue(POLITES_NAMESPACE, "start-x");
        String startYStr = attrs.getAttributeValue(POLITES_NAMESPACE, "start-y");

        if (startXStr != null && !"".equals(startXStr.trim())) {
            startX = Float.parseFloat(startXStr);
        }

        if (startYStr != null && !"".equals(startYStr.trim())) {
            startY = Float.parseFloat(startYStr);
        }

        // Each default is the field's current value, so a missing attribute keeps it.
        setStartingScale(attrs.getAttributeFloatValue(POLITES_NAMESPACE, "start-scale", startingScale));
        setMinScale(attrs.getAttributeFloatValue(POLITES_NAMESPACE, "min-scale", minScale));
        setMaxScale(attrs.getAttributeFloatValue(POLITES_NAMESPACE, "max-scale", maxScale));
        setStrict(attrs.getAttributeBooleanValue(POLITES_NAMESPACE, "strict", strict));
        setRecycle(attrs.getAttributeBooleanValue(POLITES_NAMESPACE, "recycle", recycle));

        initImage();
    }

    /**
     * With a bitmap, one side comes from the spec and a WRAP_CONTENT other side follows the
     * bitmap's aspect ratio: a 400x300 bitmap with height 600 in landscape gives width
     * round(400/300*600) = 800. Spec sizes are used whatever their mode, and getLayoutParams must
     * be non-null.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (bitmap != null) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                viewHeight = MeasureSpec.getSize(heightMeasureSpec);

                if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    viewWidth = Math.round((float) getImageWidth() / (float) getImageHeight() * (float) viewHeight);
                } else {
                    viewWidth = MeasureSpec.getSize(widthMeasureSpec);
                }
            } else {
                viewWidth = MeasureSpec.getSize(widthMeasureSpec);

                if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    viewHeight = Math.round((float) getImageHeight() / (float) getImageWidth() * (float) viewWidth);
                } else {
                    viewHeight = MeasureSpec.getSize(heightMeasureSpec);
                }
            }
        } else {
            viewHeight = MeasureSpec.getSize(heightMeasureSpec);
            viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        }

        setMeasuredDimension(viewWidth, viewHeight);
    }

    /**
     * Skips only when the bounds are unchanged and layout is already done; the sizes used are the
     * ones onMeasure stored, not the bounds passed in.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (!changed && layoutDone) {
            return;
        }
        layoutForOrientation(viewWidth, viewHeight, getResources().getConfiguration().orientation);

    }

    /**
     * Passing false makes the next layout pass refit the scale, recentre and build a new gesture
     * handler.
     */
    public void setHasLayoutView(boolean has) {
        layoutDone = has;
    }

    /**
     * Order matters: the scale limits must be fitted before setScale(minScale), and updateClipRect
     * must follow so clipRect and the mask match the fitted scale.
     */
    protected void layoutForOrientation(int width, int height, int orientation) {
        if (deviceOrientation != orientation) {
            // Orientation change. Redo the calculations.
            layoutDone = false;
            this.deviceOrientation = orientation;
        }

        // With no bitmap layoutDone stays false, so a later layout after a bitmap arrives still
        // runs this.
        if (bitmap == null || layoutDone) {
            return;
        }

        int w = getImageWidth();
        int h = getImageHeight();
        int vw = width - (getPaddingLeft() + getPaddingRight());
        int vh = height - (getPaddingTop() + getPaddingBottom());

        computeStartingScale(w, h, vw, vh);

        // Overwritten by setScale(minScale) further down.
        scale = startingScale;
        centerX = (float) vw / 2f;
        centerY = (float) vh / 2f;

        if (startX == null) {
            imageX = centerX;
        } else {
            imageX = startX;
        }

        if (startY == null) {
            imageY = centerY;
        } else {
            imageY = startY;
        }

        gestureHandler = new GestureTouchHandler(this, vw, vh);
        gestureHandler.setIgnoreTouch(centerImage);

        if (isLandscape()) {
            gestureHandler.setMinScale(minScale);
        } else {
            gestureHandler.setMinScale(minScale);
        }

        gestureHandler.setMaxScale(maxScale);
        gestureHandler.setTapListener(extraClickListener);

        // Calls super directly because this class's setOnTouchListener only stores the user's
        // listener.
        super.setOnTouchListener(new GestureTouchListener(this));

        layoutDone = true;
        // Forces the clip update below to build a mask for the new geometry.
        needDoMask = true;
        adjustScaleLimits(vw, vh, w, h);
        setScale(minScale);
        updateClipRect("setupCanvas");

        saveLastState();
    }

    /**
     * Makes minScale the smallest scale at which the crop still fills the view: a 2000x1000 bitmap
     * in a 500x500 view gives max(0.25, 0.5) = 0.5, a crop of 1000x1000. If the result reaches
     * maxScale, maxScale grows by it (minimum 4 with maximum 3 gives 7). A bitmap side exactly
     * equal to the view side matches no branch and leaves minScale unchanged.
     */
    private void adjustScaleLimits(int vw, int vh, int w, int h) {
        if (w > vw && h > vh) {
            minScale = Math.max(vw / (float) w, vh / (float) h);
            if (minScale >= maxScale)
                maxScale += minScale;
        } else if (w < vw && h < vh) {
            minScale = Math.max(vw / (float) w, vh / (float) h);
            if (minScale >= maxScale)
                maxScale += minScale;
        } else if (w < vw && h > vh) {
            minScale = vw / (float) w;
            if (minScale >= maxScale)
                maxScale += minScale;
        } else if (w > vw && h < vh) {
            minScale = vh / (float) h;
            if (minScale >= maxScale)
                maxScale += minScale;
        }

        gestureHandler.setMinScale(minScale);
        gestureHandler.setMaxScale(maxScale);
    }

    /**
     * Enlarges only when the view is bigger than the bitmap on some side: a 300x300 bitmap in a
     * 600x400 view gives max(2, 1.33) = 2; otherwise 1.
     */
    protected void computeStartingScale(int w, int h, int vw, int vh) {
        float scaleW = (float) vw / w;
        float scaleH = (float) vh / h;

        if (scaleW > 1.0f || scaleH > 1.0f) {
            startingScale = Math.max(scaleW, scaleH);
        } else {
            startingScale = 1f;
        }
    }

    /**
     * A missing bitmap counts as recycled.
     */
    protected boolean isBitmapRecycled() {
        if (bitmap != null) {
            return bitmap.isRecycled();
        } else {
            return true;
        }
    }

    /**
     * The view owns the bitmap: each setter recycles the previous one, so callers must stop using
     * a bitmap once they replace it.
     */
    protected void recycleBitmap() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }

        if (isBitmapRecycled()) {
        }
    }

    public void setBmpCanSmallerThanView(boolean canSmaller) {
        allowSmallerBitmap = canSmaller;
    }

    /**
     * The field is not cleared; onDraw checks isRecycled and falls back to the plain bitmap.
     */
    protected void recycleMask() {
        if (maskBitmap != null && !maskBitmap.isRecycled()) {
            maskBitmap.recycle();
        }
    }

    /**
     * Draws nothing until layout is done; a live mask wins over the bitmap and is drawn whole,
     * since it was built with clipRect.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (!layoutDone) {
            // nop
        } else {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            int saveCount = canvas.save();
            if (maskBitmap != null && !maskBitmap.isRecycled()) {
                canvas.save();
                Rect rect;
                if (allowSmallerBitmap) {
                    // Exact float comparison, so the inset applies only when scale equals minScale
                    // exactly; a 500x400 view gets Rect(50, 40, 450, 360).
                    if (scale == minScale) {
                        int rectLeft = Math.round(viewWidth * 0.1f);
                        int rectTop = Math.round(viewHeight * 0.1f);
                        int rectRight = Math.round(viewWidth - viewWidth * 0.1f);
                        int rectBottom = Math.round(viewHeight - viewHeight * 0.1f);
                        rect = new Rect(rectLeft, rectTop, rectRight, rectBottom);
                    } else {
                        rect = new Rect(0, 0, viewWidth, viewHeight);
                    }
                } else {
                    rect = new Rect(0, 0, viewWidth, viewHeight);
                }
                canvas.drawBitmap(maskBitmap, null, rect, null);
            } else if (bitmap != null && !bitmap.isRecycled()) {
                canvas.save();
                Rect rect;
                if (allowSmallerBitmap) {
                    if (scale == minScale) {
                        int rectLeft = Math.round(viewWidth * 0.1f);
                        int rectTop = Math.round(viewHeight * 0.1f);
                        int rectRight = Math.round(viewWidth - viewWidth * 0.1f);
                        int rectBottom = Math.round(viewHeight - viewHeight * 0.1f);
                        rect = new Rect(rectLeft, rectTop, rectRight, rectBottom);
                    } else {
                        rect = new Rect(0, 0, viewWidth, viewHeight);
                    }
                } else {
                    rect = new Rect(0, 0, viewWidth, viewHeight);
                }
                canvas.drawBitmap(bitmap, clipRect, rect, null);
            }

            // Also undoes the nested save made in either branch.
            canvas.restoreToCount(saveCount);

            if (frameSemaphore.availablePermits() <= 0) {
                frameSemaphore.release();
            }
        }
    }

    /**
     * Returns false if no frame is drawn within the timeout in milliseconds.
     */
    public boolean waitForDraw(long timeout) throws InterruptedException {
        return frameSemaphore.tryAcquire(timeout, TimeUnit.MILLISECONDS);
    }

    @Override
    protected void onAttachedToWindow() {
        if (imageResId >= 0) {
            setImageResource(imageResId);
        }

        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the mask is freed here; the bitmap is kept for reattachment.
        recycleMask();
        super.onDetachedFromWindow();
    }

    /**
     * Does work only before layout is done, so a new bitmap after layout keeps the old scale
     * limits unless setHasLayoutView(false) is called.
     */
    protected void initImage() {
        if (!layoutDone) {
            requestLayout();
            updateClipRect("initImage");
        }
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // Null or recycled input is ignored and the current bitmap stays.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }

        recycleBitmap();
        this.bitmap = bitmap;
        initImage();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // The old bitmap is recycled before the conversion runs.
        recycleBitmap();
        bitmap = ImageUtils.drawableToBitmap(drawable);
        initImage();
    }

    @Override
    public void setImageResource(int resId) {
        // Negative ids are ignored.
        if (resId >= 0) {
            imageResId = resId;
            recycleBitmap();
            setImageBitmap(BitmapFactory.decodeResource(getResources(), imageResId));
        }
    }

    public int getScaledWidth() {
        return Math.round(getImageWidth() * getScale());
    }

    public int getScaledHeight() {
        return Math.round(getImageHeight() * getScale());
    }

    public int getImageWidth() {
        return bitmap != null ? bitmap.getWidth() : 0;
    }

    public int getImageHeight() {
        return bitmap != null ? bitmap.getHeight() : 0;
    }

    public void setImagePosition(float x, float y) {
        imageX = x;
        imageY = y;
    }

    public void reInitMaskView() {
        if (maskingEnabled && pictureGrid != null) {
            if (!StringUtils.isEmpty(pictureGrid.path)) {
                needDoMask = true;
                updateClipRect("reInitMaskView");
            }
        }
    }

    public void setNeedDoMask(boolean needDoMask) {
        this.needDoMask = needDoMask;
    }

    public boolean isNeedDoMask() {
        return needDoMask;
    }

    /**
     * The crop size is the view size divided by scale, in bitmap pixels; where that exceeds the
     * bitmap the crop is pinned to the bitmap and scale is raised to match. With a 500x500 view, a
     * 400x300 bitmap and scale 1, both sides overflow, the height ratio 1.67 wins, the crop
     * becomes about 300x300 and scale about 1.67.
     */
    public void updateClipRect(String from) {
        // A zero or negative scale would divide by zero or flip the crop, so the old clipRect
        // stays.
        if (scale <= 0) {
            return;
        }

        int w = getImageWidth();
        int h = getImageHeight();

        int intClipW = (int) (viewWidth * (1.0f / scale));
        int intClipH;
        if (intClipW > w) {
            intClipH = (int) (1.0f / scale * viewHeight);
            if (intClipH > h) {
                float rateW = (float) intClipW / w;
                float rateH = (float) intClipH / h;
                if (rateW > rateH) {
                    intClipW = w;
                    intClipH = (int) (intClipH / rateW);
                    scale *= rateW;
                } else {
                    intClipW = (int) (intClipW / rateH);
                    intClipH = h;
                    scale *= rateH;
                }
            } else {
                // Width overflows but height fits: with a 500x500 view, a 400x800 bitmap and scale
                // 1, the crop becomes 400x400 and scale 1.25.
                intClipW = w;
                intClipH = viewHeight * intClipW / viewWidth;
                scale = (float) viewWidth / w;
                if (intClipH > h) {
                    intClipH = h;
                }
            }
        } else {
            intClipH = (int) (1.0f / scale * viewHeight);
            if (intClipH > h) {
                intClipH = h;
                intClipW = viewWidth * intClipH / viewHeight;
                scale = (float) viewHeight / h;
                if (intClipW > w) {
                    intClipW = w;
                }
            }
        }

        // Integer division before the float conversion, so an odd margin rounds down.
        float clipX = (w - intClipW) / 2;
        float clipY = (h - intClipH) / 2;
        float x = translateX;
        float y = translateY;
        float clipLeft = clipX;
        float clipTop = clipY;
        // A translation past the margin pins the crop to an edge: with a margin of 50, translateX
        // 20 gives left 30, 80 gives 0 and -80 gives w - intClipW.
        if (Math.abs(x) > clipX) {
            if (x > 0) {
                clipLeft = 0;
            } else if (x < 0) {
                clipLeft = w - intClipW;
            }
        } else {
            clipLeft = clipX - x;
        }
        if (Math.abs(y) > clipY) {
            if (y > 0) {
                clipTop = 0;
            } else if (y < 0) {
                clipTop = h - intClipH;
            }
        } else {
            clipTop = clipY - y;
        }

        clipRect = new Rect(Math.round(clipLeft), Math.round(clipTop), Math.round(intClipW + clipLeft), Math.round(intClipH + clipTop));

        // Every crop change also rebuilds or drops the mask and posts a redraw.
        updateMask();
    }

    /**
     * Stored only; it takes effect on the next updateClipRect.
     */
    public void setTranslation(float x, float y) {
        translateX = x;
        translateY = y;
    }

    public void saveLastState() {
        lastScale = scale;
        lastMoveX = translateX;
        lastMoveY = translateY;
    }

    public float getLastMoveX() {
        return lastMoveX;
    }

    public float getLastMoveY() {
        return lastMoveY;
    }

    public float getLastScale() {
        return lastScale;
    }

    /**
     * postInvalidate lets this run off the UI thread; the listener is told before the mask is
     * built.
     */
    private void updateMask() {
        if (maskingEnabled && needDoMask && pictureGrid != null) {
            if (!StringUtils.isEmpty(pictureGrid.path)) {
                needDoMask = false;
                notifyViewIndexChanged();
                recycleMask();
                maskBitmap = ImageUtils.applyMask(getContext(), pictureGrid.path, bitmap, clipRect, ImageUtils.MODE_SRC_IN);
            } else {
                recycleMask();
            }
        } else {
            recycleMask();
        }

        postInvalidate();
    }

    private void setMinScale(float minScale) {
        this.minScale = minScale;
        if (gestureHandler != null) {
            gestureHandler.setMinScale(this.minScale);
        }
    }

    private void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
        if (gestureHandler != null) {
            gestureHandler.setMaxScale(maxScale);
        }
    }

    /**
     * Not clamped here; updateClipRect may raise it to keep the crop inside the bitmap.
     */
    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getScale() {
        return this.scale;
    }

    public float getStartingScale() {
        return startingScale;
    }

    public float getImageX() {
        return imageX;
    }

    public float getImageY() {
        return imageY;
    }

    public boolean isStrict() {
        return strict;
    }

    public void setStrict(boolean strict) {
        this.strict = strict;
    }

    public boolean isRecycle() {
        return recycle;
    }

    public void setRecycle(boolean recycle) {
        this.recycle = recycle;
    }

    /**
     * Recentres and returns to minScale, leaving the translation fields as they are; the crop is
     * recomputed here only for a full reset when the handler's reset returns false or no handler
     * exists.
     */
    public void resetView(boolean doFull, String from) {
        clipRect = null;
        imageX = centerX;
        imageY = centerY;
        scale = minScale;

        if (gestureHandler != null) {
            if (!gestureHandler.reset(doFull) && doFull) {
                updateClipRect("reset 1111");
            }
        } else if (doFull) {
            updateClipRect("reset 222");
        }
    }

    /**
     * Adds to the stored angle instead of setting it and never calls super: 350 then 20 gives 10,
     * and Java's remainder keeps a negative total negative.
     */
    @Override
    public void setRotation(float rotation) {
        this.rotation += rotation;
        this.rotation %= 360f;
    }

    /**
     * Wraps the owned bitmap in a new drawable on each call.
     */
    @Override
    public Drawable getDrawable() {
        return bitmap != null ? new BitmapDrawable(getResources(), bitmap) : null;
    }

    public Bitmap getDrawingBmp() {
        return bitmap;
    }

    /**
     * A null uri throws at getScheme. For content URIs the MediaStore orientation in degrees is
     * read and, when non-zero, the decoded bitmap is rotated and the unrotated copy recycled; any
     * exception is logged and the previous bitmap stays.
     */
    @Override
    public void setImageURI(Uri uri) {
        if ("content".equals(uri.getScheme())) {
            InputStream inputStream = null;
            Cursor cursor = null;

            try {
                exifOrientation = 0;
                String[] orientationColumn = {MediaStore.Images.Media.ORIENTATION};
                cursor = getContext().getContentResolver().query(uri, orientationColumn, null, null, null);

                if (cursor != null && cursor.moveToFirst()) {
                    int orientationColumnIndex = cursor.getColumnIndex(orientationColumn[0]);
                    exifOrientation = cursor.getInt(orientationColumnIndex);
                }

                inputStream = getContext().getContentResolver().openInputStream(uri);
                Bitmap resultBitmap = BitmapFactory.decodeStream(inputStream);

                if (exifOrientation != 0) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(exifOrientation);

                    Bitmap rotatedBitmap = Bitmap.createBitmap(resultBitmap, 0, 0, resultBitmap.getWidth(), resultBitmap.getHeight(), matrix, true);
                    resultBitmap.recycle();

                    setImageBitmap(rotatedBitmap);
                } else {
                    setImageBitmap(resultBitmap);
                }
            } catch (Exception e) {
                android.util.Log.w("GestureImageView", "Unable to open content: " + uri, e);
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        android.util.Log.w("GestureImageView", "Unable to open content: " + uri, e);
                    }
                }

                if (cursor != null) {
                    cursor.close();
                }
            }
        } else {
            setImageDrawable(Drawable.createFromPath(uri.toString()));
        }

        // A previous bitmap that survived a failed load suppresses this message.
        if (bitmap == null) {
            Log.e("GestureImageView", "resolveUri failed on bad bitmap uri: " + uri);
        }
    }

    /**
     * In strict mode these ImageView calls throw; otherwise most defer to ImageView, while
     * setImageMatrix and setImageState do nothing.
     */
    @Override
    public Matrix getImageMatrix() {
        if (strict) {
            throw new UnsupportedOperationException("Not supported");
        } else {
            return super.getImageMatrix();
        }
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // Other scale types are silently dropped unless strict.
        if (scaleType == ScaleType.CENTER || scaleType == ScaleType.CENTER_CROP || scaleType == ScaleType.CENTER_INSIDE) {
            super.setScaleType(scaleType);
        } else if (strict) {
            throw new UnsupportedOperationException("Not supported");
        }
    }

    @Override
    public void invalidateDrawable(Drawable dr) {
        if (strict) {
            throw new UnsupportedOperationException("Not supported");
        } else {
            super.invalidateDrawable(dr);
        }
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        if (strict) {
            throw new UnsupportedOperationException("Not supported");
        } else {
            return super.onCreateDrawableState(extraSpace);
        }
    }

    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        if (strict) {
            throw new UnsupportedOperationException("Not supported");
        } else {
            super.setAdjustViewBounds(adjustViewBounds);
        }
    }

    @Override
    public void setImageLevel(int level) {
        if (strict) {
            throw new UnsupportedOperationException("Not supported");
        } else {
            super.setImageLevel(level);
        }
    }

    @Override
    public void setImageMatrix(Matrix matrix) {
        if (strict) {
            throw new UnsupportedOperationException("Not supported");
        }
    }

    @Override
    public void setImageState(int[] state, boolean merge) {
        if (strict) {
            throw new UnsupportedOperationException("Not supported");
        }
    }

    @Override
    public void setSelected(boolean selected) {
        if (strict) {
            throw new UnsupportedOperationException("Not supported");
        } else {
            super.setSelected(selected);
        }
    }

    /**
     * GestureTouchListener calls this listener before the gesture handler and ignores its return
     * value.
     */
    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        userTouchListener = listener;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    /**
     * A square bitmap counts as both landscape and portrait.
     */
    public boolean isLandscape() {
        return getImageWidth() >= getImageHeight();
    }

    public boolean isPortrait() {
        return getImageWidth() <= getImageHeight();
    }

    public void setStartingScale(float startingScale) {
        this.startingScale = startingScale;
    }

    public void setStartPosition(float startX, float startY) {
        this.startX = startX;
        this.startY = startY;
    }

    public void setExtraOnClickListener(ExtraClickListener extraClickListener) {
        this.extraClickListener = extraClickListener;

        if (gestureHandler != null) {
            gestureHandler.setTapListener(extraClickListener);
        }
    }

    /**
     * Returns true while the device orientation is unknown or neither landscape nor portrait.
     */
    public boolean matchesDeviceOrientation() {
        boolean result = true;

        if (deviceOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            result = isLandscape();
        } else if (deviceOrientation == Configuration.ORIENTATION_PORTRAIT) {
            result = isPortrait();
        }

        return result;
    }

    public int getDeviceOrientation() {
        return deviceOrientation;
    }

    protected void notifyViewIndexChanged() {
        if (viewIndexListener != null) {
            // The tag must be a String or null, or the cast throws.
            viewIndexListener.onViewIndexChanged((String) getTag());
        }
    }

    /**
     * No pictureGrid means no hit and an empty mask path means every point hits; otherwise the
     * mask image is loaded on every call and the touch is mapped onto it.
     */
    public boolean isOpaqueAt(MotionEvent event) {
        boolean result = false;
        if (pictureGrid != null) {
            if (StringUtils.isEmpty(pictureGrid.path)) {
                result = true;
            } else {
                Bitmap tempMaskBitmap;
                String templateDirPath = TemplatePathUtil.getTemplateDir(getContext());
                if (!TextUtils.isEmpty(templateDirPath)) {
                    if (pictureGrid.path.contains(templateDirPath)) {
                        tempMaskBitmap = BitmapUtils.loadScaledBitmap(getContext(), pictureGrid.path, 0, 0).copy(Bitmap.Config.ARGB_8888, true);
                    } else {
                        tempMaskBitmap = com.torrorex.photo.editor.util.BitmapUtils.loadAssetBitmap(getContext(), pictureGrid.path, 0, 0);
                    }
                } else {
                    tempMaskBitmap = com.torrorex.photo.editor.util.BitmapUtils.loadAssetBitmap(getContext(), pictureGrid.path, 0, 0);
                }

                int w = getWidth();
                int h = getHeight();

                if (w > 0 && h > 0) {
                    int touchX = Math.round(event.getX());
                    int touchY = Math.round(event.getY());
                    // Multiplies before dividing to keep integer precision: a touch at x 120 on a
                    // 500-wide view with a 1000-wide mask reads pixel 240.
                    touchX *= tempMaskBitmap.getWidth();
                    touchX /= w;
                    touchY *= tempMaskBitmap.getHeight();
                    touchY /= h;
                    if (touchX < tempMaskBitmap.getWidth() && touchY < tempMaskBitmap.getHeight()) {
                        int internalColor = tempMaskBitmap.getPixel(touchX, touchY);
                        tempMaskBitmap.recycle();
                        if (Color.alpha(internalColor) == maxAlpha) {
                            result = true;
                        }
                    } else {
                        tempMaskBitmap.recycle();
                    }
                }
            }
        }
        return result;
    }
}
