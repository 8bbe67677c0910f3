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
     * Skin beauty, read as the editor passes it: (1, smoothing level, whitening level). Whitening
     * passes (1, 1, 3|6|9), dermabrasion (1, 2|4|6, 1) and the senior skin effect both levels. The
     * smoothing is an edge-keeping blur mixed in by level / 6; the whitening lifts the tones on a
     * log curve that steepens with its level. The leading 1 is not read.
     */
    @Implementation
    protected static void skinimage(int[] data, int m, int n, int miniNum, int smoothLevel, int whiteLevel) {
        if (smoothLevel > 0) {
            int[] smooth = data.clone();
            ShadowImageMath.bilateral(smooth, m, n, smoothLevel > 2 ? 3 : 2);
            double t = Math.min(1, smoothLevel / 6.0);
            for (int i = 0; i < m * n; i++) data[i] = mix(data[i], smooth[i], t);
        }
        if (whiteLevel > 0) {
            double beta = 1 + whiteLevel / 2.0, k = Math.log(beta);
            int[] lut = new int[256];
            for (int v = 0; v < 256; v++) lut[v] = clamp(255 * Math.log(v / 255.0 * (beta - 1) + 1) / k);
            for (int i = 0; i < m * n; i++) data[i] = argb(data[i], lut[r(data[i])], lut[g(data[i])], lut[b(data[i])]);
        }
    }

    /**
     * Gaussian blur of the given sigma (the vault's reset tiles). stride is the row length in bytes
     * that the callers pass (width * 4), which the packed pixels have.
     */
    @Implementation
    protected static void GuassBlur(int[] data, int m, int n, int stride, float sigma) {
        gaussian(data, m, n, sigma);
    }
}
