/*
 * Builds a colour-matrix filter at full intensity; pure white maps to about 0.95, 1.10, 1.35,
 * favouring blue, and alpha stays unchanged.
 */
package com.torrorex.photo.editor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/**
 * The Hudson look: cool and bright.
 */
public class HudsonFilter extends GPUImageColorMatrixFilter {

    public HudsonFilter(Context context) {
        super(1.0f, new float[]{0.90f,0f,0.05f,0f,0.05f,1.00f,0.05f,0f,0.05f,0.10f,1.20f,0f,0f,0f,0f,1f});
    }
}
