/*
 * Shows a bitmap through imageMatrix and lets the caller preview an arbitrary rotation, flip it,
 * or turn it by quarter turns, then cut the result out at a crop size. savedMatrix holds the
 * committed transform; each operation rebuilds workMatrix from it, and only flips and quarter
 * turns write the result back, so an angle preview is replaced by the next call. Every transform
 * pivots on the view centre shifted down by offsetY. viewWidth, viewHeight, crop sizes,
 * baseRadius, baseAngle and offsetY must be set before these methods are called.
 */
package com.torrorex.photo.editor.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RotateImageView extends ImageView {

    Bitmap bitmap;
    Matrix imageMatrix = new Matrix();
    /**
     * Scratch matrix refilled from savedMatrix on every call, so operations replace each other
     * instead of stacking.
     */
    Matrix workMatrix = new Matrix();
    //矩阵缓冲
    Matrix savedMatrix = new Matrix();
    int viewWidth, viewHeight;
    int imageWidth, imageHeight;
    //旋转裁剪区域
    int cropWidth, cropHeight;
    /**
     * baseRadius and baseAngle feed the zoom that rotateWithScale applies for a given angle.
     */
    double baseRadius = 0;//任意角度旋转时的相关计算
    double baseAngle;
    private int rotationDegrees;
    boolean isLandscape;
    /**
     * Vertical shift of the pivot from the view centre, used by every transform here.
     */
    float offsetY;
    int FLIP_VERTICAL = 1;

    public RotateImageView(Context context) {
        super(context);
    }

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotateImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RotateImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setBitmap(Bitmap b) {
        this.bitmap = b;
        // post defers the fitting task to the view's message queue rather than running it inside
        // this call.
        post(new FitImageTask(this));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (imageMatrix != null) {
            canvas.save();
            canvas.drawBitmap(this.bitmap, imageMatrix, null);
            canvas.restore();
        }
    }


    public void rotateWithScale(int angle) {
        if (imageMatrix != null) {
            // Negative angles add to baseAngle and positive ones subtract; with baseAngle 60,
            // angle 15 gives 45, radius 0.707 × baseRadius, and with baseRadius 200 and a portrait
            // view 400 wide, scale 141.4 / 200 ≈ 0.707.
            double currentAngle = angle < 0 ? baseAngle + angle : baseAngle - angle;
            double radius = Math.cos(Math.toRadians(currentAngle)) * baseRadius;
            //横屏/竖屏图片取不同的缩放值
            float scale = (float) radius / (isLandscape ? viewHeight / 2 : viewWidth / 2);
            // The preview is not written to savedMatrix, so a later flip or quarter turn starts
            // from the state before it.
            workMatrix.set(savedMatrix);
            workMatrix.postRotate(angle, viewWidth / 2, viewHeight / 2 + offsetY);
            workMatrix.postScale(scale, scale, viewWidth / 2, viewHeight / 2 + offsetY);
            imageMatrix.set(workMatrix);
            invalidate();
        }
    }

    int ROTATE_CLOCKWISE = 2;
    private boolean swapped;

    public void flipImage(int direction) {
        if (imageMatrix != null) {
            workMatrix.set(savedMatrix);
            if (direction == FLIP_VERTICAL) {
                // The flip starts from savedMatrix, so any pending angle preview is dropped, and
                // the flip itself is committed.
                workMatrix.postScale(1f, -1f, viewWidth / 2, viewHeight / 2 + offsetY);
            } else {
                workMatrix.postScale(-1f, 1f, viewWidth / 2, viewHeight / 2 + offsetY);
            }
            imageMatrix.set(workMatrix);
            savedMatrix.set(imageMatrix);
            invalidate();
        }
    }

    public void rotateQuarter(int direction) {
        if (imageMatrix != null) {
            // Any direction other than ROTATE_CLOCKWISE turns by 270 degrees; the angle is applied
            // to the saved state, not accumulated in rotationDegrees.
            if (direction == ROTATE_CLOCKWISE) {
                rotationDegrees = 90;
            } else {
                rotationDegrees = 270;
            }
            // swapped toggles every call, and the crop is scaled by its own aspect ratio: a
            // 400x300 crop on the first call gets scale 1.333 and becomes 533x400.
            swapped = !swapped;
            float scale;
            if (swapped) {
                scale = (float) cropWidth / cropHeight;
            } else {
                scale = (float) cropHeight / cropWidth;
            }
            cropWidth = (int) (cropWidth * scale);
            cropHeight = (int) (cropHeight * scale);
            workMatrix.set(savedMatrix);
            workMatrix.postRotate(rotationDegrees, viewWidth / 2, viewHeight / 2 + offsetY);
            workMatrix.postScale(scale, scale, viewWidth / 2, viewHeight / 2 + offsetY);
            imageMatrix.set(workMatrix);
            savedMatrix.set(imageMatrix);
            invalidate();
        }
    }

    public Bitmap getBimap() {
        Bitmap result = null;
        if (imageMatrix == null) {
            result = this.bitmap;
        } else {
            // Renders a viewWidth x viewHeight region of the source through imageMatrix; the
            // bitmap must be at least that large or createBitmap throws.
            Bitmap cache = Bitmap.createBitmap(this.bitmap, 0, 0, viewWidth, viewHeight, imageMatrix, false);
            // When crop and rendered image share orientation the crop is centred as is; otherwise
            // width and height are exchanged, so a 800x600 render with a 300x400 crop takes the
            // 400x300 region at (200, 150).
            if ((cropWidth > cropHeight && cache.getWidth() > cache.getHeight()) ||
                    (cropWidth < cropHeight && cache.getWidth() < cache.getHeight())) {
                result = Bitmap.createBitmap(cache
                        , (cache.getWidth() - cropWidth) / 2
                        , (cache.getHeight() - cropHeight) / 2
                        , cropWidth, cropHeight);
            } else {

                int x = (cache.getWidth() - cropHeight) / 2;
                int width = (cache.getHeight() - cropWidth) / 2;

                int w = cropHeight + x;

                // If the exchanged rectangle does not fit inside the render, result stays null.
                if (w <= cache.getWidth() && cropWidth + width <= cache.getHeight()) {
                    result = Bitmap.createBitmap(cache, x, width, cropHeight, cropWidth);
                }
            }
            // createBitmap can return its source unchanged, so the render is recycled only when it
            // is not the returned bitmap.
            if (cache != null && cache != result) {
                cache.recycle();
            }
        }
        return result;
    }

}
