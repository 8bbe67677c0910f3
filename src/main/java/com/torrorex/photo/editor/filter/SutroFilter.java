/*
 * Builds a colour-matrix filter at full intensity; pure white maps to about 1.05, 0.75, 0.90, so
 * green drops, and alpha stays unchanged.
 */
package com.torrorex.photo.editor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/**
 * The Sutro look: dark purple-brown.
 */
public class SutroFilter extends GPUImageColorMatrixFilter {

    public SutroFilter(Context context) {
        super(1.0f, new float[]{0.90f,0.05f,0.10f,0f,0f,0.75f,0f,0f,0.05f,0.05f,0.80f,0f,0f,0f,0f,1f});
    }
}
