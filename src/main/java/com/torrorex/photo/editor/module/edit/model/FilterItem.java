/*
 * A FilterItem is one entry of an editor option list: a position index, a display name and a
 * filter number. Its static factories each build a new list every call. Every list starts with a
 * placeholder entry with index -1 and filter number -1, followed by entries named through the
 * given Context's string resources. Most factories are fixed tables. createFilterList instead
 * initialises FilterModule, reads the native filter table and names each entry through
 * SeniorResourceLookup, falling back to the native name. Nothing is cached, so changes to a
 * returned list do not affect later calls.
 */
package com.torrorex.photo.editor.module.edit.model;

import android.content.Context;

import com.torrorex.photo.editor.AppResources.StringResources;
import com.torrorex.photo.editor.module.senior.resource.SeniorResourceLookup;
import com.torrorex.photo.filter.jni.FilterInfo;
import com.torrorex.photo.filter.jni.FilterModule;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain value holder with public mutable fields and no equals or hashCode, so two items with equal
 * fields are still different objects.
 */
public class FilterItem {
    /**
     * In createFilterList and EditFilterLists this is the entry's position in the native
     * FilterInfo array. In the fixed tables it is set by hand and is usually one less than
     * filterNum, but not in every table. The placeholder uses -1.
     */
    public int index;
    public String name;
    /**
     * The native filter number in createFilterList. In the fixed tables it is a small 1-based
     * number, and the placeholder uses -1.
     */
    public int filterNum;

    /**
     * Stores the arguments unchanged; no range or null checks are made.
     */
    public FilterItem(int index, String name, int filterNum) {
        this.index = index;
        this.name = name;
        this.filterNum = filterNum;
    }

    /**
     * Index and filter number keep the relation filterNum = index + 1 on every real entry, but the
     * indices skip values, for example 1 then 5 (filter 6), 6 then 8 (filter 9), and 18 then 22
     * (filter 23). The list holds sixteen real entries after the placeholder.
     */
    public static List<FilterItem> createSeniorList(Context context) {
        List<FilterItem> items = new ArrayList<>();
        // Unlike most other tables, this placeholder's name is the empty string.
        items.add(new FilterItem(-1, "", -1));
        items.add(new FilterItem(0, context.getString(StringResources.edit_txt_senior_defoliate), 1));
        items.add(new FilterItem(1, context.getString(StringResources.edit_txt_senior_window), 2));
        items.add(new FilterItem(5, context.getString(StringResources.edit_txt_senior_smoke), 6));
        items.add(new FilterItem(6, context.getString(StringResources.edit_txt_senior_petard), 7));
        items.add(new FilterItem(8, context.getString(StringResources.edit_txt_senior_snowflake), 9));
        items.add(new FilterItem(9, context.getString(StringResources.edit_txt_senior_raindrop), 10));
        items.add(new FilterItem(10, context.getString(StringResources.edit_txt_senior_fiction), 11));
        items.add(new FilterItem(12, context.getString(StringResources.edit_txt_senior_star), 13));
        items.add(new FilterItem(13, context.getString(StringResources.edit_txt_senior_nebula), 14));
        items.add(new FilterItem(14, context.getString(StringResources.edit_txt_senior_blossom), 15));
        items.add(new FilterItem(15, context.getString(StringResources.edit_txt_senior_moonlight), 16));
        items.add(new FilterItem(16, context.getString(StringResources.edit_txt_senior_stage), 17));
        items.add(new FilterItem(18, context.getString(StringResources.edit_txt_senior_dim), 19));
        items.add(new FilterItem(22, context.getString(StringResources.edit_txt_senior_sunglow), 23));
        items.add(new FilterItem(23, context.getString(StringResources.edit_txt_senior_starry), 24));
        items.add(new FilterItem(24, context.getString(StringResources.edit_txt_senior_cool), 25));
        return items;
    }

