package com.torrorex.photo.editor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/**
 * The LordKelvin look: orange glow.
 */
public class LordKelvinFilter extends GPUImageColorMatrixFilter {

    public LordKelvinFilter(Context context) {
        super(1.0f, new float[]{1.20,0.10,0,0, 0.05,1.00,0,0, 0,0,0.70,0, 0,0,0,1});
    }
}
