/*
 * Blurs a snapshot bitmap with a separable box blur: one horizontal pass into a second buffer,
 * then one vertical pass back into the first. The result goes into a new ARGB_8888 bitmap, sent as
 * message 8, and the source bitmap is not changed. release stops the work.
 */
package com.torrorex.photo.cleaner.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.torrorex.photo.cleaner.work.actor.BaseActor;

/**
 * Blurs a screen's snapshot for its background and sends the blurred bitmap (message 8).
 */
public class SimilarDeleteTask extends BaseActor implements SlimProcessor {
    /**
     * Each output pixel averages up to 9 pixels per pass: itself and 4 on each side.
     */
    private static final int RADIUS = 4;
    private final Bitmap source;

    public SimilarDeleteTask(Handler handler, Context context, Bitmap source) {
        super(handler, context);
        this.source = source;
    }

    @Override
    protected void work() {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] pass = new int[w * h];
        // Horizontal pass: each of the h rows is w long, its pixels 1 apart, and rows are w apart.
        boxBlur(pixels, pass, w, h, 1, w);
        // Vertical pass: each of the w columns is h long, its pixels w apart, and columns are 1
        // apart.
        boxBlur(pass, pixels, h, w, w, 1);
        Bitmap blurred = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        send(8, blurred);
    }

    /** One pass of a box blur along lines of length n, step apart, lines lineStep apart. */
    private static void boxBlur(int[] in, int[] out, int n, int lines, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < n; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                // The window is clipped at the line's ends, so at i = 0 only pixels 0 to 4 are
                // averaged and count is 5, not 9.
                for (int k = Math.max(0, i - RADIUS); k <= Math.min(n - 1, i + RADIUS); k++) {
                    int c = in[base + k * step];
                    // The unsigned shift keeps alpha in 0 to 255; a signed shift would turn an
                    // opaque pixel's alpha negative.
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    count++;
                }
                out[base + i * step] = (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | (b / count);
            }
        }
    }

    @Override
    public void release() {
        stop();
    }
}
