/*
 * Stand-in for the photo editor's native image library, which can't be had: under Robolectric, the host here,
 * this shadow implements the native methods of the project's class in Java (robolectric.properties lists it).
 */
package stubs.nativeimage;

import static stubs.nativeimage.Pixels.*;

import com.torrorex.photo.face.ImageAdjust;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = ImageAdjust.class, isInAndroidSdk = false)
public class ShadowImageAdjust {

    @Implementation
    protected static int Invert(int[] data, int m, int n) {
        for (int i = 0; i < m * n; i++) data[i] = (data[i] & 0xff000000) | (~data[i] & 0xffffff);
        return 0;
    }

    @Implementation
    protected static int Posterize(int[] data, int m, int n, int rit) {
        posterize(data, m * n, rit);
        return 0;
    }

    @Implementation
    protected static int Desaturate(int[] data, int m, int n) {
        for (int i = 0; i < m * n; i++) {
            int c = data[i], v = (Math.max(r(c), Math.max(g(c), b(c))) + Math.min(r(c), Math.min(g(c), b(c)))) / 2;
            data[i] = argb(c, v, v, v);
        }
        return 0;
    }

    /** Levels: input black fac0, gamma, input white fac1, output black fac2, output white fac3. */
    @Implementation
    protected static int Level(int[] data, int m, int n, int fac0, float gamme, int fac1, int fac2, int fac3) {
        int[] lut = new int[256];
        double range = Math.max(1, fac1 - fac0), g = gamme <= 0 ? 1 : gamme;
        for (int v = 0; v < 256; v++) {
            double t = Math.max(0, Math.min(1, (v - fac0) / range));
            lut[v] = clamp(fac2 + Math.pow(t, 1 / g) * (fac3 - fac2));
        }
        for (int i = 0; i < m * n; i++) data[i] = argb(data[i], lut[r(data[i])], lut[g(data[i])], lut[b(data[i])]);
        return 0;
    }

    @Implementation
    protected static int Threshold(int[] data, int m, int n, int r) {
        for (int i = 0; i < m * n; i++) {
            int v = lum(data[i]) >= r ? 255 : 0;
            data[i] = argb(data[i], v, v, v);
        }
        return 0;
    }

    /** Exposure: r stops over scale, e.g. r 50 with scale 100 brightens by half a stop. */
    @Implementation
    protected static int Exposure(int[] data, int m, int n, int r, int scale) {
        double f = Math.pow(2, r / (double) (scale == 0 ? 100 : scale));
        for (int i = 0; i < m * n; i++) data[i] = argb(data[i], r(data[i]) * f, g(data[i]) * f, b(data[i]) * f);
        return 0;
    }

    /** Channel mixer in percent, plus a constant per channel. */
    @Implementation
    protected static int ChanelMixer(int[] data, int m, int n, int rr, int rg, int rb, int gr, int gg, int gb, int br, int bg, int bb, int cr, int cg, int cb) {
        for (int i = 0; i < m * n; i++) {
            int c = data[i];
            data[i] = argb(c, (rr * r(c) + rg * g(c) + rb * b(c)) / 100.0 + cr,
                    (gr * r(c) + gg * g(c) + gb * b(c)) / 100.0 + cg,
                    (br * r(c) + bg * g(c) + bb * b(c)) / 100.0 + cb);
        }
        return 0;
    }

    /** Hue shift r degrees, saturation scale percent (-100..100), lightness fac0 (-100..100). */
    @Implementation
    protected static int AdjustHSL(int[] data, int m, int n, int r, int scale, int fac0, int stride) {
        for (int i = 0; i < m * n; i++) {
            float[] hsl = rgbToHsl(data[i]);
            float s = Math.max(0, Math.min(1, hsl[1] * (1 + scale / 100f)));
            float l = fac0 >= 0 ? hsl[2] + (1 - hsl[2]) * fac0 / 100f : hsl[2] * (1 + fac0 / 100f);
            data[i] = hslToRgb(data[i], hsl[0] + r, s, Math.max(0, Math.min(1, l)));
        }
        return 0;
    }

    /**
     * Exposure and gamma, as the editor's two sliders pass them (-100..100 each): r is added, then
     * gamma bends the tones (positive brightens).
     */
    @Implementation
    protected static int AdjustBrightContrast(int[] data, int m, int n, int r, int gamma) {
        int[] lut = new int[256];
        for (int v = 0; v < 256; v++) lut[v] = clamp(255 * Math.pow(clamp(v + r) / 255.0, Math.pow(2, -gamma / 100.0)));
        for (int i = 0; i < m * n; i++) data[i] = argb(data[i], lut[r(data[i])], lut[g(data[i])], lut[b(data[i])]);
        return 0;
    }

