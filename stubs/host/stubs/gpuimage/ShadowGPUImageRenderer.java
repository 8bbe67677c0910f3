/*
 * Part of the stand-in for GPUImage's offscreen rendering (see ShadowPixelBuffer): a Robolectric shadow of
 * GPUImageRenderer that keeps the image that setImageBitmap hands it, which the real renderer would upload as a GL
 * texture on its next frame.
 */
package stubs.gpuimage;

import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "jp.co.cyberagent.android.gpuimage.GPUImageRenderer", isInAndroidSdk = false)
public class ShadowGPUImageRenderer {
    Bitmap image;

    @Implementation
    protected void setImageBitmap(Bitmap bitmap, boolean recycle) {
        image = bitmap;
    }
}
