/*
 * Stand-in for GPUImage's offscreen renderer (jp.co.cyberagent.android.gpuimage.PixelBuffer), which needs EGL and a
 * GPU that this host lacks: a Robolectric shadow whose getBitmap draws the renderer's image through the renderer's
 * filter with android.graphics, as glrenderer.SoftwareGLCanvas stands in for the gallery's GL. The colour-matrix
 * filters (the editor's looks, sepia) and brightness and contrast become an android.graphics.ColorMatrix, the vignette
 * is mixed in per pixel as its shader does; any other filter (the plain GPUImageFilter among them) gives the image
 * unchanged.
 */
package stubs.gpuimage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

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
        ColorMatrix matrix = colorMatrix(filter);
        if (matrix != null) {
            paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        }
        new Canvas(out).drawBitmap(image, null, new Rect(0, 0, width, height), paint);
        if (filter instanceof GPUImageVignetteFilter) {
            vignette(out, filter);
        }
        return out;
    }

    @Implementation
    protected void destroy() {
    }

    /** The filter's shader as a colour matrix (its values on a 0..255 scale), or null for none. */
    private static ColorMatrix colorMatrix(GPUImageFilter filter) {
        float[] m = new ColorMatrix().getArray();
        if (filter instanceof GPUImageColorMatrixFilter) {
            // the shader's "colour * colorMatrix", mixed with the colour by intensity: output j = sum over i of colour i * matrix[4j + i]
            float[] gl = ReflectionHelpers.getField(filter, "colorMatrix");
            float intensity = ReflectionHelpers.getField(filter, "intensity");
            for (int j = 0; j < 4; j++) {
                for (int i = 0; i < 4; i++) {
                    m[5 * j + i] = intensity * gl[4 * j + i] + (1 - intensity) * (i == j ? 1 : 0);
                }
            }
        } else if (filter instanceof GPUImageBrightnessFilter) {
            float brightness = ReflectionHelpers.getField(filter, "brightness");
            m[4] = m[9] = m[14] = brightness * 255;
        } else if (filter instanceof GPUImageContrastFilter) {
            float contrast = ReflectionHelpers.getField(filter, "contrast");
            m[0] = m[6] = m[12] = contrast;
            m[4] = m[9] = m[14] = (1 - contrast) * 127.5f;
        } else {
            return null;
        }
        return new ColorMatrix(m);
    }

    /** Mixes each pixel towards the vignette colour by smoothstep(start, end, its distance from the centre). */
    private static void vignette(Bitmap out, GPUImageFilter filter) {
        PointF center = ReflectionHelpers.getField(filter, "vignetteCenter");
        float[] color = ReflectionHelpers.getField(filter, "vignetteColor");
        float start = ReflectionHelpers.getField(filter, "vignetteStart");
        float end = ReflectionHelpers.getField(filter, "vignetteEnd");
        int w = out.getWidth(), h = out.getHeight();
        int[] pixels = new int[w * h];
        out.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                double d = Math.hypot((x + 0.5) / w - center.x, (y + 0.5) / h - center.y);
                double t = Math.max(0, Math.min(1, (d - start) / (end - start)));
                double p = t * t * (3 - 2 * t);
                int c = pixels[y * w + x], rgb = 0;
                for (int k = 0; k < 3; k++) {
                    int v = (c >> (16 - 8 * k)) & 0xff;
                    rgb |= (int) Math.round(v + (color[k] * 255 - v) * p) << (16 - 8 * k);
                }
                pixels[y * w + x] = 0xff000000 | rgb;
            }
        }
        out.setPixels(pixels, 0, w, 0, 0, w, h);
    }
}