    /**
     * Twenty real entries with indices 0 to 19 and filter numbers 1 to 20, in order, so filterNum
     * = index + 1 holds throughout without gaps.
     */
    public static List<FilterItem> createTextureList(Context context) {
        List<FilterItem> items = new ArrayList<>();
        // The placeholder's name here is the literal "0" rather than a resource string.
        items.add(new FilterItem(-1, "0", -1));
        items.add(new FilterItem(0, context.getString(StringResources.edit_txt_senior_rock), 1));
        items.add(new FilterItem(1, context.getString(StringResources.edit_txt_senior_flax), 2));
        items.add(new FilterItem(2, context.getString(StringResources.edit_txt_senior_scratch), 3));
        items.add(new FilterItem(3, context.getString(StringResources.edit_txt_senior_plank), 4));
        items.add(new FilterItem(4, context.getString(StringResources.edit_txt_senior_newspaper), 5));
        items.add(new FilterItem(5, context.getString(StringResources.edit_txt_senior_sawdust), 6));
        items.add(new FilterItem(6, context.getString(StringResources.edit_txt_senior_cotton), 7));
        items.add(new FilterItem(7, context.getString(StringResources.edit_txt_senior_hardboard), 8));
        items.add(new FilterItem(8, context.getString(StringResources.edit_txt_senior_xuan_paper), 9));
        items.add(new FilterItem(9, context.getString(StringResources.edit_txt_senior_kraft), 10));
        items.add(new FilterItem(10, context.getString(StringResources.edit_txt_senior_cement), 11));
        items.add(new FilterItem(11, context.getString(StringResources.edit_txt_senior_silk), 12));
        items.add(new FilterItem(12, context.getString(StringResources.edit_txt_senior_chrome_paper), 13));
        items.add(new FilterItem(13, context.getString(StringResources.edit_txt_senior_lime), 14));
        items.add(new FilterItem(14, context.getString(StringResources.edit_txt_senior_iron_plate), 15));
        items.add(new FilterItem(15, context.getString(StringResources.edit_txt_senior_water_paper), 16));
        items.add(new FilterItem(16, context.getString(StringResources.edit_txt_senior_rind), 17));
        items.add(new FilterItem(17, context.getString(StringResources.edit_txt_senior_marble), 18));
        items.add(new FilterItem(18, context.getString(StringResources.edit_txt_senior_sand), 19));
        items.add(new FilterItem(19, context.getString(StringResources.edit_txt_senior_wall), 20));
        return items;
    }

    /**
     * Placeholder named by the shared default string, then one entry with filter number 11 and
     * three graded entries with filter numbers 1 to 3.
     */
    public static List<FilterItem> createLifeList(Context context) {
        List<FilterItem> items = new ArrayList<>();
        items.add(new FilterItem(-1, context.getString(StringResources.filter_type_default), -1));
        // This entry and the next both carry index 0, so only filterNum (11 versus 1) or list
        // position tells them apart.
        items.add(new FilterItem(0, context.getString(StringResources.edit_txt_senior_life), 11));
        items.add(new FilterItem(0, context.getString(StringResources.slide_low), 1));
        items.add(new FilterItem(1, context.getString(StringResources.slide_middle), 2));
        items.add(new FilterItem(2, context.getString(StringResources.slide_high), 3));
        return items;
    }

    /**
     * Same shape as createLifeList: default placeholder, one entry with filter number 11 sharing
     * index 0 with the low entry, then low, middle and high with filter numbers 1 to 3.
     */
    public static List<FilterItem> createGtaList(Context context) {
        List<FilterItem> items = new ArrayList<>();
        items.add(new FilterItem(-1, context.getString(StringResources.filter_type_default), -1));
        items.add(new FilterItem(0, context.getString(StringResources.edit_txt_senior_gta5), 11));
        items.add(new FilterItem(0, context.getString(StringResources.slide_low), 1));
        items.add(new FilterItem(1, context.getString(StringResources.slide_middle), 2));
        items.add(new FilterItem(2, context.getString(StringResources.slide_high), 3));
        return items;
    }


