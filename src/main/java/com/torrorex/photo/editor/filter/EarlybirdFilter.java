package com.torrorex.photo.editor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/**
 * The Earlybird look: sepia-warm, soft.
 */
public class EarlybirdFilter extends GPUImageColorMatrixFilter {

    public EarlybirdFilter(Context context) {
        super(1.0f, new float[]{0.95,0.10,0.05,0, 0.10,0.85,0.05,0, 0.05,0.05,0.70,0, 0,0,0,1});
    }
}
