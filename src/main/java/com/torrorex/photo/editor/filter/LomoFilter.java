/*
 * Builds a colour-matrix filter at full intensity; each group sums to 1.0, so greys stay grey
 * while channel differences grow 1.45 times.
 */
package com.torrorex.photo.editor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/**
 * The Lomo look: strong saturation.
 */
public class LomoFilter extends GPUImageColorMatrixFilter {

    public LomoFilter(Context context) {
        super(1.0f, new float[]{1.30f,-0.15f,-0.15f,0f,-0.15f,1.30f,-0.15f,0f,-0.15f,-0.15f,1.30f,0f,0f,0f,0f,1f});
    }
}
