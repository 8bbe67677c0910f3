/*
 * Fits a bitmap inside the screen size and lets the caller turn it by quarter turns, preview an
 * arbitrary angle with a zoom that keeps it filling its box, and flip it, then export the result
 * at source resolution. displayMatrix is what onDraw paints, savedMatrix holds the committed
 * state, and rotateMatrix is rebuilt from savedMatrix on each call. srcScale, rotateScale and
 * angleScale record every zoom so getResultBitmap can divide them out. setBitmap must run first,
 * since the other methods rely on the sizes and angles it computes.
 */
package com.torrorex.photo.editor.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * 图片旋转
 */
public class RotateImageView2 extends ImageView {

    public static final int FLIP_HORIZONTAL = 0;
    public static final int FLIP_VERTICAL = 1;

    Bitmap bitmap;
    Matrix displayMatrix = new Matrix();
    private Context context;
    /**
     * Zoom factors applied so far: srcScale from fitting, rotateScale from quarter turns,
     * angleScale from the current angle preview.
     */
    float srcScale = 1f;
    float rotateScale = 1f;
    float angleScale = 1f;
    /**
     * Committed transform; rotateByAngle never writes it, so each angle preview replaces the last
     * one.
     */
    Matrix savedMatrix = new Matrix();
    Matrix rotateMatrix = new Matrix();
    int screenWidth;
    int screenHeight;
    //缩放后的图片宽高
    int scaledWidth;
    int scaledHeight;
    private boolean swapped;
    //原始图片宽高
    int srcWidth, srcHeight;
    //旋转角度原点到图片距离
    double baseRadius = 0;
    /**
     * Angle in degrees between the half-diagonal and the short axis of the scaled image: for
     * 800x600, baseRadius is 500 and acos(400 / 500) = 36.87 becomes 90 - 36.87 = 53.13; a 600x800
     * image gives 53.13 directly.
     */
    double baseAngle;
    private boolean isLandscape;

    public RotateImageView2(Context context) {
        super(context);
        this.context = context;
    }

    public RotateImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public RotateImageView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void setBitmap(Bitmap b) {
        this.bitmap = b;
        srcWidth = bitmap.getWidth();
        srcHeight = bitmap.getHeight();
        // Fits to the display size, not to this view's own size.
        WindowManager windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        screenHeight = windowManager.getDefaultDisplay().getHeight();

        Log.e("123", "srcWidth:" + srcWidth + " srcHeight:" + srcHeight);
        Log.e("123", "widthScreen:" + screenWidth + " heightScreen:" + screenHeight);

        // Resets matrix, zoom factors and turn parity, so a new bitmap starts unrotated.
        displayMatrix = new Matrix();
        rotateScale = 1f;
        angleScale = 1f;
        swapped = false;
        // Fits inside the screen: for a 1080x1920 screen and a 2000x1000 image, the image ratio is
        // wider, so srcScale is 1080 / 2000 = 0.54, giving 1080x540 centred with deltaY 690.
        if ((float) screenWidth / screenHeight > (float) srcWidth / srcHeight) {
            srcScale = (float) screenHeight / srcHeight;
        } else {
            srcScale = (float) screenWidth / srcWidth;
        }

// 保存不失真的图片
        displayMatrix.postScale(srcScale, srcScale);
        scaledWidth = (int) (srcWidth * srcScale);
        scaledHeight = (int) (srcHeight * srcScale);

        int deltaX = (screenWidth - scaledWidth) / 2;
        int deltaY = (screenHeight - scaledHeight) / 2;

        Log.e("123", "deltaX:" + deltaX + " deltaY:" + deltaY);
        displayMatrix.postTranslate(deltaX, deltaY);
        savedMatrix.set(displayMatrix);
        //任意角度旋转时需要重新设置缩放值
        baseRadius = Math.sqrt((scaledWidth / 2) * (scaledWidth / 2) + (scaledHeight / 2) * (scaledHeight / 2));
        double baseRadius0 = scaledWidth / 2;
        baseAngle = Math.acos(baseRadius0 / baseRadius);
        isLandscape = scaledWidth > scaledHeight;
        baseAngle = Math.toDegrees(baseAngle);
        if (isLandscape) {
            baseAngle = 90 - baseAngle;
        }
        invalidate();
    }

