/*
 * Builds a colour-matrix filter at full intensity; pure white maps to about 1.10, 1.00, 0.80
 * before clamping, and alpha stays unchanged.
 */
package com.torrorex.photo.editor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/**
 * The Earlybird look: sepia-warm, soft.
 */
public class EarlybirdFilter extends GPUImageColorMatrixFilter {

    public EarlybirdFilter(Context context) {
        super(1.0f, new float[]{0.95f,0.10f,0.05f,0f,0.10f,0.85f,0.05f,0f,0.05f,0.05f,0.70f,0f,0f,0f,0f,1f});
    }
}
