package com.torrorex.photo.editor.ui.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

/**
 * Fits the bitmap of a RotateImageView once the view is laid out: the image is scaled into the
 * view and centred on a view-sized canvas, the crop size is the scaled image and the matrices
 * start from identity.
 */
final class FitImageTask implements Runnable {
    final RotateImageView view;

    FitImageTask(RotateImageView view) {
        this.view = view;
    }

    @Override
    public void run() {
        RotateImageView v = view;
        Bitmap src = v.bitmap;
        if (src == null || src.isRecycled() || v.getWidth() <= 0 || v.getHeight() <= 0) {
            return;
        }
        v.viewWidth = v.getWidth();
        v.viewHeight = v.getHeight();
        v.imageWidth = src.getWidth();
        v.imageHeight = src.getHeight();
        float scale = Math.min((float) v.viewWidth / v.imageWidth, (float) v.viewHeight / v.imageHeight);
        v.cropWidth = Math.max(1, (int) (v.imageWidth * scale));
        v.cropHeight = Math.max(1, (int) (v.imageHeight * scale));
        Bitmap fitted = Bitmap.createBitmap(v.viewWidth, v.viewHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(fitted);
        canvas.drawColor(Color.TRANSPARENT);
        int left = (v.viewWidth - v.cropWidth) / 2;
        int top = (v.viewHeight - v.cropHeight) / 2;
        canvas.drawBitmap(src, null, new Rect(left, top, left + v.cropWidth, top + v.cropHeight), null);
        v.bitmap = fitted;
        v.isLandscape = v.cropWidth > v.cropHeight;
        v.baseRadius = Math.sqrt(v.cropWidth * v.cropWidth / 4.0 + v.cropHeight * v.cropHeight / 4.0);
        double angle = Math.toDegrees(Math.acos((v.cropWidth / 2.0) / v.baseRadius));
        v.baseAngle = v.isLandscape ? 90 - angle : angle;
        v.offsetY = 0;
        v.imageMatrix.reset();
        v.savedMatrix.reset();
        v.workMatrix.reset();
        v.invalidate();
    }
}
