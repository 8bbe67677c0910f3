package com.torrorex.photo.editor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/**
 * The Walden look: yellow wash.
 */
public class WaldenFilter extends GPUImageColorMatrixFilter {

    public WaldenFilter(Context context) {
        super(1.0f, new float[]{1.10,0.05,0,0, 0.05,1.10,0,0, 0.10,0.10,0.85,0, 0,0,0,1});
    }
}
