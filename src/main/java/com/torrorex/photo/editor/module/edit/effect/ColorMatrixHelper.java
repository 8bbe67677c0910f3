package com.torrorex.photo.editor.module.edit.effect;

import android.graphics.ColorMatrix;

/**
 * Brightness and contrast steps for a ColorMatrix; values are offsets from 0 (no change), -255..255
 * for brightness and -100..100 (percent) for contrast.
 */
final class ColorMatrixHelper {

    static void applyBrightness(ColorMatrix matrix, int brightness) {
        ColorMatrix step = new ColorMatrix(new float[]{
                1, 0, 0, 0, brightness,
                0, 1, 0, 0, brightness,
                0, 0, 1, 0, brightness,
                0, 0, 0, 1, 0});
        matrix.postConcat(step);
    }

    static void applyContrast(ColorMatrix matrix, int contrast) {
        float scale = 1f + contrast / 100f;
        float offset = 128f * (1f - scale);
        ColorMatrix step = new ColorMatrix(new float[]{
                scale, 0, 0, 0, offset,
                0, scale, 0, 0, offset,
                0, 0, scale, 0, offset,
                0, 0, 0, 1, 0});
        matrix.postConcat(step);
    }
}
