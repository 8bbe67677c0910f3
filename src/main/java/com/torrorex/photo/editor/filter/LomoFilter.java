package com.torrorex.photo.editor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/**
 * The Lomo look: strong saturation.
 */
public class LomoFilter extends GPUImageColorMatrixFilter {

    public LomoFilter(Context context) {
        super(1.0f, new float[]{1.30,-0.15,-0.15,0, -0.15,1.30,-0.15,0, -0.15,-0.15,1.30,0, 0,0,0,1});
    }
}
