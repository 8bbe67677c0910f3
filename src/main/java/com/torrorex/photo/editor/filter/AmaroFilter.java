/*
 * Builds a colour-matrix filter at full intensity; pure white maps to about 1.05, 1.15, 1.20
 * before clamping, and alpha stays unchanged.
 */
package com.torrorex.photo.editor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/**
 * The Amaro look: brighter, cyan-lifted shadows.
 */
public class AmaroFilter extends GPUImageColorMatrixFilter {

    public AmaroFilter(Context context) {
        super(1.0f, new float[]{1.05f,0f,0f,0f,0f,1.10f,0.05f,0f,0f,0.05f,1.15f,0f,0f,0f,0f,1f});
    }
}