    public void rotateBy(int angle) {
        angleScale = 1;
        if (displayMatrix != null) {
            // Each call assumes a quarter turn and toggles parity: a 1080x540 image gets scale 2.0
            // first and 0.5 next, so rotateScale goes 2.0 then back to 1.0.
            swapped = !swapped;
            float scale;
            if (swapped) {
                scale = (float) scaledWidth / scaledHeight;
            } else {
                scale = (float) scaledHeight / scaledWidth;
            }
            // Starting from savedMatrix drops any pending angle preview, which is why angleScale
            // was reset to 1.
            rotateMatrix.set(savedMatrix);
            rotateMatrix.postRotate(angle, screenWidth / 2, screenHeight / 2);
            rotateMatrix.postScale(scale, scale, screenWidth / 2, screenHeight / 2);
            rotateScale = rotateScale * scale;
            displayMatrix.set(rotateMatrix);
            savedMatrix.set(displayMatrix);
            invalidate();
        }
    }

    public void rotateByAngle(int angle) {
        if (displayMatrix != null) {
            double currentAngle;
            if (angle < 0) {
                currentAngle = baseAngle + angle;
            } else {
                currentAngle = baseAngle - angle;
            }
            // Zoom for an angle: with 800x600, baseAngle 53.13 and baseRadius 500, angle 0 gives
            // 0.6 × 500 / 300 = 1, and angle 10 gives cos(43.13) × 500 / 300 ≈ 1.216.
            double radius = Math.cos(Math.toRadians(currentAngle)) * baseRadius;
            float scale = (float) radius / (isLandscape ? scaledHeight / 2 : scaledWidth / 2);

            rotateMatrix.set(savedMatrix);
            rotateMatrix.postRotate(angle, screenWidth / 2, screenHeight / 2);
            rotateMatrix.postScale(scale, scale, screenWidth / 2, screenHeight / 2);
            // Replaced rather than multiplied, since the preview always starts again from
            // savedMatrix.
            angleScale = scale;
            displayMatrix.set(rotateMatrix);
            invalidate();
        }

    }

    public void flip(int direction) {
        if (displayMatrix != null) {
            // Starts from savedMatrix, so a pending angle preview is dropped and the flip is
            // committed; mirroring adds no zoom, so no scale factor changes.
            rotateMatrix.set(savedMatrix);
            if (direction == FLIP_VERTICAL) {
                rotateMatrix.postScale(1, -1f, screenWidth / 2, screenHeight / 2);
            } else {
                rotateMatrix.postScale(-1f, 1, screenWidth / 2, screenHeight / 2);
            }

            displayMatrix.set(rotateMatrix);
            savedMatrix.set(displayMatrix);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (displayMatrix != null) {
            canvas.save();
            canvas.drawBitmap(this.bitmap, displayMatrix, null);
            canvas.restore();
        }
    }

    public Bitmap getResultBitmap() {
        // Shadows the field; null is returned if createBitmap fails below.
        Bitmap bitmap = null;
        if (displayMatrix == null) {
            bitmap = this.bitmap;
        } else {
            Log.e("123", "srcScale:" + srcScale + "  rotateScale:" + rotateScale + "  angleScale:" + angleScale);
            // Divides out all display scales so the output returns to source resolution. This
            // works on a copy, so displayMatrix and later calls are unaffected.
            Matrix resultMatrix = new Matrix(displayMatrix);
            resultMatrix.postScale(1 / srcScale / rotateScale / angleScale, 1 / srcScale / rotateScale / angleScale);
            try {
                // Maps the whole source through the unscaled matrix; createBitmap sizes the output
                // to the mapped bounds.
                bitmap = Bitmap.createBitmap(this.bitmap, 0, 0, srcWidth, srcHeight, resultMatrix, false);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

}
