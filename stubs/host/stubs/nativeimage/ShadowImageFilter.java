/*
 * Stand-in for the photo editor's native image library, which can't be had: under Robolectric, the host here,
 * this shadow implements the native methods of the project's class in Java (robolectric.properties lists it).
 */
package stubs.nativeimage;

import static stubs.nativeimage.Pixels.*;

import com.torrorex.photo.face.ImageFilter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = ImageFilter.class, isInAndroidSdk = false)
public class ShadowImageFilter {

    /** Flames: a fire gradient rising from the bottom, strongest where the image is bright. */
    @Implementation
    protected static int Fires(int[] data, int w, int h, int kind, float fAlpha, int threshold) {
        java.util.Random random = new java.util.Random(kind);
        int[] heat = new int[w];
        for (int x = 0; x < w; x++) heat[x] = h / 3 + random.nextInt(Math.max(1, h / 3));
        for (int x = 1; x < w; x++) heat[x] = (heat[x] + heat[x - 1] * 3) / 4;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * w + x, c = data[i];
                double t = Math.max(0, 1 - (h - y) / (double) Math.max(1, heat[x]));
                if (t <= 0 || lum(c) + 255 * t < threshold) continue;
                int fire = argb(c, 255, 80 + 175 * t, 40 * t);
                data[i] = mix(c, fire, Math.min(1, t * fAlpha));
            }
        }
        return 0;
    }

    /** Gamma chosen from the mean luminance so the mean moves toward mid grey, weighted by rit. */
    @Implementation
    protected static int AdaptiveGammaCorrection(int[] data, int m, int n, float rit) {
        long sum = 0;
        for (int i = 0; i < m * n; i++) sum += lum(data[i]);
        double mean = Math.max(1, sum / (double) Math.max(1, m * n)) / 255.0;
        double gamma = Math.log(0.5) / Math.log(mean);
        gamma = 1 + (gamma - 1) * Math.max(0, Math.min(1, rit * 5));
        int[] lut = new int[256];
        for (int v = 0; v < 256; v++) lut[v] = clamp(255 * Math.pow(v / 255.0, gamma));
        for (int i = 0; i < m * n; i++) data[i] = argb(data[i], lut[r(data[i])], lut[g(data[i])], lut[b(data[i])]);
        return 0;
    }

    /** Photo filter: tints toward colour fac0 (RGB) by density fac1 percent, keeping luminosity if fac2. */
    @Implementation
    protected static int PhotoFilter(int[] data, int m, int n, int fac0, int fac1, int fac2) {
        double t = Math.max(0, Math.min(100, fac1)) / 100.0;
        for (int i = 0; i < m * n; i++) {
            int c = data[i];
            int tinted = argb(c, r(c) * r(fac0) / 255.0, g(c) * g(fac0) / 255.0, b(c) * b(fac0) / 255.0);
            int out = mix(c, tinted, t);
            if (fac2 != 0) {
                double k = lum(c) / (double) Math.max(1, lum(out));
                out = argb(c, r(out) * k, g(out) * k, b(out) * k);
            }
            data[i] = out;
        }
        return 0;
    }

    /** Ruddy skin: warms skin-coloured pixels by fac0 percent. */
    @Implementation
    protected static int RuddyFace(int[] data, int m, int n, int fac0, int fac1) {
        double t = fac0 / 100.0;
        for (int i = 0; i < m * n; i++) {
            int c = data[i];
            boolean skin = r(c) > 95 && g(c) > 40 && b(c) > 20 && r(c) > g(c) && r(c) > b(c) && r(c) - Math.min(g(c), b(c)) > 15;
            if (skin) data[i] = argb(c, r(c) + 40 * t, g(c) + 5 * t, b(c) + 10 * t);
        }
        return 0;
    }
}
