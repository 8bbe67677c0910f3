package com.torrorex.photo.editor.ui.view;

import android.graphics.Bitmap;

/**
 * Fits the bitmap of a RotateImageView once the view is laid out: the image is scaled to fit the
 * view, the working size and the crop size are the scaled image, and it is drawn centred
 * vertically (offsetY).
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
        if (src == null || src.isRecycled()) {
            return;
        }
        if (v.getWidth() <= 0 || v.getHeight() <= 0) {
            // Not laid out yet: try again after the next layout pass.
            v.post(this);
            return;
        }
        float scale = Math.min((float) v.getWidth() / src.getWidth(), (float) v.getHeight() / src.getHeight());
        v.imageWidth = src.getWidth();
        v.imageHeight = src.getHeight();
        v.viewWidth = v.cropWidth = Math.max(1, (int) (src.getWidth() * scale));
        v.viewHeight = v.cropHeight = Math.max(1, (int) (src.getHeight() * scale));
        v.bitmap = Bitmap.createScaledBitmap(src, v.viewWidth, v.viewHeight, true);
        v.isLandscape = v.cropWidth > v.cropHeight;
        v.baseRadius = Math.sqrt(v.cropWidth * v.cropWidth / 4.0 + v.cropHeight * v.cropHeight / 4.0);
        double angle = Math.toDegrees(Math.acos((v.cropWidth / 2.0) / v.baseRadius));
        v.baseAngle = v.isLandscape ? 90 - angle : angle;
        v.offsetY = (v.getHeight() - v.viewHeight) / 2f;
        v.imageMatrix.setTranslate(0, v.offsetY);
        v.savedMatrix.set(v.imageMatrix);
        v.workMatrix.reset();
        v.invalidate();
    }
}
