/*
 * Shows its image cropped into a circle by filling a circle with a BitmapShader, and can switch to
 * a progress mode that strokes an arc from the top and adds a check icon at 100 percent. Every
 * image setter and onSizeChanged record the source bitmap or new size and call updateShader.
 * updateShader rebuilds the paints, the inner, view and progress rectangles and the center-crop
 * shader matrix, then invalidates. onDraw reads those results; outside progress mode it draws the
 * ordinary ImageView content with a corner status icon instead. The constructor finishes any
 * updateShader call that was deferred while the superclass constructor ran.
 */
package com.torrorex.photo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.torrorex.photo.decorate.DecorateResources;
import com.torrorex.photo.decorate.frame2.ExifUtils;
import com.torrorex.photo.decorate.frame2.ScreenUtils;

public class CircleImageView extends ImageView {

    private static final ScaleType DEFAULT_SCALE_TYPE = ScaleType.CENTER_CROP;

    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
    private static final int DEFAULT_BORDER_COLOR = Color.BLACK;

    private final RectF innerRect = new RectF();
    private final RectF viewRect = new RectF();
    private final Matrix shaderMatrix = new Matrix();
    private final Paint bitmapPaint = new Paint();
    private final Paint borderPaint = new Paint();

    private int borderColor = DEFAULT_BORDER_COLOR;
    private int borderWidth = 0;

    /**
     * Status and check icons, decoded from resources on first draw and kept for the view's
     * lifetime.
     */
    private Bitmap unDownBitmap;
    private Bitmap selectedBitmap;
    private Bitmap downBitmap;

    private Bitmap sourceBitmap;
    private BitmapShader bitmapShader;
    private int bitmapWidth;
    private int bitmapHeight;

    private float circleRadius;
    private float borderRadius;

    /**
     * Created afresh on each updateShader, so it stays null until updateShader first gets past its
     * null-bitmap check.
     */
    private RectF progressRect;
    /**
     * Percent held in 0..100 by setProgress; onDraw compares it with exactly 100.
     */
    private float progress;
    private boolean showProgress;
    private int iconSize;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PROGRESS = 1;

    /**
     * The superclass constructor can call the image setters before this class's field initializers
     * run, while the rects, paints and matrix are still null. updateShader therefore only records
     * pendingSetup until the constructor sets initialized. Neither flag has an initializer, so a
     * value set during super survives.
     */
    private boolean initialized;
    private boolean pendingSetup;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Goes through super because this class's setScaleType never forwards a value.
        super.setScaleType(DEFAULT_SCALE_TYPE);

        borderWidth = ScreenUtils.dpToPx(context, 1.33f);
        borderColor = Color.parseColor("#60c82d");
        iconSize = ScreenUtils.dpToPx(context, 20.0f);

        initialized = true;

