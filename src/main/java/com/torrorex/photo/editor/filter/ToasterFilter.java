/*
 * Builds a colour-matrix filter at full intensity; pure white maps to about 1.35, 1.00, 0.75
 * before clamping; alpha is unchanged.
 */
package com.torrorex.photo.editor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/**
 * The Toaster look: burnt orange.
 */
public class ToasterFilter extends GPUImageColorMatrixFilter {

    public ToasterFilter(Context context) {
        super(1.0f, new float[]{1.25f,0.10f,0f,0f,0.05f,0.95f,0f,0f,0f,0f,0.75f,0f,0f,0f,0f,1f});
    }
}