    /**
     * The plain three-step table: default placeholder, then low, middle and high with indices 0 to
     * 2 and filter numbers 1 to 3.
     */
    public static List<FilterItem> createSlideList(Context context) {
        List<FilterItem> items = new ArrayList<>();
        items.add(new FilterItem(-1, context.getString(StringResources.filter_type_default), -1));
        items.add(new FilterItem(0, context.getString(StringResources.slide_low), 1));
        items.add(new FilterItem(1, context.getString(StringResources.slide_middle), 2));
        items.add(new FilterItem(2, context.getString(StringResources.slide_high), 3));
        return items;
    }


    /**
     * A single real entry with index 0 and filter number 1 after the "0"-named placeholder.
     */
    public static List<FilterItem> createSmogList(Context context) {
        List<FilterItem> items = new ArrayList<>();
        items.add(new FilterItem(-1, "0", -1));
        items.add(new FilterItem(0, context.getString(StringResources.edit_txt_senior_smog), 1));
        return items;
    }

    /**
     * All five real entries share index 0 and differ only in filter number, 1 to 5. Code that
     * picks an entry must therefore use filterNum or position.
     */
    public static List<FilterItem> createWeaveList(Context context) {
        List<FilterItem> items = new ArrayList<>();
        items.add(new FilterItem(-1, "0", -1));
        // The first weave entry carries filter number 1. The later entries rise by one up to 5.
        items.add(new FilterItem(0, context.getString(StringResources.edit_txt_senior_weave_mao_small), 1));
        items.add(new FilterItem(0, context.getString(StringResources.edit_txt_senior_weave_small), 2));
        items.add(new FilterItem(0, context.getString(StringResources.edit_txt_senior_weave_middle), 3));
        items.add(new FilterItem(0, context.getString(StringResources.edit_txt_senior_weave_minute_wide), 4));
        items.add(new FilterItem(0, context.getString(StringResources.edit_txt_senior_weave_wide), 5));
        return items;
    }

    /**
     * Three sizes with indices 0 to 2 and filter numbers 1 to 3, after a "0"-named placeholder.
     */
    public static List<FilterItem> createGlassList(Context context) {
        List<FilterItem> items = new ArrayList<>();
        items.add(new FilterItem(-1, "0", -1));
        items.add(new FilterItem(0, context.getString(StringResources.edit_txt_senior_lookthroughglass_small), 1));
        items.add(new FilterItem(1, context.getString(StringResources.edit_txt_senior_lookthroughglass_middle), 2));
        items.add(new FilterItem(2, context.getString(StringResources.edit_txt_senior_lookthroughglass_wide), 3));
        return items;
    }

    /**
     * Three positions, left, center and right, with indices 0 to 2 and filter numbers 1 to 3.
     */
    public static List<FilterItem> createLensFlareList(Context context) {
        List<FilterItem> items = new ArrayList<>();
        items.add(new FilterItem(-1, "0", -1));
        items.add(new FilterItem(0, context.getString(StringResources.edit_txt_senior_lenflares_left), 1));
        items.add(new FilterItem(1, context.getString(StringResources.edit_txt_senior_lenflares_center), 2));
        items.add(new FilterItem(2, context.getString(StringResources.edit_txt_senior_lenflares_right), 3));
        return items;
    }

