package com.torrorex.photo.editor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/**
 * The Inkwell look: black and white.
 */
public class InkwellFilter extends GPUImageColorMatrixFilter {

    public InkwellFilter(Context context) {
        super(1.0f, new float[]{0.30,0.30,0.30,0, 0.59,0.59,0.59,0, 0.11,0.11,0.11,0, 0,0,0,1});
    }
}
