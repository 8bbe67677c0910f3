package com.torrorex.photo.editor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/**
 * The Sutro look: dark purple-brown.
 */
public class SutroFilter extends GPUImageColorMatrixFilter {

    public SutroFilter(Context context) {
        super(1.0f, new float[]{0.90,0.05,0.10,0, 0,0.75,0,0, 0.05,0.05,0.80,0, 0,0,0,1});
    }
}
