/*
 * Builds a colour-matrix filter at full intensity; pure white maps to about 1.05, 1.20, 0.85,
 * favouring green, and alpha stays unchanged.
 */
package com.torrorex.photo.editor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/**
 * The XproII look: cross-processed: strong greens, yellow highlights.
 */
public class XproIIFilter extends GPUImageColorMatrixFilter {

    public XproIIFilter(Context context) {
        super(1.0f, new float[]{1.15f,0f,-0.10f,0f,0.05f,1.20f,-0.05f,0f,-0.05f,0f,0.90f,0f,0f,0f,0f,1f});
    }
}
