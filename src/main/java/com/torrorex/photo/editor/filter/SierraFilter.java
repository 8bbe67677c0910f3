/*
 * Builds a colour-matrix filter at full intensity; pure white maps to about 1.01, 1.01, 0.96, so
 * the brightness barely changes.
 */
package com.torrorex.photo.editor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/**
 * The Sierra look: faded, low contrast.
 */
public class SierraFilter extends GPUImageColorMatrixFilter {

    public SierraFilter(Context context) {
        super(1.0f, new float[]{0.85f,0.08f,0.08f,0f,0.08f,0.85f,0.08f,0f,0.08f,0.08f,0.80f,0f,0f,0f,0f,1f});
    }
}
