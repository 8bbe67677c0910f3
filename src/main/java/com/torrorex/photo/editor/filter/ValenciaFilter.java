/*
 * Builds a colour-matrix filter at full intensity; pure white maps to about 1.18, 1.08, 0.98
 * before clamping, and alpha stays unchanged.
 */
package com.torrorex.photo.editor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/**
 * The Valencia look: warm faded.
 */
public class ValenciaFilter extends GPUImageColorMatrixFilter {

    public ValenciaFilter(Context context) {
        super(1.0f, new float[]{1.10f,0.05f,0.03f,0f,0.05f,1.00f,0.03f,0f,0.03f,0.05f,0.90f,0f,0f,0f,0f,1f});
    }
}