    /**
     * Five white-balance entries with indices 0 to 4 and filter numbers 1 to 5.
     */
    public static List<FilterItem> createWhiteBalanceList(Context context) {
        List<FilterItem> items = new ArrayList<>();
        items.add(new FilterItem(-1, "0", -1));
        items.add(new FilterItem(0, context.getString(StringResources.edit_txt_white_balance_voluntarily), 1));
        items.add(new FilterItem(1, context.getString(StringResources.edit_txt_white_balance_part), 2));
        items.add(new FilterItem(2, context.getString(StringResources.edit_txt_white_balance_gray), 3));
        items.add(new FilterItem(3, context.getString(StringResources.edit_txt_white_balance_reflex), 4));
        items.add(new FilterItem(4, context.getString(StringResources.edit_txt_white_balance_dynamic), 5));
        return items;
    }

    /**
     * Two entries, filter numbers 1 and 2, after a placeholder named by the default string.
     */
    public static List<FilterItem> createCaricatureList(Context context) {
        List<FilterItem> items = new ArrayList<>();
        items.add(new FilterItem(-1, context.getString(StringResources.filter_type_default), -1));
        items.add(new FilterItem(0, context.getString(StringResources.edit_txt_caricature_1), 1));
        items.add(new FilterItem(1, context.getString(StringResources.edit_txt_caricature_2), 2));
        return items;
    }

    /**
     * Eight preset entries with indices 0 to 7 and filter numbers 1 to 8, after the default
     * placeholder.
     */
    public static List<FilterItem> createHslAutoList(Context context) {
        List<FilterItem> items = new ArrayList<>();
        items.add(new FilterItem(-1, context.getString(StringResources.filter_type_default), -1));
        items.add(new FilterItem(0, context.getString(StringResources.edit_model_hsl_auto_jinbanzhaoxiang), 1));
        items.add(new FilterItem(1, context.getString(StringResources.edit_model_hsl_auto_zengjiabaohedu), 2));
        items.add(new FilterItem(2, context.getString(StringResources.edit_model_hsl_auto_jinyibu), 3));
        items.add(new FilterItem(3, context.getString(StringResources.edit_model_hsl_auto_jiuyangshi), 4));
        items.add(new FilterItem(4, context.getString(StringResources.edit_model_hsl_auto_hongsetisheng), 5));
        items.add(new FilterItem(5, context.getString(StringResources.edit_model_hsl_auto_shenghe), 6));
        items.add(new FilterItem(6, context.getString(StringResources.edit_model_hsl_auto_qiangbaohe), 7));
        items.add(new FilterItem(7, context.getString(StringResources.edit_model_hsl_auto_huangsetisheng), 8));
        return items;
    }
    /**
     * Five color operations with indices 0 to 4 and filter numbers 1 to 5.
     */
    public static List<FilterItem> createColorList(Context context) {
        List<FilterItem> items = new ArrayList<>();
        items.add(new FilterItem(-1, context.getString(StringResources.filter_type_default), -1));
        items.add(new FilterItem(0, context.getString(StringResources.edit_color_txt_inverse), 1));
        items.add(new FilterItem(1, context.getString(StringResources.edit_color_txt_discoloration), 2));
        items.add(new FilterItem(2, context.getString(StringResources.edit_color_txt_histequalize), 3));
        items.add(new FilterItem(3, context.getString(StringResources.edit_color_txt_auto_level), 4));
        items.add(new FilterItem(4, context.getString(StringResources.edit_color_txt_color_contrast), 5));
        return items;
    }

