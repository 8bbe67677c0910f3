/*
 * Builds a colour-matrix filter at full intensity; pure white maps to about 1.25, 1.15, 0.85, so
 * blue drops, and alpha stays unchanged.
 */
package com.torrorex.photo.editor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/**
 * The Brannan look: high contrast, yellowed.
 */
public class BrannanFilter extends GPUImageColorMatrixFilter {

    public BrannanFilter(Context context) {
        super(1.0f, new float[]{1.20f,0.05f,0f,0f,0.05f,1.10f,0f,0f,0f,0f,0.85f,0f,0f,0f,0f,1f});
    }
}
