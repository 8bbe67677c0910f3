package com.torrorex.photo.editor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/**
 * The Toaster look: burnt orange.
 */
public class ToasterFilter extends GPUImageColorMatrixFilter {

    public ToasterFilter(Context context) {
        super(1.0f, new float[]{1.25,0.10,0,0, 0.05,0.95,0,0, 0,0,0.75,0, 0,0,0,1});
    }
}
