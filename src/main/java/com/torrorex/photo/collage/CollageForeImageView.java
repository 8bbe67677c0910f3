/*
 * Shows a collage foreground image and reports a click only when the touch lands on a mostly
 * opaque pixel. loadImage picks an asset or file loader and hands the result to setImageBitmap,
 * which caches the bitmap and its size. onTouchEvent then maps the down position into bitmap
 * pixels with mapToBitmap and tests that pixel's alpha before calling the listener.
 */
package com.torrorex.photo.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.torrorex.musicalbum.bitmap.ImageUtils;
import com.torrorex.photo.collage.util.FileUtil;
import com.torrorex.photo.editor.util.BitmapUtils;

import java.io.File;

/**
 * 可以区分透明与是否点中
 */
public class CollageForeImageView extends ImageView {
    /**
     * Alpha cut-off: round(0.8 * 255) = 204, so a pixel with alpha 203 or less counts as
     * transparent and the touch passes through.
     */
    private final int alphaThreshold = (int) Math.round(0.8 * 255);
    private Bitmap bitmap;
    /**
     * Bitmap width and height, cached by setImageBitmap; onTouchEvent ignores touches until both
     * are positive.
     */
    private Point imageSize = new Point(0, 0);
    private OnUpperClickListener listener;
    /**
     * Reused by mapToBitmap, which writes the mapped point here and returns this same object; (-1,
     * -1) marks a touch outside the image.
     */
    private Point touchPoint = new Point(0, 0);

    public void setListener(OnUpperClickListener listener) {
        this.listener = listener;
    }

    public CollageForeImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CollageForeImageView(Context context) {
        this(context, null, 0);
    }

    public CollageForeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void loadImage(Context context, String imgPath, int width, int height) {
        Bitmap bitmap = null;
        // Exceptions from either loader are swallowed. A null result falls back to decoding an
        // existing local file, so an image that cannot be found ends as a cleared drawable.
        try {
            if (FileUtil.isRemotePath(imgPath)) {
                bitmap = BitmapUtils.loadAssetBitmap(context, imgPath, width, height);
            } else {
                bitmap = ImageUtils.loadBitmapWithRotation(imgPath);
            }
        } catch (Exception e) {
        }
        if (bitmap == null) {
            File imgFile = new File(imgPath);
            if (imgFile.exists()) {
                bitmap = ImageUtils.loadBitmapWithRotation(imgFile.getAbsolutePath());
            }
        }
        setImageBitmap(bitmap);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (this.bitmap != null) {
            super.setImageBitmap(bitmap);
            if (this.bitmap != null) {
                imageSize.x = this.bitmap.getWidth();
                imageSize.y = this.bitmap.getHeight();
            } else {
                imageSize.set(-1, -1);
            }
        } else {
            setImageDrawable(null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a single-finger down is examined, and the listener fires on it rather than on the
        // up; returning false here also means this view receives no further events of that
        // gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN && event.getPointerCount() == 1 && bitmap != null && !bitmap.isRecycled()
                && imageSize.x > 0 && imageSize.y > 0) {
            touchPoint = mapToBitmap(event.getX(), event.getY());
            if (touchPoint.x > 0 && touchPoint.y > 0) {
                boolean transparent = Color.alpha(bitmap.getPixel(touchPoint.x, touchPoint.y)) < alphaThreshold;
                if (!transparent && listener != null) {
                    listener.onClickUpper(this);
                }

                // Consuming only opaque hits lets a touch on a transparent area reach the views
                // underneath.
                return !transparent;
            }
        }

        return false;
    }

    private Point mapToBitmap(float x, float y) {
        float dx = x, dy = y;
        float scale;
        // Compares aspect ratios to find which side the image fills, as in a fit-center layout; on
        // the other axis the equal bars are removed. Example: a 200x100 bitmap in a 100x100 view
        // gives scale 2 and a 25 px bar, so a touch at (50, 50) maps to (100, 50).
        if ((float) bitmap.getWidth() / bitmap.getHeight() > (float) getWidth() / getHeight()) {
            // 横向铺满
            scale = (float) bitmap.getWidth() / getWidth();
            dx *= scale;
            dy -= (float) (getHeight() - bitmap.getHeight() / scale) / 2;
            dy *= scale;
        } else {
            // 纵向铺满
            scale = (float) bitmap.getHeight() / getHeight();
            dx -= (float) (getWidth() - bitmap.getWidth() / scale) / 2;
            dx *= scale;
            dy *= scale;
        }

        if (dx >= 0 && dx < imageSize.x && dy >= 0 && dy < imageSize.y) {
            touchPoint.set((int) dx, (int) dy);
        } else {
            touchPoint.set(-1, -1);
        }

        return touchPoint;
    }

    public interface OnUpperClickListener {

        public void onClickUpper(View view);
    }
}
