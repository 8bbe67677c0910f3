/*
 * Builds a colour-matrix filter at full intensity; pure white maps to about 1.20, 1.00, 1.15
 * before clamping, and alpha stays unchanged.
 */
package com.torrorex.photo.editor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/**
 * The Nashville look: pink-blue pastel.
 */
public class NashvilleFilter extends GPUImageColorMatrixFilter {

    public NashvilleFilter(Context context) {
        super(1.0f, new float[]{1.05f,0.05f,0.10f,0f,0.05f,0.90f,0.05f,0f,0.05f,0.05f,1.05f,0f,0f,0f,0f,1f});
    }
}
