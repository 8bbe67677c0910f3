/*
 * Part of the stand-in for the photo editor's native image libraries (libphotocv, libskinimage,
 * libskinimageex, libfaceattr), which can't be had: pixel helpers shared by the Shadow* classes.
 * Pixels are ARGB ints, worked on in place; alpha is kept.
 */
package stubs.nativeimage;

final class Pixels {
    private Pixels() {
    }

    static int r(int c) { return (c >> 16) & 0xff; }
    static int g(int c) { return (c >> 8) & 0xff; }
    static int b(int c) { return c & 0xff; }
    static int clamp(double v) { return v < 0 ? 0 : v > 255 ? 255 : (int) (v + 0.5); }
    static int argb(int c, double r, double g, double b) { return (c & 0xff000000) | clamp(r) << 16 | clamp(g) << 8 | clamp(b); }
    static int lum(int c) { return (r(c) * 77 + g(c) * 151 + b(c) * 28) >> 8; }

    /** Mixes src over dst by t (0..1). */
    static int mix(int dst, int src, double t) {
        return argb(dst, r(dst) + (r(src) - r(dst)) * t, g(dst) + (g(src) - g(dst)) * t, b(dst) + (b(src) - b(dst)) * t);
    }

    /** Box blur of the given radius, in place (two separable passes). */
    static void boxBlur(int[] px, int w, int h, int radius) {
        if (radius < 1) return;
        int[] tmp = new int[px.length];
        pass(px, tmp, w, h, radius, true);
        pass(tmp, px, w, h, radius, false);
    }

    private static void pass(int[] src, int[] dst, int w, int h, int rad, boolean horizontal) {
        int len = horizontal ? w : h, lines = horizontal ? h : w;
        for (int line = 0; line < lines; line++) {
            long sr = 0, sg = 0, sb = 0;
            int n = 0;
            for (int k = -rad; k <= rad; k++) {
                int c = src[at(line, Math.max(0, Math.min(len - 1, k)), w, horizontal)];
                sr += r(c); sg += g(c); sb += b(c); n++;
            }
            for (int i = 0; i < len; i++) {
                int idx = at(line, i, w, horizontal);
                dst[idx] = (src[idx] & 0xff000000) | (int) (sr / n) << 16 | (int) (sg / n) << 8 | (int) (sb / n);
                int out = src[at(line, Math.max(0, i - rad), w, horizontal)];
                int in = src[at(line, Math.min(len - 1, i + rad + 1), w, horizontal)];
                sr += r(in) - r(out); sg += g(in) - g(out); sb += b(in) - b(out);
            }
        }
    }

    private static int at(int line, int i, int w, boolean horizontal) {
        return horizontal ? line * w + i : i * w + line;
    }

    /** Gaussian blur approximated by three box blurs. */
    static void gaussian(int[] px, int w, int h, double sigma) {
        int rad = Math.max(1, (int) Math.round(sigma * 0.8));
        for (int i = 0; i < 3; i++) boxBlur(px, w, h, rad);
    }

    static float[] rgbToHsl(int c) {
        float r = r(c) / 255f, g = g(c) / 255f, b = b(c) / 255f;
        float max = Math.max(r, Math.max(g, b)), min = Math.min(r, Math.min(g, b));
        float l = (max + min) / 2, h = 0, s = 0;
        if (max != min) {
            float d = max - min;
            s = l > 0.5f ? d / (2 - max - min) : d / (max + min);
            if (max == r) h = (g - b) / d + (g < b ? 6 : 0);
            else if (max == g) h = (b - r) / d + 2;
            else h = (r - g) / d + 4;
            h *= 60;
        }
        return new float[]{h, s, l};
    }

    static int hslToRgb(int c, float h, float s, float l) {
        float q = l < 0.5f ? l * (1 + s) : l + s - l * s, p = 2 * l - q;
        h = ((h % 360) + 360) % 360 / 360f;
        return argb(c, 255 * hue(p, q, h + 1 / 3f), 255 * hue(p, q, h), 255 * hue(p, q, h - 1 / 3f));
    }

    private static float hue(float p, float q, float t) {
        if (t < 0) t += 1;
        if (t > 1) t -= 1;
        if (t < 1 / 6f) return p + (q - p) * 6 * t;
        if (t < 1 / 2f) return q;
        if (t < 2 / 3f) return p + (q - p) * (2 / 3f - t) * 6;
        return p;
    }

    /**
     * Blends a texture (scaled to fit) into the image, multiplied or screened; mix 0 leaves it, 1
     * applies fully, and transparent texels leave the image as it is.
     */
    static void texture(int[] px, int w, int h, int[] tex, int tw, int th, double mix, boolean screen) {
        if (tex == null || tw <= 0 || th <= 0) return;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * w + x, c = px[i], t = tex[(y * th / h) * tw + x * tw / w];
                double r, g, b;
                if (screen) {
                    r = 255 - (255 - r(c)) * (255 - r(t)) / 255.0;
                    g = 255 - (255 - g(c)) * (255 - g(t)) / 255.0;
                    b = 255 - (255 - b(c)) * (255 - b(t)) / 255.0;
                } else {
                    r = r(c) * r(t) / 255.0;
                    g = g(c) * g(t) / 255.0;
                    b = b(c) * b(t) / 255.0;
                }
                px[i] = mix(c, argb(c, r, g, b), mix * (t >>> 24) / 255.0);
            }
        }
    }

    /** Edge strength (Sobel on luminance), 0..255 per pixel. */
    static int[] edges(int[] px, int w, int h) {
        int[] l = new int[w * h], e = new int[w * h];
        for (int i = 0; i < w * h; i++) l[i] = lum(px[i]);
        for (int y = 1; y < h - 1; y++) {
            for (int x = 1; x < w - 1; x++) {
                int i = y * w + x;
                int gx = -l[i - w - 1] - 2 * l[i - 1] - l[i + w - 1] + l[i - w + 1] + 2 * l[i + 1] + l[i + w + 1];
                int gy = -l[i - w - 1] - 2 * l[i - w] - l[i - w + 1] + l[i + w - 1] + 2 * l[i + w] + l[i + w + 1];
                e[i] = Math.min(255, (Math.abs(gx) + Math.abs(gy)) / 2);
            }
        }
        return e;
    }

    /** Reduces each channel to the given number of levels. */
    static void posterize(int[] px, int count, int levels) {
        levels = Math.max(2, Math.min(255, levels));
        double step = 255.0 / (levels - 1);
        for (int i = 0; i < count; i++) {
            int c = px[i];
            px[i] = argb(c, Math.round(r(c) / step) * step, Math.round(g(c) / step) * step, Math.round(b(c) / step) * step);
        }
    }
}
