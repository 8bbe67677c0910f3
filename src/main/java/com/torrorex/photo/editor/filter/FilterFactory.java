/*
 * Maps each FilterType to a new GPU filter instance. The sixteen I_ types become fixed
 * colour-matrix filters from this package, and the rest come from the GPUImage library, two of
 * them with set strengths. FilterTable pairs display names with types in insertion order, so a
 * screen can list names and pass the type at the same index to createFilter.
 */
package com.torrorex.photo.editor.filter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

/**
 * Makes the GPU filter of a filter type.
 */
public class FilterFactory {

    public enum FilterType {
        I_1977, I_AMARO, I_BRANNAN, I_EARLYBIRD, I_HEFE, I_HUDSON, I_INKWELL, I_LOMO, I_LORDKELVIN,
        I_NASHVILLE, I_SIERRA, I_SUTRO, I_TOASTER, I_VALENCIA, I_WALDEN, I_XPROII,
        CONTRAST, BRIGHTNESS, SEPIA, VIGNETTE, TONE_CURVE, LOOKUP_AMATORKA
    }

    /** Filter names and types in the order they are put. */
    public static class FilterTable {
        /**
         * Two parallel lists kept in step by put: names.get(i) belongs to entries.get(i).
         * Duplicates are kept, and adding to one list directly breaks the pairing.
         */
        public final List<String> names = new ArrayList<>();
        public final List<FilterType> entries = new ArrayList<>();

        public void put(String name, FilterType type) {
            names.add(name);
            entries.add(type);
        }
    }

    /**
     * Returns a new filter on every call, owned by the caller; a null type throws
     * NullPointerException, because Java switches on an enum call ordinal on it.
     */
    public static GPUImageFilter createFilter(Context context, FilterType type) {
        switch (type) {
            case I_1977: return new In1977Filter(context);
            case I_AMARO: return new AmaroFilter(context);
            case I_BRANNAN: return new BrannanFilter(context);
            case I_EARLYBIRD: return new EarlybirdFilter(context);
            case I_HEFE: return new HefeFilter(context);
            case I_HUDSON: return new HudsonFilter(context);
            case I_INKWELL: return new InkwellFilter(context);
            case I_LOMO: return new LomoFilter(context);
            case I_LORDKELVIN: return new LordKelvinFilter(context);
            case I_NASHVILLE: return new NashvilleFilter(context);
            case I_SIERRA: return new SierraFilter(context);
            case I_SUTRO: return new SutroFilter(context);
            case I_TOASTER: return new ToasterFilter(context);
            case I_VALENCIA: return new ValenciaFilter(context);
            case I_WALDEN: return new WaldenFilter(context);
            case I_XPROII: return new XproIIFilter(context);
            // In GPUImage, contrast 1.0 and brightness 0.0 leave the image unchanged, so these
            // doubled contrast and +0.5 brightness are strong fixed settings.
            case CONTRAST: return new GPUImageContrastFilter(2.0f);
            case BRIGHTNESS: return new GPUImageBrightnessFilter(0.5f);
            // The sepia, vignette, tone curve and lookup filters use library defaults; the lookup
            // filter needs a lookup bitmap set before it changes anything.
            case SEPIA: return new GPUImageSepiaToneFilter();
            case VIGNETTE: return new GPUImageVignetteFilter();
            case TONE_CURVE: return new GPUImageToneCurveFilter();
            case LOOKUP_AMATORKA: return new GPUImageLookupFilter();
            // No listed type reaches this; a plain GPUImageFilter draws the image unchanged.
            default: return new GPUImageFilter();
        }
    }
}
