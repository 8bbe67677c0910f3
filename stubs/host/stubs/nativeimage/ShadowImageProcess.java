/*
 * Stand-in for the photo editor's native image library, which can't be had: under Robolectric, the host here,
 * this shadow implements the native methods of the project's class in Java (robolectric.properties lists it).
 */
package stubs.nativeimage;

import static stubs.nativeimage.Pixels.*;

import com.torrorex.photo.face.ImageProcess;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = ImageProcess.class, isInAndroidSdk = false)
public class ShadowImageProcess {

    /**
     * Skin beauty: smooths skin (an edge-keeping blur mixed in by maxNum percent) and whitens it
     * by miniNum percent; type 110 only whitens, 111 only smooths, others do both.
     */
    @Implementation
    protected static void skinimage(int[] data, int m, int n, int miniNum, int maxNum, int type) {
        if (type != 110) {
            int[] smooth = data.clone();
            ShadowImageMath.bilateral(smooth, m, n, 2);
            double t = Math.max(0, Math.min(100, type == 111 ? Math.max(maxNum, miniNum) : maxNum)) / 100.0;
            for (int i = 0; i < m * n; i++) data[i] = mix(data[i], smooth[i], t);
        }
        if (type != 111) {
            double beta = 1 + Math.max(0, Math.min(100, type == 110 ? Math.max(maxNum, miniNum) : miniNum)) / 20.0;
            double k = Math.log(beta);
            for (int i = 0; i < m * n; i++) {
                int c = data[i];
                data[i] = argb(c, 255 * Math.log(r(c) / 255.0 * (beta - 1) + 1) / k,
                        255 * Math.log(g(c) / 255.0 * (beta - 1) + 1) / k, 255 * Math.log(b(c) / 255.0 * (beta - 1) + 1) / k);
            }
        }
    }

    @Implementation
    protected static void GuassBlur(int[] data, int m, int n, int miniNum, float sigma) {
        gaussian(data, m, n, Math.max(sigma, miniNum / 2f));
    }
}