    /**
     * Unlike the fixed tables, entries come from the native table. Here index is the array
     * position and filterNum the native filter number. For example, a native array with numbers
     * 47, 5, 12 yields the placeholder, then (1, name of 5, 5) and (2, name of 12, 12).
     */
    public static List<FilterItem> createFilterList(Context context) {
        // Initialisation runs on every call, before the table is read, so a fresh FilterModule
        // state is used each time.
        FilterModule.init(context);
        FilterInfo[] filterInfos = FilterModule.getFilterInfos();
        List<FilterItem> items = new ArrayList<>();
        items.add(new FilterItem(-1, "0", -1));
        // With a null or empty native table, the result is just the placeholder.
        if (filterInfos != null && filterInfos.length > 0) {
            for (int i = 0; i < filterInfos.length; i++) {
                FilterInfo filterInfo = filterInfos[i];
                // Skipped entries still use up an array position, so the indices of the entries
                // that follow keep their array positions and can show gaps. The excluded numbers
                // match those left out by EditFilterLists.loadFilters.
                if (filterInfo.getFilterNum() == -1
                        || filterInfo.getFilterNum() == 47
                        || filterInfo.getFilterNum() == 48
                        || filterInfo.getFilterNum() == 71
                        || filterInfo.getFilterNum() == -1) continue;

                // Name resolution is the same as in EditFilterLists.loadFilters: a string resource
                // named "filter_" plus the number, or the native name when the lookup returns -1.
                int strId = SeniorResourceLookup.getInstance(context).getStringId("filter_" + filterInfo.getFilterNum());
                String name;
                if (strId == -1) {
                    name = filterInfo.getFilterName();
                } else {
                    name = context.getString(strId);
                }
                // Entries keep the native array order; this list does no category sorting.
                items.add(new FilterItem(i, name, filterInfo.getFilterNum()));
            }
        }
        return items;
    }
    /**
     * Five graded steps, low to very high, with indices 0 to 4 and filter numbers 1 to 5.
     */
    public static List<FilterItem> createLevelList(Context context) {
        List<FilterItem> items = new ArrayList<>();
        items.add(new FilterItem(-1, context.getString(StringResources.filter_type_default), -1));
        items.add(new FilterItem(0, context.getString(StringResources.slide_low), 1));
        items.add(new FilterItem(1, context.getString(StringResources.slide_middle), 2));
        items.add(new FilterItem(2, context.getString(StringResources.slide_high), 3));
        items.add(new FilterItem(3, context.getString(StringResources.slide_high_more), 4));
        items.add(new FilterItem(4, context.getString(StringResources.slide_high_very), 5));
        return items;
    }
    /**
     * Six colour-temperature entries with indices 0 to 5 and filter numbers 1 to 6. Their order
     * follows the table here, not any numeric order of the labels.
     */
    public static List<FilterItem> createKelvinList(Context context) {
        List<FilterItem> items = new ArrayList<>();
        items.add(new FilterItem(-1, context.getString(StringResources.filter_type_default), -1));
        items.add(new FilterItem(0, context.getString(StringResources.edit_txt_senior_kelvin_80), 1));
        items.add(new FilterItem(1, context.getString(StringResources.edit_txt_senior_kelvin_LBB), 2));
        items.add(new FilterItem(2, context.getString(StringResources.edit_txt_senior_kelvin_82), 3));
        items.add(new FilterItem(3, context.getString(StringResources.edit_txt_senior_kelvin_85), 4));
        items.add(new FilterItem(4, context.getString(StringResources.edit_txt_senior_kelvin_LBA), 5));
        items.add(new FilterItem(5, context.getString(StringResources.edit_txt_senior_kelvin_81), 6));
        return items;
    }
    /**
     * Five discoloration styles with indices 0 to 4 and filter numbers 1 to 5, after the default
     * placeholder.
     */
    public static List<FilterItem> createDiscolorationList(Context context) {
        List<FilterItem> items = new ArrayList<>();
        items.add(new FilterItem(-1, context.getString(StringResources.filter_type_default), -1));
        items.add(new FilterItem(0, context.getString(StringResources.edit_color_txt_color_discoloration_classics), 1));
        items.add(new FilterItem(1, context.getString(StringResources.edit_color_txt_color_discoloration_high), 2));
        items.add(new FilterItem(2, context.getString(StringResources.edit_color_txt_color_discoloration_big), 3));
        items.add(new FilterItem(3, context.getString(StringResources.edit_color_txt_color_discoloration_small), 4));
        items.add(new FilterItem(4, context.getString(StringResources.edit_color_txt_color_discoloration_common), 5));
        return items;
    }
}
