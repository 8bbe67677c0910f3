package com.torrorex.photo.editor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/**
 * The Nashville look: pink-blue pastel.
 */
public class NashvilleFilter extends GPUImageColorMatrixFilter {

    public NashvilleFilter(Context context) {
        super(1.0f, new float[]{1.05,0.05,0.10,0, 0.05,0.90,0.05,0, 0.05,0.05,1.05,0, 0,0,0,1});
    }
}
