/*
 * Builds a colour-matrix filter at full intensity; pure white maps to about 1.20, 1.05, 1.00
 * before clamping, and alpha stays unchanged.
 */
package com.torrorex.photo.editor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/**
 * The In1977 look: a warm pink fade.
 */
public class In1977Filter extends GPUImageColorMatrixFilter {

    public In1977Filter(Context context) {
        super(1.0f, new float[]{1.10f,0.05f,0.05f,0f,0.05f,0.95f,0.05f,0f,0.05f,0.05f,0.90f,0f,0f,0f,0f,1f});
    }
}
