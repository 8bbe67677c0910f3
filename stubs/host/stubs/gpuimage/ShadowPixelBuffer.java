/*
 * Stand-in for GPUImage's offscreen renderer (jp.co.cyberagent.android.gpuimage.PixelBuffer), which needs EGL and a
 * GPU that this host lacks: a Robolectric shadow whose getBitmap draws the renderer's image through the renderer's
 * filter with android.graphics, as glrenderer.SoftwareGLCanvas stands in for the gallery's GL. The filters that the
 * editor uses are colour-matrix filters: their matrix and intensity become an android.graphics.ColorMatrix. Any other
 * filter (the plain GPUImageFilter among them) gives the image unchanged.
 */
package stubs.gpuimage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

@Implements(className = "jp.co.cyberagent.android.gpuimage.PixelBuffer", isInAndroidSdk = false)
public class ShadowPixelBuffer {
    private int width;
    private int height;
    private GLSurfaceView.Renderer renderer;

    @Implementation
    protected void __constructor__(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Implementation
    protected void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
    }

    @Implementation
    protected Bitmap getBitmap() {
        Bitmap image = ((ShadowGPUImageRenderer) Shadow.extract(renderer)).image;
        GPUImageFilter filter = ReflectionHelpers.getField(renderer, "filter");
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        if (filter instanceof GPUImageColorMatrixFilter) {
            // the shader's "colour * colorMatrix", mixed with the colour by intensity: output j = sum over i of colour i * matrix[4j + i]
            float[] gl = ReflectionHelpers.getField(filter, "colorMatrix");
            float intensity = ReflectionHelpers.getField(filter, "intensity");
            float[] m = new float[20];
            for (int j = 0; j < 4; j++) {
                for (int i = 0; i < 4; i++) {
                    m[5 * j + i] = intensity * gl[4 * j + i] + (1 - intensity) * (i == j ? 1 : 0);
                }
            }
            paint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(m)));
        }
        new Canvas(out).drawBitmap(image, null, new Rect(0, 0, width, height), paint);
        return out;
    }

    @Implementation
    protected void destroy() {
    }
}
