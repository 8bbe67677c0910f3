/*
 * Stand-in for the native perceptual-hash engine behind the similar-photo scan (me.cleanwiz.sdk.C),
 * which no registry serves. Written here in Java: a DCT hash of the picture and grouping by
 * Hamming distance; only the members the app calls.
 */
package me.cleanwiz.sdk;

import android.content.Context;

public class C {
    private static final int SIZE = 32;
    private static final int KEEP = 8;

    public static void init(Context context) {
    }

    /**
     * The 64-bit perceptual hash of w x h ARGB pixels: the picture is shrunk to 32 x 32 grey levels,
     * and each of the 8 x 8 lowest DCT frequencies (the first, the mean, left out) gives one bit,
     * set when it is above their median. Never 0, which callers read as failure.
     */
    public long phashcodeex(int[] pixels, int w, int h) {
        double[][] grey = new double[SIZE][SIZE];
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                int x0 = x * w / SIZE, x1 = Math.max(x0 + 1, (x + 1) * w / SIZE);
                int y0 = y * h / SIZE, y1 = Math.max(y0 + 1, (y + 1) * h / SIZE);
                double sum = 0;
                for (int yy = y0; yy < y1; yy++) {
                    for (int xx = x0; xx < x1; xx++) {
                        int c = pixels[yy * w + xx];
                        sum += 0.299 * ((c >> 16) & 0xff) + 0.587 * ((c >> 8) & 0xff) + 0.114 * (c & 0xff);
                    }
                }
                grey[y][x] = sum / ((x1 - x0) * (y1 - y0));
            }
        }
        double[] coefficients = new double[KEEP * KEEP];
        for (int v = 0; v < KEEP; v++) {
            for (int u = 0; u < KEEP; u++) {
                double sum = 0;
                for (int y = 0; y < SIZE; y++) {
                    for (int x = 0; x < SIZE; x++) {
                        sum += grey[y][x] * Math.cos((2 * x + 1) * u * Math.PI / (2 * SIZE))
                                * Math.cos((2 * y + 1) * v * Math.PI / (2 * SIZE));
                    }
                }
                coefficients[v * KEEP + u] = sum;
            }
        }
        double[] sorted = java.util.Arrays.copyOfRange(coefficients, 1, coefficients.length);
        java.util.Arrays.sort(sorted);
        double median = sorted[sorted.length / 2];
        long hash = 0;
        for (int i = 1; i < coefficients.length; i++) {
            if (coefficients[i] > median) {
                hash |= 1L << i;
            }
        }
        return hash | 1L;
    }

    /**
     * Groups hashes that lie at most mindiff bits apart, directly or through others. On return
     * flag[i] is the group number (1, 2, ...) of hash i, or 0 when no other hash is near it; the
     * number of groups is returned.
     */
    public int hamming(long[] hashList, int[] flag, int mindiff) {
        int n = hashList.length;
        int[] parent = new int[n];
        for (int i = 0; i < n; i++) {
            parent[i] = i;
        }
        boolean[] near = new boolean[n];
        for (int i = 0; i < n; i++) {
            for (int j = i + 1; j < n; j++) {
                if (Long.bitCount(hashList[i] ^ hashList[j]) <= mindiff) {
                    parent[root(parent, i)] = root(parent, j);
                    near[i] = near[j] = true;
                }
            }
        }
        int[] groupOfRoot = new int[n];
        int groups = 0;
        for (int i = 0; i < n; i++) {
            if (!near[i]) {
                flag[i] = 0;
                continue;
            }
            int r = root(parent, i);
            if (groupOfRoot[r] == 0) {
                groupOfRoot[r] = ++groups;
            }
            flag[i] = groupOfRoot[r];
        }
        return groups;
    }

    private static int root(int[] parent, int i) {
        while (parent[i] != i) {
            i = parent[i] = parent[parent[i]];
        }
        return i;
    }
}
