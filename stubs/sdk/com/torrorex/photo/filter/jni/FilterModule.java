/*
 * Stand-in for the filter module's native library (com.torrorex.photo.filter.jni), which can't be had.
 * It keeps the module's shape, numbered presets 1..PRESET_COUNT applied in place to ARGB pixels, and
 * does the work in Java: each preset is a tone look made of a saturation change, a contrast curve, a
 * colour tint and, for some, a fade or a vignette, all derived from the preset's number.
 */
package com.torrorex.photo.filter.jni;

import android.content.Context;

public class FilterModule {

    public static final int PRESET_COUNT = 130;

    private static FilterInfo[] infos;

    public static synchronized void init(Context context) {
        if (infos == null) {
            infos = new FilterInfo[PRESET_COUNT];
            for (int i = 0; i < PRESET_COUNT; i++) {
                infos[i] = new FilterInfo(i + 1, "Filter " + (i + 1));
            }
        }
    }

    public static FilterInfo[] getFilterInfos() {
        init(null);
        return infos;
    }

    /** Applies preset num to pixels (w x h) in place; returns 0, or -1 for an unknown preset. */
    public static int applyFilter(int num, int[] pixels, int w, int h) {
        if (num < 1 || num > PRESET_COUNT || pixels == null || pixels.length < w * h) {
            return -1;
        }
        float saturation = 0.4f + (num * 37 % 17) / 10f;          // 0.4 .. 2.0
        float contrast = 0.8f + (num * 13 % 9) / 16f;             // 0.8 .. 1.3
        float hue = (num * 47 % 360) * (float) Math.PI / 180f;
        float tint = (num % 5) * 0.04f;                           // 0 .. 0.16
        int tr = (int) (128 + 127 * Math.cos(hue));
        int tg = (int) (128 + 127 * Math.cos(hue - 2.094f));
        int tb = (int) (128 + 127 * Math.cos(hue + 2.094f));
        float fade = num % 7 == 0 ? 0.15f : 0f;
        boolean gray = num % 11 == 0;
        boolean vignette = num % 3 == 0;
        float cx = w / 2f, cy = h / 2f, maxD = cx * cx + cy * cy;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * w + x;
                int c = pixels[i];
                float r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
                float l = 0.299f * r + 0.587f * g + 0.114f * b;
                float s = gray ? 0f : saturation;
                r = l + (r - l) * s;
                g = l + (g - l) * s;
                b = l + (b - l) * s;
                r = (r - 128) * contrast + 128;
                g = (g - 128) * contrast + 128;
                b = (b - 128) * contrast + 128;
                r = r * (1 - tint) + tr * tint;
                g = g * (1 - tint) + tg * tint;
                b = b * (1 - tint) + tb * tint;
                r = r * (1 - fade) + 255 * fade;
                g = g * (1 - fade) + 255 * fade;
                b = b * (1 - fade) + 255 * fade;
                if (vignette) {
                    float d = 1f - 0.5f * ((x - cx) * (x - cx) + (y - cy) * (y - cy)) / maxD;
                    r *= d;
                    g *= d;
                    b *= d;
                }
                pixels[i] = (c & 0xff000000) | clamp(r) << 16 | clamp(g) << 8 | clamp(b);
            }
        }
        return 0;
    }

    private static int clamp(float v) {
        return v < 0 ? 0 : v > 255 ? 255 : (int) v;
    }
}
