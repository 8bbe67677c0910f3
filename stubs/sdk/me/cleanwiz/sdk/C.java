// Stand-in for the cleanwiz image-hash SDK (me.cleanwiz.sdk.C, a native library that can't be had): a
// perceptual hash of a picture's pixels (the signs of its low DCT frequencies against their median) and
// the grouping of hashes that lie within a Hamming distance of each other.
package me.cleanwiz.sdk;

import android.content.Context;

public class C {
    private static final int SIZE = 32;
    private static final int LOW = 8;

    public static void init(Context context) {
    }

    /** The 64-bit perceptual hash of a w x h picture given as ARGB pixels, row by row. */
    public long phashcodeex(int[] pixels, int w, int h) {
        double[][] grey = new double[SIZE][SIZE];
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                int x0 = x * w / SIZE, x1 = Math.max(x0 + 1, (x + 1) * w / SIZE);
                int y0 = y * h / SIZE, y1 = Math.max(y0 + 1, (y + 1) * h / SIZE);
                double sum = 0;
                int n = 0;
                for (int yy = y0; yy < y1 && yy < h; yy++) {
                    for (int xx = x0; xx < x1 && xx < w; xx++) {
                        int p = pixels[yy * w + xx];
                        sum += 0.299 * ((p >> 16) & 0xff) + 0.587 * ((p >> 8) & 0xff) + 0.114 * (p & 0xff);
                        n++;
                    }
                }
                grey[y][x] = n == 0 ? 0 : sum / n;
            }
        }
        double[] low = new double[LOW * LOW];
        for (int u = 0; u < LOW; u++) {
            for (int v = 0; v < LOW; v++) {
                double sum = 0;
                for (int y = 0; y < SIZE; y++) {
                    for (int x = 0; x < SIZE; x++) {
                        sum += grey[y][x] * Math.cos((2 * x + 1) * v * Math.PI / (2 * SIZE))
                                * Math.cos((2 * y + 1) * u * Math.PI / (2 * SIZE));
                    }
                }
                low[u * LOW + v] = sum;
            }
        }
        double[] sorted = low.clone();
        java.util.Arrays.sort(sorted, 1, sorted.length);
        double median = (sorted[32] + sorted[33]) / 2;
        long hash = 0;
        for (int i = 0; i < low.length; i++) {
            if (low[i] > median) {
                hash |= 1L << i;
            }
        }
        return hash;
    }

    /**
     * Groups the hashes that are at most maxDistance bits apart (directly or through others): each
     * group of two or more gets a number from 1 in flag, the others 0. Returns the number of groups.
     */
    public int hamming(long[] hashes, int[] flag, int maxDistance) {
        int n = hashes.length;
        int[] parent = new int[n];
        for (int i = 0; i < n; i++) {
            parent[i] = i;
        }
        for (int i = 0; i < n; i++) {
            for (int j = i + 1; j < n; j++) {
                if (Long.bitCount(hashes[i] ^ hashes[j]) <= maxDistance) {
                    parent[root(parent, j)] = root(parent, i);
                }
            }
        }
        int[] size = new int[n];
        for (int i = 0; i < n; i++) {
            size[root(parent, i)]++;
        }
        int[] number = new int[n];
        int groups = 0;
        for (int i = 0; i < n; i++) {
            int r = root(parent, i);
            if (size[r] < 2) {
                flag[i] = 0;
                continue;
            }
            if (number[r] == 0) {
                number[r] = ++groups;
            }
            flag[i] = number[r];
        }
        return groups;
    }

    private static int root(int[] parent, int i) {
        while (parent[i] != i) {
            parent[i] = parent[parent[i]];
            i = parent[i];
        }
        return i;
    }
}
