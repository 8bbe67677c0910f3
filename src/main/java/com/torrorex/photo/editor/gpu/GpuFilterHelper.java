/*
 * Static pass-through that hands its three arguments unchanged to GpuFilterRunner.applyFilter and
 * returns its result.
 */
package com.torrorex.photo.editor.gpu;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GpuFilterHelper {
    public static Bitmap apply(Context context, GPUImageFilter gpuImage, Bitmap bitmap) {
        return GpuFilterRunner.applyFilter(context, gpuImage, bitmap);
    }
}
