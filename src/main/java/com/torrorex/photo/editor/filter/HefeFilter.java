/*
 * Builds a colour-matrix filter at full intensity; pure white maps to about 1.15, 1.00, 0.80, and
 * alpha stays unchanged.
 */
package com.torrorex.photo.editor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/**
 * The Hefe look: saturated and warm.
 */
public class HefeFilter extends GPUImageColorMatrixFilter {

    public HefeFilter(Context context) {
        super(1.0f, new float[]{1.25f,-0.05f,-0.05f,0f,-0.05f,1.10f,-0.05f,0f,-0.10f,-0.05f,0.95f,0f,0f,0f,0f,1f});
    }
}
