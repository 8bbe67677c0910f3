package com.torrorex.photo.editor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/**
 * The Valencia look: warm faded.
 */
public class ValenciaFilter extends GPUImageColorMatrixFilter {

    public ValenciaFilter(Context context) {
        super(1.0f, new float[]{1.10,0.05,0.03,0, 0.05,1.00,0.03,0, 0.03,0.05,0.90,0, 0,0,0,1});
    }
}
