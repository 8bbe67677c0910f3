/*
 * Builds a colour-matrix filter at full intensity; the three colour groups share one weighting, so
 * every output channel is equal and the image turns grey.
 */
package com.torrorex.photo.editor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/**
 * The Inkwell look: black and white.
 */
public class InkwellFilter extends GPUImageColorMatrixFilter {

    public InkwellFilter(Context context) {
        super(1.0f, new float[]{0.30f,0.59f,0.11f,0f,0.30f,0.59f,0.11f,0f,0.30f,0.59f,0.11f,0f,0f,0f,0f,1f});
    }
}