        if (pendingSetup) {
            updateShader();
            pendingSetup = false;
        }
    }

    /**
     * Reports CENTER_CROP, the crop that updateShaderMatrix applies to the shader.
     */
    @Override
    public ScaleType getScaleType() {
        return DEFAULT_SCALE_TYPE;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        if (scaleType != DEFAULT_SCALE_TYPE) {

        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() != null) {
            // Progress mode fills the circle with the shader paint, then strokes an arc that
            // starts at -90 degrees (the top) and sweeps progress percent of 360; 25 gives 90
            // degrees.
            if (showProgress) {
                // draw background
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, circleRadius, bitmapPaint);

                // draw progress
                canvas.drawArc(progressRect, -90, 360 * (progress / 100), false, borderPaint);

                if (progress == 100) {
                    if (selectedBitmap == null) {
                        selectedBitmap = BitmapFactory.decodeResource(getResources(), DecorateResources.DrawableImages.btn_select_circle);
                    }
                    // Places the check icon at the top right, inset by a tenth of iconSize from
                    // the right edge and from the top; with iconSize 60 px that is 6 px.
                    canvas.drawBitmap(selectedBitmap, getWidth() - selectedBitmap.getWidth() - iconSize / 10, iconSize / 10, null);
                }
            } else {
                // Standard ImageView drawing, not clipped to the circle, followed by a status icon
                // in the top-right corner. The icon is iconSize square: downBitmap when progress
                // is exactly 100, otherwise unDownBitmap.
                super.onDraw(canvas);
                // draw down icon
                if (unDownBitmap == null){
                    unDownBitmap = ExifUtils.scaleBitmap(BitmapFactory.decodeResource(getResources(), DecorateResources.DrawableImages.ic_undown), iconSize, iconSize);
                }
                if (downBitmap == null){
                    downBitmap = ExifUtils.scaleBitmap(BitmapFactory.decodeResource(getResources(), DecorateResources.DrawableImages.ic_down), iconSize, iconSize);
                }
                Bitmap iconBmp = progress == 100 ? downBitmap : unDownBitmap;
                if (iconBmp != null) {
                    canvas.drawBitmap(iconBmp, getWidth() - iconSize, 0, bitmapPaint);
                }
            }
        }
    }

    public void enableProgress() {
        showProgress = true;
    }

    public void resetProgress() {
        setProgress(0);
    }

    public void completeProgress() {
        setProgress(100);
    }

    /**
     * Clamps before storing, so 150 becomes 100 and -5 becomes 0, and redraws only when the
     * clamped value differs from the current one.
     */
    public void setProgress(final float progress) {
        float newProgress = progress > 100 ? 100 : progress;
        newProgress = newProgress < 0 ? 0 : newProgress;
        if (this.progress != newProgress) {
            this.progress = newProgress;
            invalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // All of the circle geometry depends on the view size, so a resize rebuilds it.
        updateShader();
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        // The source bitmap must be recorded before updateShader, which reads it.
        sourceBitmap = bitmap;
        updateShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        sourceBitmap = toBitmap(drawable);
        updateShader();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // getDrawable() already holds the drawable that super loaded from the resource id.
        sourceBitmap = toBitmap(getDrawable());
        updateShader();
    }

    /**
     * A ColorDrawable becomes a 1x1 bitmap, and other non-bitmap drawables are drawn at their
     * intrinsic size. On OutOfMemoryError, or when the drawable has no intrinsic size, this returns
     * null, and updateShader then leaves the previous shader in place.
     */
    private Bitmap toBitmap(Drawable drawable) {
        Bitmap result = null;
        if (drawable != null) {

            if (drawable instanceof BitmapDrawable) {
                result = ((BitmapDrawable) drawable).getBitmap();
            } else {
                try {
                    Bitmap bitmap;

                    if (drawable instanceof ColorDrawable) {
                        // One pixel is enough because a ColorDrawable paints a single color, and
                        // the CLAMP shader spreads that pixel over the whole circle.
                        bitmap = Bitmap.createBitmap(1, 1, BITMAP_CONFIG);
                    } else {
                        bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
                    }

                    Canvas canvas = new Canvas(bitmap);
                    // Bounds must cover the bitmap, or the drawable draws into its default empty
                    // bounds and leaves the bitmap blank.
                    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    drawable.draw(canvas);
                    result = bitmap;
                } catch (OutOfMemoryError | IllegalArgumentException e) {

                }
            }
        }
        return result;
    }

    private void updateShader() {
        if (!initialized) {
            pendingSetup = true;
            return;
        }

        // With no bitmap, the previous shader, paints and geometry stay as they were.
        if (sourceBitmap == null) {
            return;
        }

        bitmapShader = new BitmapShader(sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFilterBitmap(true);
        bitmapPaint.setDither(true);
        bitmapPaint.setShader(bitmapShader);

        // borderPaint is the stroke that onDraw uses for the progress arc.
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        bitmapPaint.setFilterBitmap(true);
        bitmapPaint.setDither(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        bitmapHeight = sourceBitmap.getHeight();
        bitmapWidth = sourceBitmap.getWidth();

        viewRect.set(0, 0, getWidth(), getHeight());
        borderRadius = Math.min((viewRect.height() - borderWidth) / 2, (viewRect.width() - borderWidth) / 2);

        // Inset by borderWidth on every side: a 100x80 view with a 4 px border gives a 92x72 area
        // and a circleRadius of 36.
        innerRect.set(borderWidth, borderWidth, viewRect.width() - borderWidth, viewRect.height() - borderWidth);
        circleRadius = Math.min(innerRect.height() / 2, innerRect.width() / 2);

        progressRect = new RectF();
        // Inset by half the stroke width, using integer division, because a stroke is centered on
        // its path; this keeps the arc inside the view.
        progressRect.left = borderWidth / 2;
        progressRect.top = borderWidth / 2;
        progressRect.right = getWidth() - borderWidth / 2;
        progressRect.bottom = getHeight() - borderWidth / 2;

        // Needs the innerRect, the bitmap sizes and bitmapShader set above.
        updateShaderMatrix();
        invalidate();
    }

    private void updateShaderMatrix() {
        float scale;
        float dx = 0;
        float dy = 0;

        shaderMatrix.set(null);

        // Cross-multiplying compares aspect ratios without division. When the bitmap is relatively
        // wider than innerRect, it is scaled to innerRect's height and centered horizontally;
        // otherwise it is scaled to the width and centered vertically. Either way it covers the
        // whole inner area.
        if (bitmapWidth * innerRect.height() > innerRect.width() * bitmapHeight) {
            scale = innerRect.height() / bitmapHeight;
            dx = (innerRect.width() - bitmapWidth * scale) * 0.5f;
        } else {
            scale = innerRect.width() / bitmapWidth;
            dy = (innerRect.height() - bitmapHeight * scale) * 0.5f;
        }

        shaderMatrix.setScale(scale, scale);
        // Offsets are rounded by adding 0.5 and truncating, then shifted by borderWidth into
        // innerRect. A 200x100 bitmap in a 92x72 area gives scale 0.72, a scaled width of 144 and
        // dx -26; (int)(-25.5) truncates to -25, and adding a 4 px border gives -21.
        shaderMatrix.postTranslate((int) (dx + 0.5f) + borderWidth, (int) (dy + 0.5f) + borderWidth);

        bitmapShader.setLocalMatrix(shaderMatrix);
    }
}
