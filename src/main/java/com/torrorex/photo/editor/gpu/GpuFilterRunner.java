/*
 * Renders a bitmap through a GPUImage filter, using a FilterRenderer sized to that bitmap.
 */
package com.torrorex.photo.editor.gpu;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GpuFilterRunner {
    public static Bitmap applyFilter(Context context, GPUImageFilter gpuImage, Bitmap bitmap) {
        // This early return skips the finally block, so the filter is not destroyed on this path.
        if (context == null || bitmap == null) {
            return bitmap;
        }
        FilterRenderer renderer = null;
        try {
            renderer = new FilterRenderer(bitmap.getWidth(), bitmap.getHeight(), gpuImage);
            renderer.setImageBitmap(bitmap, false);
            bitmap = renderer.getBitmap();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e2) {
            e2.printStackTrace();
        } finally {
            // release the filter and the renderer whatever happened
            if (gpuImage != null) {
                gpuImage.destroy();
            }
            if (renderer != null) {
                renderer.destroy();
            }
        }

        return bitmap;
    }
}
