/*
 * Stand-in for the face-attribute model of the photo editor's native library (libfaceattr), which can't be
 * had. No model runs here: a face is the largest region of skin tones (YCbCr) that is big enough and about as
 * wide as it is high, and its bounding box is reported; a picture without such a region has no face. The
 * attribute values are measured from the pixels of that box (evenness, dark eye band, open mouth...).
 * Robolectric shadow, listed in robolectric.properties.
 */
package stubs.nativeimage;

import static stubs.nativeimage.Pixels.*;

import com.torrorex.photo.face.Attr;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = Attr.class, isInAndroidSdk = false)
public class ShadowAttr {

    @Implementation
    protected static int initEnv(String dir) {
        return 0;
    }

    /**
     * As FaceDetectHelper passes it: the face boxes (x, y, width, height each), their count, and
     * 100 values a face to fill, each scaled by 10000. Slots 0 to 5 (FaceAttrIndex A to F) are
     * attractiveness, glasses, smile, male, young and hat; the others stay 0.
     */
    @Implementation
    protected static int check(int[] data, int w, int h, String modelFile, int[] boxes, int count, int[] out) {
        for (int f = 0; f < count; f++) {
            int x0 = Math.max(0, boxes[4 * f]), y0 = Math.max(0, boxes[4 * f + 1]);
            int bw = Math.min(w - x0, boxes[4 * f + 2]), bh = Math.min(h - y0, boxes[4 * f + 3]);
            long n = 0, sum = 0, sq = 0, rough = 0;
            for (int y = y0; y < y0 + bh; y++) {
                for (int x = x0 + 1; x < x0 + bw; x++) {
                    int c = data[y * w + x];
                    if (!skin(c)) continue;
                    int l = lum(c);
                    n++; sum += l; sq += (long) l * l; rough += Math.abs(l - lum(data[y * w + x - 1]));
                }
            }
            double mean = sum / (double) Math.max(1, n), sd = Math.sqrt(Math.max(0, sq / (double) Math.max(1, n) - mean * mean));
            double[] v = {
                    0.5 + 0.5 * Math.max(0, 1 - sd / 40),
                    Math.min(1, 4 * band(data, w, x0 + bw / 8, bw * 3 / 4, y0 + bh / 4, y0 + bh / 2, true)),
                    Math.min(1, 3 * band(data, w, x0 + bw / 4, bw / 2, y0 + bh * 3 / 5, y0 + bh * 9 / 10, false)),
                    Math.min(1, 4 * band(data, w, x0 + bw * 3 / 8, bw / 4, y0 + bh * 41 / 50, y0 + bh * 49 / 50, true)),
                    Math.max(0, 1 - rough / (double) Math.max(1, n) / 20),
                    band(data, w, x0 + bw / 4, bw / 2, y0, y0 + bh / 5, false)};
            for (int k = 0; k < v.length; k++) out[f * 100 + k] = (int) Math.round(v[k] * 10000);
        }
        return 0;
    }

    /** Share of a band's pixels that are dark (under a quarter of full scale), or that are not skin. */
    private static double band(int[] data, int w, int x0, int bw, int y0, int y1, boolean dark) {
        int n = 0, hit = 0;
        for (int y = y0; y < y1; y++) {
            for (int x = x0; x < x0 + bw; x++) {
                int c = data[y * w + x];
                n++;
                if (dark ? lum(c) < 60 : !skin(c)) hit++;
            }
        }
        return hit / (double) Math.max(1, n);
    }

    @Implementation
    protected static int faceDetectEx(int[] data, int w, int h, int[] faceResults, int num, String root, int faceNum) {
        return findFace(data, w, h, faceResults);
    }

    @Implementation
    protected static int resetEnv() {
        return 0;
    }

    static boolean skin(int c) {
        double cb = 128 - 0.168736 * r(c) - 0.331264 * g(c) + 0.5 * b(c), cr = 128 + 0.5 * r(c) - 0.418688 * g(c) - 0.081312 * b(c);
        return lum(c) > 60 && cb >= 77 && cb <= 127 && cr >= 133 && cr <= 173;
    }

    /**
     * Puts the largest skin region's box (x, y, width, height) in result and returns 1, or returns
     * 0 when that region covers under 1% of the picture or is over twice as wide as high or
     * the other way round. The picture is sampled on a grid of about 160 cells a side.
     */
    static int findFace(int[] data, int w, int h, int[] result) {
        int step = Math.max(1, Math.max(w, h) / 160), gw = (w + step - 1) / step, gh = (h + step - 1) / step;
        int[] label = new int[gw * gh], queue = new int[gw * gh];
        int best = 0, bx0 = 0, by0 = 0, bx1 = 0, by1 = 0;
        for (int start = 0; start < label.length; start++) {
            if (label[start] != 0 || !skin(data[(start / gw) * step * w + (start % gw) * step])) continue;
            int head = 0, tail = 0, x0 = gw, y0 = gh, x1 = 0, y1 = 0;
            label[start] = 1;
            queue[tail++] = start;
            while (head < tail) {
                int i = queue[head++], x = i % gw, y = i / gw;
                x0 = Math.min(x0, x); x1 = Math.max(x1, x); y0 = Math.min(y0, y); y1 = Math.max(y1, y);
                int[] next = {x > 0 ? i - 1 : -1, x < gw - 1 ? i + 1 : -1, y > 0 ? i - gw : -1, y < gh - 1 ? i + gw : -1};
                for (int j : next) {
                    if (j >= 0 && label[j] == 0 && skin(data[(j / gw) * step * w + (j % gw) * step])) {
                        label[j] = 1;
                        queue[tail++] = j;
                    }
                }
            }
            if (tail > best) { best = tail; bx0 = x0; by0 = y0; bx1 = x1; by1 = y1; }
        }
        int bw = (bx1 - bx0 + 1) * step, bh = (by1 - by0 + 1) * step;
        if (best * 100 < gw * gh || bw > 2 * bh || bh > 2 * bw) return 0;
        result[0] = bx0 * step;
        result[1] = by0 * step;
        result[2] = Math.min(bw, w - result[0]);
        result[3] = Math.min(bh, h - result[1]);
        return 1;
    }
}
