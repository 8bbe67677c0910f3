package com.torrorex.photo.editor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/**
 * The Hudson look: cool and bright.
 */
public class HudsonFilter extends GPUImageColorMatrixFilter {

    public HudsonFilter(Context context) {
        super(1.0f, new float[]{0.90,0,0.05,0, 0.05,1.00,0.05,0, 0.05,0.10,1.20,0, 0,0,0,1});
    }
}
