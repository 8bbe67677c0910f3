/*
 * Supplies the catalogue of photo filters shown to the user. Each FilterItem pairs an id, a
 * localized name, a thumbnail drawable and a GPUImage filter object. createFilterList builds all
 * seventeen entries from a Context, which both the string resources and the filter constructors
 * need. Entries come back in id order, so a list index equals the item's id. One shared manager is
 * reached through getInstance, and it keeps no per-call state of its own.
 */
package com.torrorex.photo.editor.config;

import android.content.Context;

import com.torrorex.photo.editor.R;
import com.torrorex.photo.editor.filter.AmaroFilter;
import com.torrorex.photo.editor.filter.BrannanFilter;
import com.torrorex.photo.editor.filter.EarlybirdFilter;
import com.torrorex.photo.editor.filter.HefeFilter;
import com.torrorex.photo.editor.filter.HudsonFilter;
import com.torrorex.photo.editor.filter.In1977Filter;
import com.torrorex.photo.editor.filter.InkwellFilter;
import com.torrorex.photo.editor.filter.LomoFilter;
import com.torrorex.photo.editor.filter.LordKelvinFilter;
import com.torrorex.photo.editor.filter.NashvilleFilter;
import com.torrorex.photo.editor.filter.SierraFilter;
import com.torrorex.photo.editor.filter.SutroFilter;
import com.torrorex.photo.editor.filter.ToasterFilter;
import com.torrorex.photo.editor.filter.ValenciaFilter;
import com.torrorex.photo.editor.filter.WaldenFilter;
import com.torrorex.photo.editor.filter.XproIIFilter;
import com.torrorex.photo.editor.model.FilterItem;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class FilterTypeManager {

    /**
     * Created on the first getInstance call and kept for the life of the process; nothing here
     * clears it.
     */
    private static FilterTypeManager instance;

    public static FilterTypeManager getInstance() {
        if (instance == null) {
            instance = new FilterTypeManager();
        }
        return instance;
    }

    /**
     * Fourteen thumbnail drawable ids, in the same order as the thumbnails of entries 3 to 16
     * built by createFilterList; the default, 1977 and Amaro thumbnails are not included.
     */
    private static int[] filterResIds = new int[]{
            R.drawable.filter_brannan,
            R.drawable.filter_early_bird,
            R.drawable.filter_hefe,
            R.drawable.filter_hudson,
            R.drawable.filter_inkwell,
            R.drawable.filter_lomofi,
            R.drawable.filter_lord_kelvin,
            R.drawable.filter_rise,
            R.drawable.filter_sierra,
            R.drawable.filter_sutro,
            R.drawable.filter_toaster,
            R.drawable.filter_valencia,
            R.drawable.filter_walden,
            R.drawable.filter_xproii};

    /**
     * Builds a new list and new filter objects on every call. This matters because
     * GpuFilterRunner.applyFilter destroys the filter it is given, so a filter taken from an
     * earlier list must not be run again; calling this method again yields fresh, undestroyed
     * instances.
     */
    public List<FilterItem> createFilterList(Context context) {
        List<FilterItem> list = new ArrayList<>();
        // Id 0 uses the base GPUImageFilter, which draws the image without altering its colours,
        // so it serves as the no-filter choice.
        list.add(new FilterItem(0, context.getString(R.string.filter_type_default), R.drawable.filter_normal, new GPUImageFilter()));
        list.add(new FilterItem(1, context.getString(R.string.filter_type_1977), R.drawable.filter_in1977, new In1977Filter(context)));
        list.add(new FilterItem(2, context.getString(R.string.filter_type_amaro), R.drawable.filter_amaro, new AmaroFilter(context)));
        list.add(new FilterItem(3, context.getString(R.string.filter_type_brannan), R.drawable.filter_brannan, new BrannanFilter(context)));
        list.add(new FilterItem(4, context.getString(R.string.filter_type_earlybird), R.drawable.filter_early_bird, new EarlybirdFilter(context)));
        list.add(new FilterItem(5, context.getString(R.string.filter_type_hefe), R.drawable.filter_hefe, new HefeFilter(context)));
        list.add(new FilterItem(6, context.getString(R.string.filter_type_hudson), R.drawable.filter_hudson, new HudsonFilter(context)));
        list.add(new FilterItem(7, context.getString(R.string.filter_type_inkwell), R.drawable.filter_inkwell, new InkwellFilter(context)));
        list.add(new FilterItem(8, context.getString(R.string.filter_type_lomo), R.drawable.filter_lomofi, new LomoFilter(context)));
        list.add(new FilterItem(9, context.getString(R.string.filter_type_lordKelvin), R.drawable.filter_lord_kelvin, new LordKelvinFilter(context)));
        list.add(new FilterItem(10, context.getString(R.string.filter_type_nashville), R.drawable.filter_rise, new NashvilleFilter(context)));
        list.add(new FilterItem(11, context.getString(R.string.filter_type_sierra), R.drawable.filter_sierra, new SierraFilter(context)));
        list.add(new FilterItem(12, context.getString(R.string.filter_type_sutro), R.drawable.filter_sutro, new SutroFilter(context)));
        list.add(new FilterItem(13, context.getString(R.string.filter_type_toaster), R.drawable.filter_toaster, new ToasterFilter(context)));
        list.add(new FilterItem(14, context.getString(R.string.filter_type_valencia), R.drawable.filter_valencia, new ValenciaFilter(context)));
        list.add(new FilterItem(15, context.getString(R.string.filter_type_walden), R.drawable.filter_walden, new WaldenFilter(context)));
        // The last id is 16, giving seventeen items in total.
        list.add(new FilterItem(16, context.getString(R.string.filter_type_xproll), R.drawable.filter_xproii, new XproIIFilter(context)));
        return list;
    }

    public void reset(Context context) {

    }
}
