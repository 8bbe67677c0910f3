/*
 * Stand-in for the photo editor's native image library, which can't be had: under Robolectric, the host here,
 * this shadow implements the native methods of the project's class in Java (robolectric.properties lists it).
 */
package stubs.nativeimage;

import static stubs.nativeimage.Pixels.*;

import com.torrorex.photo.face.ImageProcessex;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Random;

@Implements(value = ImageProcessex.class, isInAndroidSdk = false)
public class ShadowImageProcessex {

    private static double fraction(float v) {
        return Math.max(0, Math.min(1, v > 1 ? v / 100.0 : v));
    }

    /**
     * Texture looks: the texture screened in (texfun 0, snow) or multiplied (others) by fval; the
     * oil texture (texfun 2, grease paint) first turns the photo into oil-paint strokes.
     */
    @Implementation
    protected static void Mtxx(int[] dst, int width, int height, int[] texture, int texWidth, int texHeight, float fval, int texfun) {
        if (texfun == 2) OilPaint(dst, width, height, 3, 0);
        texture(dst, width, height, texture, texWidth, texHeight, fraction(fval), texfun == 0);
    }

    /** Pencil sketch: colour dodge of the grey image with its blurred negative, on the paper texture. */
    static void sketch(int[] dst, int w, int h, double sigma, boolean colour) {
        int count = w * h;
        int[] grey = new int[count], neg = new int[count];
        for (int i = 0; i < count; i++) {
            int l = lum(dst[i]);
            grey[i] = l;
            neg[i] = 0xff000000 | (255 - l) * 0x010101;
        }
        gaussian(neg, w, h, Math.max(1, sigma));
        for (int i = 0; i < count; i++) {
            int nb = b(neg[i]);
            int v = nb == 255 ? 255 : Math.min(255, grey[i] * 255 / (255 - nb));
            int c = dst[i];
            dst[i] = colour ? argb(c, r(c) * v / 255.0 + (255 - v) * 0, g(c) * v / 255.0, b(c) * v / 255.0) : argb(c, v, v, v);
            if (colour) dst[i] = mix(dst[i], argb(c, v, v, v), 0.5);
        }
    }

    @Implementation
    protected static void pencildraw(int[] dst, int width, int height, int[] texture, int texWidth, int texHeight, int drawtype, float sigma) {
        sketch(dst, width, height, sigma, false);
        texture(dst, width, height, texture, texWidth, texHeight, 0.3, false);
    }

    @Implementation
    protected static void CvPencil(int[] dst, int width, int height, int[] texture, int texWidth, int texHeight, int gradientType, int jittering, float jitterSigma, int colorGrad) {
        sketch(dst, width, height, jittering, colorGrad == 1 || colorGrad == 3);
        texture(dst, width, height, texture, texWidth, texHeight, 0.3, false);
    }

