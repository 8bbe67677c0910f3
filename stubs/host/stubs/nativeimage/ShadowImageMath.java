/*
 * Stand-in for the photo editor's native image library, which can't be had: under Robolectric, the host here,
 * this shadow implements the native methods of the project's class in Java (robolectric.properties lists it).
 */
package stubs.nativeimage;

import static stubs.nativeimage.Pixels.*;

import com.torrorex.photo.face.ImageMath;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = ImageMath.class, isInAndroidSdk = false)
public class ShadowImageMath {

    /** Smoothing: 0/1 box, 2 gaussian, 3 median, 4 bilateral; param1 is the aperture. */
    @Implementation
    protected static int CvSmooth(int[] data, int c, int r, int method, int param1, int param2, double param3, double param4) {
        int rad = Math.max(1, param1 / 2);
        if (method == 2) gaussian(data, c, r, rad);
        else if (method == 3) median(data, c, r, rad);
        else if (method == 4) bilateral(data, c, r, rad);
        else boxBlur(data, c, r, rad);
        return 0;
    }

    private static void median(int[] data, int w, int h, int rad) {
        int[] src = data.clone();
        int[] rs = new int[(2 * rad + 1) * (2 * rad + 1)], gs = rs.clone(), bs = rs.clone();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int k = 0;
                for (int dy = -rad; dy <= rad; dy++) {
                    for (int dx = -rad; dx <= rad; dx++) {
                        int q = src[Math.max(0, Math.min(h - 1, y + dy)) * w + Math.max(0, Math.min(w - 1, x + dx))];
                        rs[k] = r(q); gs[k] = g(q); bs[k] = b(q); k++;
                    }
                }
                java.util.Arrays.sort(rs); java.util.Arrays.sort(gs); java.util.Arrays.sort(bs);
                data[y * w + x] = argb(src[y * w + x], rs[k / 2], gs[k / 2], bs[k / 2]);
            }
        }
    }

    /** Edge-keeping blur: neighbours count less the more they differ. */
    static void bilateral(int[] data, int w, int h, int rad) {
        int[] src = data.clone();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = src[y * w + x];
                double sr = 0, sg = 0, sb = 0, sw = 0;
                for (int dy = -rad; dy <= rad; dy++) {
                    for (int dx = -rad; dx <= rad; dx++) {
                        int q = src[Math.max(0, Math.min(h - 1, y + dy)) * w + Math.max(0, Math.min(w - 1, x + dx))];
                        int d = Math.abs(r(q) - r(c)) + Math.abs(g(q) - g(c)) + Math.abs(b(q) - b(c));
                        double wt = Math.exp(-d * d / 4500.0);
                        sr += r(q) * wt; sg += g(q) * wt; sb += b(q) * wt; sw += wt;
                    }
                }
                data[y * w + x] = argb(c, sr / sw, sg / sw, sb / sw);
            }
        }
    }

    /** 256-bin histogram of luminance (nChannel 0) or of red, green, blue (1, 2, 3). */
    @Implementation
    protected static int CvCalcHist(int[] data, int c, int r, int[] result, int nChannel) {
        java.util.Arrays.fill(result, 0, Math.min(256, result.length), 0);
        for (int i = 0; i < c * r; i++) {
            int p = data[i], v = nChannel == 1 ? r(p) : nChannel == 2 ? g(p) : nChannel == 3 ? b(p) : lum(p);
            if (v < result.length) result[v]++;
        }
        return 0;
    }

    /** Histogram in bins bins, scaled so the largest bin is 255. */
    @Implementation
    protected static int GetHist(int[] data, int m, int n, int[] out_hist, int bins, int nChannel, int nHistCount) {
        bins = Math.max(1, Math.min(bins <= 0 ? 256 : bins, out_hist.length));
        int[] hist = new int[bins];
        for (int i = 0; i < m * n; i++) {
            int p = data[i], v = nChannel == 1 ? r(p) : nChannel == 2 ? g(p) : nChannel == 3 ? b(p) : lum(p);
            hist[v * bins / 256]++;
        }
        int max = 1;
        for (int v : hist) max = Math.max(max, v);
        for (int i = 0; i < bins; i++) out_hist[i] = (int) ((long) hist[i] * 255 / max);
        return 0;
    }

    /** Blends data2 (top) over data (base) into out_pixels with one of ImageMath's blend modes. */
    @Implementation
    protected static int BlendGram(int[] data, int width, int height, int[] data2, int[] out_pixels, int blendit) {
        for (int i = 0; i < width * height; i++) {
            int a = data[i], t = data2[i];
            out_pixels[i] = argb(a, blend(r(a), r(t), blendit), blend(g(a), g(t), blendit), blend(b(a), b(t), blendit));
        }
        return 0;
    }

    static double blend(double a, double b, int mode) {
        switch (mode) {
            case 2: return Math.max(a, b);
            case 3: return Math.min(a, b);
            case 4: return a * b / 255;
            case 5: return (a + b) / 2;
            case 6: return Math.min(255, a + b);
            case 7: return Math.max(0, a + b - 255);
            case 8: return Math.abs(a - b);
            case 9: return 255 - Math.abs(255 - a - b);
            case 10: return 255 - (255 - a) * (255 - b) / 255;
            case 11: return a + b - 2 * a * b / 255;
            case 12: return a < 128 ? 2 * a * b / 255 : 255 - 2 * (255 - a) * (255 - b) / 255;
            case 13: return b < 128 ? 2 * ((a / 2) + 64) * b / 255 : 255 - 2 * (255 - ((a / 2) + 64)) * (255 - b) / 255;
            case 14: return blend(b, a, 12);
            case 15: return b == 255 ? b : Math.min(255, a * 255 / (255 - b));
            case 16: return b == 0 ? b : Math.max(0, 255 - (255 - a) * 255 / b);
            case 17: return Math.min(255, a + b);
            case 18: return Math.max(0, a + b - 255);
            case 19: return b < 128 ? blend(a, 2 * b, 18) : blend(a, 2 * (b - 128), 17);
            case 20: return b < 128 ? blend(a, 2 * b, 16) : blend(a, 2 * (b - 128), 15);
            case 21: return b < 128 ? blend(a, 2 * b, 3) : blend(a, 2 * (b - 128), 2);
            case 22: return blend(a, b, 20) < 128 ? 0 : 255;
            case 23: return b == 255 ? b : Math.min(255, a * a / (255 - b));
            case 24: return blend(b, a, 23);
            case 25: return Math.min(a, b) - Math.max(a, b) + 255;
            default: return b;
        }
    }
}
