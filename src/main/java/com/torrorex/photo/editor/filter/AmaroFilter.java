package com.torrorex.photo.editor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/**
 * The Amaro look: brighter, cyan-lifted shadows.
 */
public class AmaroFilter extends GPUImageColorMatrixFilter {

    public AmaroFilter(Context context) {
        super(1.0f, new float[]{1.05,0,0,0, 0,1.10,0.05,0, 0,0.05,1.15,0, 0,0,0,1});
    }
}
