/*
 * Builds a colour-matrix filter at full intensity; pure white maps to about 1.30, 1.05, 0.70, and
 * alpha stays unchanged.
 */
package com.torrorex.photo.editor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/**
 * The LordKelvin look: orange glow.
 */
public class LordKelvinFilter extends GPUImageColorMatrixFilter {

    public LordKelvinFilter(Context context) {
        super(1.0f, new float[]{1.20f,0.10f,0f,0f,0.05f,1.00f,0f,0f,0f,0f,0.70f,0f,0f,0f,0f,1f});
    }
}
