package com.torrorex.photo.editor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/**
 * The Brannan look: high contrast, yellowed.
 */
public class BrannanFilter extends GPUImageColorMatrixFilter {

    public BrannanFilter(Context context) {
        super(1.0f, new float[]{1.20,0.05,0,0, 0.05,1.10,0,0, 0,0,0.85,0, 0,0,0,1});
    }
}
