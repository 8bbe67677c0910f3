package com.torrorex.photo.editor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/**
 * The Hefe look: saturated and warm.
 */
public class HefeFilter extends GPUImageColorMatrixFilter {

    public HefeFilter(Context context) {
        super(1.0f, new float[]{1.25,-0.05,-0.05,0, -0.05,1.10,-0.05,0, -0.10,-0.05,0.95,0, 0,0,0,1});
    }
}
