/*
 * Implements a collage cell: a CollageImageView whose bitmap is clipped to a mask bitmap, whose
 * opaque pixels shape the cell. setGrid loads the layer's thumbnail (or a default resource) and
 * its mask, and queues any saved transform; saveGridState writes bounds, scale and rotation back
 * into the layer item. While a finger is down the mask is switched off so the whole image shows,
 * and touches on transparent mask pixels are declined so they can reach cells below. A touch that
 * ends without moving is reported to OnExtraClickListener.
 */
package com.torrorex.photo.collage;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.ExifInterface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.torrorex.musicalbum.R;
import com.torrorex.musicalbum.bitmap.ImageLoader;
import com.torrorex.photo.collage.model.CollageTemplate;
import com.torrorex.photo.collage.util.BitmapUtil;
import com.torrorex.photo.collage.util.FileUtil;
import com.torrorex.photo.collage.util.ImageUtils;
import com.torrorex.photo.editor.ui.mosaic.BitmapUtils2;
import com.torrorex.photo.editor.util.BitmapUtils;

/**
 * 拼接控件
 */
public class CollageMaskView extends CollageImageView {
    /**
     * False only while a touch is in progress; reset, onTouchUp and onDeselected set it back to
     * true.
     */
    private boolean maskEnabled;
    private CollageTemplate.ImageItem grid;
    /**
     * -1 after setGrid or setImgPath means no fill bitmap has been picked since.
     */
    private int fillIndex;
    private Bitmap maskBitmap;
    private OnExtraClickListener extraClickListener;
    /**
     * Target size of the last thumbnail load, reused as the cache key in removeThumbFromCache.
     */
    private ImageSize imageSize;

    /**
     * Thumbnails are requested at 80% of the cell size, e.g. a 500x400 cell asks for 400x320.
     */
    public static final float THUMB_SCALE = 0.8f;

    public CollageMaskView(Context context) {
        super(context);
    }

    public CollageMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A bitmap of another size needs a new baseScale, so reset forces a layout. One of the same
     * size keeps the current pan and zoom. setBitmap recycles the previous bitmap.
     */
    public void setFillBitmap(Bitmap bitmap, int fillIndex) {
        // a bitmap of another size needs a fresh layout
        if (this.bitmap != null && bitmap != null
                && (this.bitmap.getWidth() != bitmap.getWidth() || this.bitmap.getHeight() != bitmap.getHeight())) {
            reset();
        }
        setBitmap(bitmap);
        this.fillIndex = fillIndex;
    }

    /**
     * Needs thumbUrl too, so a cell showing only the default bitmap counts as empty.
     */
    public boolean hasImage() {
        return bitmap != null && !bitmap.isRecycled() && grid != null && grid.thumbUrl != null;
    }

    @Override
    protected void reset() {
        super.reset();
        maskEnabled = true;
    }

    @Override
    public void release() {
        super.release();
        if (maskBitmap != null && !maskBitmap.isRecycled()) {
            maskBitmap.recycle();
            maskBitmap = null;
        }
    }

    /**
     * Order matters: reset drops the old layout before the new bitmap arrives, and the transform
     * is queued after setBitmap so the first layout applies it. The old mask is recycled before
     * being replaced.
     */
    public void setGrid(CollageTemplate.ImageItem grid) {
        this.grid = grid;
        reset();
        rotate = 0;
        fillIndex = -1;

        Bitmap bitmap = loadThumb(grid, grid.thumbUrl);
        setBitmap(bitmap != null ? bitmap : getDefault());
        restoreTransform(this.grid.transform);
        if (maskBitmap != null && !maskBitmap.isRecycled()) {
            maskBitmap.recycle();
        }
        maskBitmap = getMask();
    }

    /**
     * Needs a url and a positive cell size. Paths accepted by FileUtil.isRemotePath go through
     * loadAssetBitmap, and others are decoded from file. Any exception yields null, which draws
     * without clipping.
     */
    private Bitmap getMask() {
        if (grid.url != null && grid.width > 0 && grid.height > 0) {
            try {
                return FileUtil.isRemotePath(grid.url) ? BitmapUtils.loadAssetBitmap(getContext(), grid.url, grid.width, grid.height) :
                        BitmapUtils.loadArgbBitmapSampled(grid.url, grid.width, grid.height);
            } catch (Exception e) {
                // no mask
            }
        }
        return null;
    }

    private Bitmap getDefault() {
        return ImageUtils.loadResourceBitmap(getContext(), R.drawable.shape_black);
    }

