package com.torrorex.photo.editor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/**
 * The XproII look: cross-processed: strong greens, yellow highlights.
 */
public class XproIIFilter extends GPUImageColorMatrixFilter {

    public XproIIFilter(Context context) {
        super(1.0f, new float[]{1.15,0,-0.10,0, 0.05,1.20,-0.05,0, -0.05,0,0.90,0, 0,0,0,1});
    }
}