    /** Oil paint: each pixel takes the mean colour of the most common intensity around it. */
    @Implementation
    protected static void OilPaint(int[] pixels, int imgWidth, int imgHeight, int oilRadius, int smooth) {
        int w = imgWidth, h = imgHeight, rad = Math.max(1, Math.min(4, oilRadius)), levels = 20;
        int[] src = pixels.clone();
        int[] count = new int[levels], sr = new int[levels], sg = new int[levels], sb = new int[levels];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                java.util.Arrays.fill(count, 0); java.util.Arrays.fill(sr, 0); java.util.Arrays.fill(sg, 0); java.util.Arrays.fill(sb, 0);
                for (int dy = -rad; dy <= rad; dy++) {
                    int yy = Math.max(0, Math.min(h - 1, y + dy));
                    for (int dx = -rad; dx <= rad; dx++) {
                        int q = src[yy * w + Math.max(0, Math.min(w - 1, x + dx))], k = lum(q) * (levels - 1) / 255;
                        count[k]++; sr[k] += r(q); sg[k] += g(q); sb[k] += b(q);
                    }
                }
                int best = 0;
                for (int k = 1; k < levels; k++) if (count[k] > count[best]) best = k;
                pixels[y * w + x] = argb(src[y * w + x], sr[best] / (double) count[best], sg[best] / (double) count[best], sb[best] / (double) count[best]);
            }
        }
    }

    /** Cartoon look: flattened colours with dark outlines. */
    @Implementation
    protected static void Gta5Style(int[] dst, int width, int height, int oilRadius, int smooth) {
        int[] edge = edges(dst, width, height);
        ShadowImageMath.bilateral(dst, width, height, 2);
        posterize(dst, width * height, Math.max(3, Math.min(8, oilRadius)));
        for (int i = 0; i < width * height; i++) if (edge[i] > 60) dst[i] = argb(dst[i], 20, 20, 20);
    }

    /** Line drawing: dark lines where edges are, on white. */
    @Implementation
    protected static void LineDrawing(int[] dst, int width, int height, int blockSize, int colorCount, float minColor, float maxColor) {
        int[] edge = edges(dst, width, height);
        double gain = 1 + Math.max(0, maxColor);
        for (int i = 0; i < width * height; i++) {
            int v = 255 - Math.min(255, (int) (edge[i] * gain));
            dst[i] = argb(dst[i], v, v, v);
        }
    }

    /** Abstract look: strokes smoothed along edges, then flattened to flag colours per channel. */
    @Implementation
    protected static void CoherenceFilter(int[] dst, int width, int height, int radius, int stroke_width, float shapness, int flag) {
        ShadowImageMath.bilateral(dst, width, height, Math.max(1, Math.min(4, radius / 4)));
        posterize(dst, width * height, Math.max(3, flag));
    }

    /** De-haze with the dark channel prior: the haze estimate is removed toward the air light. */
    @Implementation
    protected static void hazeRemove(int[] dst, int width, int height, int fA) {
        int count = width * height;
        int[] dark = new int[count];
        int air = 0;
        for (int i = 0; i < count; i++) {
            int c = dst[i];
            dark[i] = 0xff000000 | Math.min(r(c), Math.min(g(c), b(c))) * 0x010101;
            air = Math.max(air, lum(c));
        }
        boxBlur(dark, width, height, 3);
        double a = fA > 0 ? fA : Math.max(1, air);
        for (int i = 0; i < count; i++) {
            double t = Math.max(0.2, 1 - 0.9 * b(dark[i]) / a);
            int c = dst[i];
            dst[i] = argb(c, (r(c) - a) / t + a, (g(c) - a) / t + a, (b(c) - a) / t + a);
        }
    }

    /** Woven look: warp threads every warp pixels, lit and shaded in an over-under pattern. */
    @Implementation
    protected static void Weave(int[] dst, int width, int height, int warp, int weftType, int weftWidth) {
        int cell = Math.max(2, warp), gap = Math.max(1, Math.min(cell / 2, weftWidth));
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int cx = x / cell, cy = y / cell, ix = x % cell, iy = y % cell;
                boolean vertical = ((cx + cy + weftType) & 1) == 0;
                double pos = (vertical ? ix : iy) / (double) cell;
                double shade = 0.75 + 0.35 * Math.sin(Math.PI * pos);
                if (ix < gap / 2 || iy < gap / 2) shade *= 0.6;
                int c = dst[y * width + x];
                dst[y * width + x] = argb(c, r(c) * shade, g(c) * shade, b(c) * shade);
            }
        }
    }

    /** Frosted glass: each pixel comes from a random neighbour up to value pixels away. */
    @Implementation
    protected static void LookThroughGlass(int[] dst, int width, int height, int value) {
        int[] src = dst.clone();
        Random random = new Random(value);
        int rad = Math.max(1, value);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int sx = Math.max(0, Math.min(width - 1, x + random.nextInt(2 * rad + 1) - rad));
                int sy = Math.max(0, Math.min(height - 1, y + random.nextInt(2 * rad + 1) - rad));
                dst[y * width + x] = src[sy * width + sx];
            }
        }
    }

    /** Lens flare: a glow with rings, at the left (0), centre (1) or right (2) of the top. */
    @Implementation
    protected static void LenFlares(int[] dst, int width, int height, int flag, int alpha, int type) {
        double fx = flag == 0 ? width * 0.2 : flag == 2 ? width * 0.8 : width * 0.5, fy = height * 0.25;
        double rad = Math.max(width, height) * 0.35, t = Math.max(0, Math.min(255, alpha)) / 255.0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                double d = Math.hypot(x - fx, y - fy) / rad;
                double glow = Math.max(0, 1 - d) * Math.max(0, 1 - d) + 0.25 * Math.max(0, 1 - Math.abs(d - 0.7) * 12);
                if (glow <= 0) continue;
                int c = dst[y * width + x];
                double add = 255 * glow * t;
                dst[y * width + x] = argb(c, r(c) + add, g(c) + add * 0.9, b(c) + add * 0.7);
            }
        }
    }

    @Implementation
    protected static void Vibrance(int[] dst, int width, int height, int vibrance) {
        ShadowImageAdjust.Vibrance(dst, width, height, -vibrance);
    }

    @Implementation
    protected static void Temperatrue(int[] dst, int width, int height, int temperature) {
        ShadowImageAdjust.NewTemperature(dst, width, height, temperature);
    }

    /** Zoom blur toward (offX, offY): blurs samples along the ray, amount steps apart. */
    @Implementation
    protected static void ZoomBlur(int[] dst, int width, int height, int blurs, int amount, int offX, int offY) {
        int[] src = dst.clone();
        int n = Math.max(2, Math.min(16, blurs));
        double step = Math.max(1, amount) / 100.0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                double sr = 0, sg = 0, sb = 0;
                for (int k = 0; k < n; k++) {
                    double s = 1 - k * step / n;
                    int sx = Math.max(0, Math.min(width - 1, (int) (offX + (x - offX) * s)));
                    int sy = Math.max(0, Math.min(height - 1, (int) (offY + (y - offY) * s)));
                    int q = src[sy * width + sx];
                    sr += r(q); sg += g(q); sb += b(q);
                }
                dst[y * width + x] = argb(src[y * width + x], sr / n, sg / n, sb / n);
            }
        }
    }

    /** Auto levels: each channel stretched between its thres-clipped ends. */
    @Implementation
    protected static void AutoLevel(int[] dst, int width, int height, float thres, int ins, int level, int levelindex) {
        float clip = thres > 0 ? thres : 0.005f * Math.max(1, levelindex);
        ShadowImageAdjust.AutoContrast(dst, width, height, 0, clip, 0);
    }

    /** Sharpness: the mean strength of the strongest 1% of edges (0..255); low values mean a blurred photo. */
    @Implementation
    protected static float BlurDetection(int[] dst, int width, int height, int coe) {
        int[] e = edges(dst, width, height), hist = new int[256];
        for (int v : e) hist[v]++;
        long sum = 0;
        int n = 0, top = Math.max(1, e.length / 100);
        for (int v = 255; v >= 0 && n < top; v--) {
            int k = Math.min(hist[v], top - n);
            sum += (long) v * k;
            n += k;
        }
        return sum / (float) n;
    }

    /** Grey that keeps colour contrast: luminance spread by contrastFactor percent of the chroma. */
    @Implementation
    protected static int Decolorization(int[] dst, int width, int height, int contrastFactor) {
        for (int i = 0; i < width * height; i++) {
            int c = dst[i];
            double v = lum(c) + (r(c) - b(c)) * contrastFactor / 400.0;
            dst[i] = argb(c, v, v, v);
        }
        return 0;
    }

    /** Colour balance: shifts for shadows (1), midtones (2) and highlights (3) per channel. */
    @Implementation
    protected static int ColorBalance(int[] dst, int width, int height, int c1a, int c1b, int c1c, int c2a, int c2b, int c2c, int c3a, int c3b, int c3c, int cycle) {
        for (int i = 0; i < width * height; i++) {
            int c = dst[i];
            double l = lum(c) / 255.0;
            double sh = Math.max(0, 1 - l * 3) , mid = Math.max(0, 1 - Math.abs(l - 0.5) * 3), hi = Math.max(0, l * 3 - 2);
            dst[i] = argb(c, r(c) + c1a * sh + c2a * mid + c3a * hi, g(c) + c1b * sh + c2b * mid + c3b * hi, b(c) + c1c * sh + c2c * mid + c3c * hi);
        }
        return 0;
    }

    /** Edge-keeping smoothing (skin smoothing, de-noise) mixed in by flag percent. */
    @Implementation
    protected static int GuidedFilter(int[] dst, int width, int height, int flag, int radius, float eps, int kind) {
        int[] smooth = dst.clone();
        ShadowImageMath.bilateral(smooth, width, height, Math.max(1, Math.min(4, radius > 0 ? radius / 4 : 2)));
        double t = Math.max(0, Math.min(100, flag)) / 100.0;
        for (int i = 0; i < width * height; i++) dst[i] = mix(dst[i], smooth[i], t == 0 ? 1 : t);
        return 0;
    }

    /** High-pass sharpening: adds p times the difference from a blurred copy (1 when p is 0). */
    @Implementation
    protected static int HighPassSharpen(int[] dst, int width, int height, float p, int kind) {
        int[] blur = dst.clone();
        gaussian(blur, width, height, 2);
        double k = p <= 0 ? 1 : p > 10 ? p / 100.0 : p;
        for (int i = 0; i < width * height; i++) {
            int c = dst[i], s = blur[i];
            dst[i] = argb(c, r(c) + (r(c) - r(s)) * k, g(c) + (g(c) - g(s)) * k, b(c) + (b(c) - b(s)) * k);
        }
        return 0;
    }

    /** CLAHE: luminance equalised per tile (gridx by gridy) with a clip limit, tiles blended bilinearly. */
    @Implementation
    protected static int AdaptHistEqualize(int[] dst, int width, int height, int gridx, int gridy, float clip, int islab) {
        int gx = Math.max(1, gridx), gy = Math.max(1, gridy);
        int[][][] luts = new int[gy][gx][256];
        for (int ty = 0; ty < gy; ty++) {
            for (int tx = 0; tx < gx; tx++) {
                int x0 = tx * width / gx, x1 = (tx + 1) * width / gx, y0 = ty * height / gy, y1 = (ty + 1) * height / gy;
                int[] hist = new int[256];
                int n = 0;
                for (int y = y0; y < y1; y++) for (int x = x0; x < x1; x++) { hist[lum(dst[y * width + x])]++; n++; }
                int limit = (int) Math.max(1, (clip <= 0 ? 2 : clip) * n / 256), excess = 0;
                for (int v = 0; v < 256; v++) if (hist[v] > limit) { excess += hist[v] - limit; hist[v] = limit; }
                int sum = 0;
                for (int v = 0; v < 256; v++) {
                    sum += hist[v] + excess / 256;
                    luts[ty][tx][v] = Math.min(255, (int) ((long) sum * 255 / Math.max(1, n)));
                }
            }
        }
        for (int y = 0; y < height; y++) {
            double fy = Math.max(0, Math.min(gy - 1, (y + 0.5) * gy / height - 0.5));
            int ty = Math.min(gy - 2, (int) fy);
            if (gy == 1) ty = 0;
            double wy = gy == 1 ? 0 : fy - ty;
            for (int x = 0; x < width; x++) {
                double fx = Math.max(0, Math.min(gx - 1, (x + 0.5) * gx / width - 0.5));
                int tx = Math.min(gx - 2, (int) fx);
                if (gx == 1) tx = 0;
                double wx = gx == 1 ? 0 : fx - tx;
                int c = dst[y * width + x], l = lum(c);
                int tx2 = Math.min(gx - 1, tx + 1), ty2 = Math.min(gy - 1, ty + 1);
                double v = (luts[ty][tx][l] * (1 - wx) + luts[ty][tx2][l] * wx) * (1 - wy)
                        + (luts[ty2][tx][l] * (1 - wx) + luts[ty2][tx2][l] * wx) * wy;
                double f = l == 0 ? 1 : v / l;
                dst[y * width + x] = argb(c, r(c) * f, g(c) * f, b(c) * f);
            }
        }
        return 0;
    }

    /** Crystals: each pixel takes the colour at the nearest of a jittered grid of seeds. */
    @Implementation
    protected static int Crystalize(int[] dst, int width, int height, int size) {
        int cell = Math.max(2, size);
        int cols = width / cell + 2, rows = height / cell + 2;
        Random random = new Random(size);
        int[] sx = new int[cols * rows], sy = new int[cols * rows];
        for (int i = 0; i < sx.length; i++) {
            sx[i] = Math.min(width - 1, (i % cols) * cell + random.nextInt(cell));
            sy[i] = Math.min(height - 1, (i / cols) * cell + random.nextInt(cell));
        }
        int[] src = dst.clone();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int best = 0, bestD = Integer.MAX_VALUE;
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dx = -1; dx <= 1; dx++) {
                        int cx = x / cell + dx, cy = y / cell + dy;
                        if (cx < 0 || cy < 0 || cx >= cols || cy >= rows) continue;
                        int k = cy * cols + cx, d = (sx[k] - x) * (sx[k] - x) + (sy[k] - y) * (sy[k] - y);
                        if (d < bestD) { bestD = d; best = k; }
                    }
                }
                dst[y * width + x] = src[sy[best] * width + sx[best]];
            }
        }
        return 0;
    }

    /**
     * Soft glow, read as the editor passes it: the radius, contrast and light sliders (2..50,
     * -32..32, -32..32). A blur of that radius, its light and contrast shifted, is screened over
     * the photo.
     */
    @Implementation
    protected static int SoftGlow(int[] dst, int width, int height, int radius, int contrast, int light) {
        int[] glow = dst.clone();
        gaussian(glow, width, height, Math.max(1, Math.min(radius, 50)));
        double k = 1 + contrast / 32.0, add = light * 4;
        for (int i = 0; i < width * height; i++) {
            int c = dst[i], q = glow[i];
            int bright = argb(q, (r(q) - 128) * k + 128 + add, (g(q) - 128) * k + 128 + add, (b(q) - 128) * k + 128 + add);
            dst[i] = argb(c, 255 - (255 - r(c)) * (255 - r(bright)) / 255.0, 255 - (255 - g(c)) * (255 - g(bright)) / 255.0, 255 - (255 - b(c)) * (255 - b(bright)) / 255.0);
        }
        return 0;
    }

    /** Kaleidoscope, read as the editor passes it: the angle about (x, y) folded into type mirrored segments, turned by angel degrees. */
    @Implementation
    protected static int Kaleidoscope(int[] pixels, int imageWidth, int imageHeight, int type, int angel, int x, int y, int radius) {
        int[] src = pixels.clone();
        int segments = Math.max(2, type);
        double seg = 2 * Math.PI / segments, turn = Math.toRadians(angel);
        for (int py = 0; py < imageHeight; py++) {
            for (int px = 0; px < imageWidth; px++) {
                double dx = px - x, dy = py - y, d = Math.hypot(dx, dy);
                if (radius > 0 && d > radius) continue;
                double a = Math.atan2(dy, dx) - turn;
                a = ((a % seg) + seg) % seg;
                if (a > seg / 2) a = seg - a;
                a += turn;
                int sx = Math.max(0, Math.min(imageWidth - 1, (int) (x + d * Math.cos(a))));
                int sy = Math.max(0, Math.min(imageHeight - 1, (int) (y + d * Math.sin(a))));
                pixels[py * imageWidth + px] = src[sy * imageWidth + sx];
            }
        }
        return 0;
    }
}