    /**
     * A null path or any load exception gives null; imageSize stays null when the cell size is not
     * known yet.
     */
    private Bitmap loadThumb(CollageTemplate.ImageItem grid, String imgPath) {
        Bitmap bitmap = null;
        if (imgPath != null) {
            try {
                imageSize = null;
                if (grid.width > 0 && grid.height > 0) {
                    imageSize = new ImageSize((int) (grid.width * THUMB_SCALE), (int) (grid.height * THUMB_SCALE));
                }
                bitmap = BitmapUtil.loadBitmap(getContext(), imgPath, imageSize);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    public int getFillIndex() {
        return fillIndex;
    }

    /**
     * Resets the layout so the rotated bitmap is fitted again, and keeps rotate within [0, 360):
     * 270 + 90 becomes 0.
     */
    public void rotate90() {
        if (bitmap != null) {
            float angle = this.rotate;
            reset();
            this.rotate = angle + 90;
            if (this.rotate >= 360) {
                this.rotate = this.rotate - 360;
            }
            setBitmap(BitmapUtils2.rotateBitmap(bitmap, ExifInterface.ORIENTATION_ROTATE_90));
        }
    }

    /**
     * Steps of x1.2 and x0.8 are still clamped by setScale, so 2.8 * 1.2 = 3.36 becomes 3.
     */
    public void zoomIn() {
        super.setScale((float) (getScale() * 1.2));
    }

    public void zoomOut() {
        super.setScale((float) (getScale() * 0.8));
    }

    public CollageTemplate.ImageItem getGrid() {
        return grid;
    }

    /**
     * Stores bounds.right/bottom in the width/height fields, the same way layoutBitmap reads them
     * back. Empty cells keep their old transform.
     */
    public void saveGridState() {
        if (hasImage()) {
            CollageTemplate.ImageTransform transform = grid.transform;
            if (transform == null) {
                transform = new CollageTemplate.ImageTransform();
            }
            transform.scale = getScale();
            transform.offsetX = bounds.left;
            transform.offsetY = bounds.top;
            transform.width = bounds.right;
            transform.height = bounds.bottom;
            transform.rotation = rotate;

            grid.transform = transform;
        }
    }

    private void restoreTransform(CollageTemplate.ImageTransform transform) {
        if (transform != null) {
            super.restoreState((transform));
        }
    }

    public void setExtraOnClickListener(OnExtraClickListener listener) {
        this.extraClickListener = listener;
    }

    /**
     * The same path is a no-op. reset runs after loading so the new thumbnail gets a fresh cover
     * layout.
     */
    public void setImgPath(String imgPath) {
        if (grid != null && !imgPath.equals(grid.thumbUrl)) {
            rotate = 0;
            fillIndex = -1;

            grid.thumbUrl = imgPath;
            Bitmap bitmap = loadThumb(grid, grid.thumbUrl);
            reset();
            setBitmap(bitmap);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Copies the mask each frame and draws the image onto the copy with SRC_IN, so the image
        // shows only where the mask has alpha. The result is drawn at the view origin, since the
        // mask is loaded at the cell size.
        if (!maskEnabled || maskBitmap == null || maskBitmap.isRecycled()) {
            super.onDraw(canvas);
        } else {
            canvas.save();

            Bitmap bitmap = maskBitmap.copy(maskBitmap.getConfig(), true);
            Paint paint = new Paint();
            PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
            paint.setXfermode(xfermode);

            Canvas maskCanvas = new Canvas(bitmap);
            drawBitmap(maskCanvas, paint);

            canvas.drawBitmap(bitmap, new Matrix(), null);

            canvas.restore();
        }
    }

    /**
     * Index 0 is drawn first and offered touches last, so overlapping cells added later get
     * touches before this one.
     */
    protected void sendToBack() {
        ViewGroup group = (ViewGroup) getParent();
        if (group != null && group.getChildAt(0) != this) {
            group.removeView(this);
            group.addView(this, 0);
        }
    }

    @Override
    protected void onTouchUp(int x, int y) {
        super.onTouchUp(x, y);
        sendToBack();
        maskEnabled = true;

        // Only a touch that never passed the slop counts as a click.
        if (!moved && extraClickListener != null) {
            extraClickListener.extraOnClick(this, x, y, hasImage());
        }
    }

    @Override
    protected void onTouchDown(int x, int y) {
        sendToBack();
        // Shows the whole image while it is being moved.
        maskEnabled = false;
        super.onTouchDown(x, y);
    }

    @Override
    protected void onDeselected() {
        super.onDeselected();
        maskEnabled = true;
    }

    @Override
    protected boolean isTransparentTouch(MotionEvent event) {
        return isMaskTransparentAt(event.getX(), event.getY());
    }

    /**
     * Without an image or a live mask the touch is kept (returns false), so empty cells stay
     * tappable. Points outside the mask count as transparent.
     */
    protected boolean isMaskTransparentAt(float x, float y) {
        if (!hasImage() || maskBitmap == null) {
            return false;
        } else if (maskBitmap.isRecycled()) {
            return false;
        } else if (x < 0 || y < 0 || x > maskBitmap.getWidth() || y > maskBitmap.getHeight()) {
            return true;
        }

        int w = getWidth(), h = getHeight();
        if (w <= 0 || h <= 0) {
            return true;
        }

        // rounding may land on the edge, keep the pixel inside the mask
        int px = Math.min(Math.round(x), maskBitmap.getWidth() - 1), py = Math.min(Math.round(y), maskBitmap.getHeight() - 1);
        return Color.alpha(maskBitmap.getPixel(px, py)) < alphaThreshold;
    }

    public void removeThumbFromCache(Context context) {
        if (grid != null) {
            ImageLoader.removeFromCache(context, ImageDownloader.Scheme.FILE.wrap(grid.thumbUrl), imageSize);
        }
    }

    public static interface OnExtraClickListener {
        void extraOnClick(View v, float x, float y, boolean hasImage);
    }
}