    /**
     * Histogram equalisation, read as the callers pass it: the auto slider's 0 or 1 (the hub's
     * list passes 1, the senior editor 0). 0 equalises the luminance and keeps the hues; 1
     * equalises red, green and blue each on its own.
     */
    @Implementation
    protected static int HistEqualize(int[] data, int m, int n, int r) {
        int count = m * n;
        int[][] lut = new int[3][256];
        for (int ch = 0; ch < (r == 0 ? 1 : 3); ch++) {
            int[] hist = new int[256];
            for (int i = 0; i < count; i++) hist[r == 0 ? lum(data[i]) : (data[i] >> (16 - 8 * ch)) & 0xff]++;
            long sum = 0;
            for (int v = 0; v < 256; v++) { sum += hist[v]; lut[ch][v] = (int) (sum * 255 / Math.max(1, count)); }
        }
        for (int i = 0; i < count; i++) {
            int c = data[i], l = lum(c);
            double f = l == 0 ? 1 : lut[0][l] / (double) l;
            data[i] = r == 0 ? argb(c, r(c) * f, g(c) * f, b(c) * f) : argb(c, lut[0][r(c)], lut[1][g(c)], lut[2][b(c)]);
        }
        return 0;
    }

    /** Stretches each channel between the points that clip ran of the pixels at either end. */
    @Implementation
    protected static int AutoContrast(int[] data, int m, int n, int ls, float ran, int lcs) {
        int count = m * n;
        int[][] hist = new int[3][256];
        for (int i = 0; i < count; i++) { hist[0][r(data[i])]++; hist[1][g(data[i])]++; hist[2][b(data[i])]++; }
        int[][] lut = new int[3][256];
        for (int ch = 0; ch < 3; ch++) {
            int clip = (int) (count * Math.max(0, ran)), lo = 0, hi = 255, acc = 0;
            while (lo < 255 && (acc += hist[ch][lo]) <= clip) lo++;
            acc = 0;
            while (hi > 0 && (acc += hist[ch][hi]) <= clip) hi--;
            for (int v = 0; v < 256; v++) lut[ch][v] = hi <= lo ? v : clamp((v - lo) * 255.0 / (hi - lo));
        }
        for (int i = 0; i < count; i++) data[i] = argb(data[i], lut[0][r(data[i])], lut[1][g(data[i])], lut[2][b(data[i])]);
        return 0;
    }

    /** Colour temperature: positive warms (more red, less blue), negative cools. */
    @Implementation
    protected static int NewTemperature(int[] data, int m, int n, int rit) {
        for (int i = 0; i < m * n; i++) data[i] = argb(data[i], r(data[i]) + rit * 0.6, g(data[i]) + rit * 0.1, b(data[i]) - rit * 0.6);
        return 0;
    }

    /** Vibrance: raises the saturation of dull colours more than of vivid ones. */
    @Implementation
    protected static int Vibrance(int[] data, int m, int n, int rit) {
        for (int i = 0; i < m * n; i++) {
            int c = data[i];
            int max = Math.max(r(c), Math.max(g(c), b(c)));
            double avg = (r(c) + g(c) + b(c)) / 3.0, amt = (max - avg) / 127.0 * (-rit / 100.0) * 3;
            data[i] = argb(c, r(c) + (max - r(c)) * amt, g(c) + (max - g(c)) * amt, b(c) + (max - b(c)) * amt);
        }
        return 0;
    }

    /** Local translation warp (face slim): pixels near (x0, y0) follow the drag to (x1, y1). */
    @Implementation
    protected static int Deformation(int[] data, int m, int n, int x0, int y0, int x1, int y1) {
        int[] src = data.clone();
        double dx = x1 - x0, dy = y1 - y0, rad = Math.max(8, Math.min(m, n) / 6.0), rad2 = rad * rad, drag2 = dx * dx + dy * dy;
        for (int y = Math.max(0, (int) (y0 - rad)); y < Math.min(n, y0 + rad); y++) {
            for (int x = Math.max(0, (int) (x0 - rad)); x < Math.min(m, x0 + rad); x++) {
                double d2 = (x - x0) * (x - x0) + (y - y0) * (y - y0);
                if (d2 >= rad2) continue;
                double f = (rad2 - d2) / (rad2 - d2 + drag2);
                f *= f;
                int sx = (int) Math.round(x - f * dx), sy = (int) Math.round(y - f * dy);
                if (sx >= 0 && sy >= 0 && sx < m && sy < n) data[y * m + x] = src[sy * m + sx];
            }
        }
        return 0;
    }
}
