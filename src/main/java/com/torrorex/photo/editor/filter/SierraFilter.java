package com.torrorex.photo.editor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/**
 * The Sierra look: faded, low contrast.
 */
public class SierraFilter extends GPUImageColorMatrixFilter {

    public SierraFilter(Context context) {
        super(1.0f, new float[]{0.85,0.08,0.08,0, 0.08,0.85,0.08,0, 0.08,0.08,0.80,0, 0,0,0,1});
    }
}
