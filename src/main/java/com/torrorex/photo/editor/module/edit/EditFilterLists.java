/*
 * Builds the editor's filter lists from the native filter table. loadFilters refills eleven shared
 * static lists: allFilters and ten category lists. It empties every list and puts a fresh
 * placeholder entry first. Then it walks FilterModule.getFilterInfos() in array order and drops
 * filter numbers -1, 47, 48 and 71. Each remaining filter gets a display name and is added to at
 * most one category list chosen by its filter number, and always to allFilters. All state lives in
 * these public static fields, so every reader sees the result of the most recent loadFilters call.
 */
package com.torrorex.photo.editor.module.edit;

import android.content.Context;

import com.torrorex.photo.editor.module.edit.model.FilterItem;
import com.torrorex.photo.editor.module.senior.resource.SeniorResourceLookup;
import com.torrorex.photo.filter.jni.FilterInfo;
import com.torrorex.photo.filter.jni.FilterModule;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no instance state. Callers read the public static lists directly after loadFilters has run
 * at least once; before that, every list is empty.
 */
public class EditFilterLists {

    //原始的滤镜列表
    public static final List<FilterItem> allFilters = new ArrayList<FilterItem>();

    /**
     * The category lists are final, so a reference taken by a caller stays valid across reloads
     * and sees the new contents once loadFilters refills it.
     */
    public static final List<FilterItem> sceneryFilters = new ArrayList<FilterItem>();

    public static final List<FilterItem> peopleFilters = new ArrayList<FilterItem>();

    public static final List<FilterItem> beautifulFilters = new ArrayList<FilterItem>();

    public static final List<FilterItem> filmFilters = new ArrayList<FilterItem>();

    public static final List<FilterItem> lomoFilters = new ArrayList<FilterItem>();

    public static final List<FilterItem> decolorFilters = new ArrayList<FilterItem>();

    public static final List<FilterItem> artFilters = new ArrayList<FilterItem>();

    public static final List<FilterItem> reserved307Filters = new ArrayList<FilterItem>();

    public static final List<FilterItem> strongFilters = new ArrayList<FilterItem>();

    public static final List<FilterItem> reminiscenceFilters = new ArrayList<FilterItem>();

    /**
     * Rebuilds every list in place, so repeated calls never duplicate entries. Unlike
     * FilterItem.createFilterList, it does not call FilterModule.init first.
     */
    public static void loadFilters(Context context) {
        allFilters.clear();
        // Each list gets its own placeholder object with index -1 and filter number -1. It is
        // added before the null check below, so even with no native filters every list holds
        // exactly this one entry.
        allFilters.add(new FilterItem(-1, "0", -1));
        sceneryFilters.clear();
        sceneryFilters.add(new FilterItem(-1, "0", -1));
        peopleFilters.clear();
        peopleFilters.add(new FilterItem(-1, "0", -1));
        beautifulFilters.clear();
        beautifulFilters.add(new FilterItem(-1, "0", -1));
        filmFilters.clear();
        filmFilters.add(new FilterItem(-1, "0", -1));
        lomoFilters.clear();
        lomoFilters.add(new FilterItem(-1, "0", -1));
        decolorFilters.clear();
        decolorFilters.add(new FilterItem(-1, "0", -1));
        artFilters.clear();
        artFilters.add(new FilterItem(-1, "0", -1));
        reserved307Filters.clear();
        reserved307Filters.add(new FilterItem(-1, "0", -1));
        strongFilters.clear();
        strongFilters.add(new FilterItem(-1, "0", -1));
        reminiscenceFilters.clear();
        reminiscenceFilters.add(new FilterItem(-1, "0", -1));
        // The native table is read only after all lists are reset, so if it is null or empty the
        // lists stay at their placeholder-only state.
        FilterInfo[] filterInfos = FilterModule.getFilterInfos();
        if (filterInfos == null || filterInfos.length <= 0) {
            return;
        }
        // i is the position in the native array, counting skipped entries too. If filterInfos[3]
        // has number 47, it is skipped, and the next kept filter still gets index 4, so indices in
        // a list can have gaps.
        for (int i = 0; i < filterInfos.length; i++) {
            FilterInfo filterInfo = filterInfos[i];
            // These four filter numbers never reach any list, including allFilters.
            if (filterInfo.getFilterNum() != -1 && filterInfo.getFilterNum() != 47 && filterInfo
                    .getFilterNum() != 48 && filterInfo.getFilterNum() != 71) {
                // Looks up a string resource named "filter_" plus the number, for example
                // "filter_17" for filter 17. A result of -1 means no such resource.
                int strId = SeniorResourceLookup.getInstance(context).getStringId("filter_" + filterInfo.getFilterNum());
                String name;
                // Without a matching resource, the name reported by the native table is used as
                // is.
                if (strId == -1) {
                    name = filterInfo.getFilterName();
                } else {
                    name = context.getString(strId);
                }

                // sort the filter into its category list by filter number
                switch (filterInfo.getFilterNum()) {
                    // A number found in no case, such as 33, falls through without a category and
                    // lands only in allFilters. Each listed number appears in exactly one case, so
                    // no filter is put into two categories.
                    case 1:
                    case 17:
                    case 18:
                    case 23:
                    case 46:
                    case 70:
                    case 80:
                    case 82:
                    case 108:
                    case 109:
                    case 110:
                    {
                        // Category lists get their own FilterItem objects, separate from the one
                        // added to allFilters below, even though the fields are equal.
                        artFilters.add(new FilterItem(i, name, filterInfo.getFilterNum()));
                    }
                    break;
                    case 2:
                    case 9:
                    case 13:
                    case 25:
                    case 32:
                    case 39:
                    case 40:
                    case 49:
                    case 59:
                    case 88:
                    case 102:
                    case 132:
                    {
                        filmFilters.add(new FilterItem(i, name, filterInfo.getFilterNum()));
                    }
                    break;
                    case 3:
                    case 20:
                    case 24:
                    case 26:
                    case 41:
                    case 45:
                    case 61:
                    case 93:
                    case 101:
                    {
                        beautifulFilters.add(new FilterItem(i, name, filterInfo.getFilterNum()));
                    }
                    break;
                    case 4:
                    case 5:
                    case 65:
                    case 75:
                    case 76:
                    case 85:
                    case 86:
                    case 87:
                    case 94:
                    case 98:
                    case 100:
                    case 104:
                    case 106:
                    case 119:
                    case 134:
                    case 135:
                    case 136:
                    case 137:
                    {
                        lomoFilters.add(new FilterItem(i, name, filterInfo.getFilterNum()));
                    }
                    break;
                    case 6:
                    case 8:
                    case 27:
                    case 56:
                    case 72:
                    case 91:
                    case 92:
                    case 133:
                    case 138: {
                        peopleFilters.add(new FilterItem(i, name, filterInfo.getFilterNum()));
                    }
                    break;
                    case 7:
                    case 43:
                    case 66:
                    case 95:
                    {
                        reserved307Filters.add(new FilterItem(i, name, filterInfo.getFilterNum()));
                    }
                    break;
                    case 10:
                    case 11:
                    case 12:
                    case 14:
                    case 21:
                    case 35:
                    case 36:
                    case 37:
                    case 44:
                    case 54:
                    case 55:
                    case 60:
                    case 64:
                    case 96:
                    case 99:
                    case 103:
                    case 111:
                    case 121:
                    case 122:
                    case 131:
                    {
                        sceneryFilters.add(new FilterItem(i, name, filterInfo.getFilterNum()));
                    }
                    break;
                    case 15:
                    case 22:
                    case 28:
                    case 29:
                    case 30:
                    case 31:
                    case 38:
                    case 42:
                    case 52:
                    case 68:
                    case 77:
                    case 81:
                    case 117:
                    {
                        decolorFilters.add(new FilterItem(i, name, filterInfo.getFilterNum()));
                    }
                    break;
                    case 16:
                    case 34:
                    case 50:
                    case 51:
                    case 63:
                    case 67:
                    case 78:
                    case 97:
                    case 105:
                    case 124:
                    {
                        strongFilters.add(new FilterItem(i, name, filterInfo.getFilterNum()));
                    }
                    break;
                    case 19:
                    case 57:
                    case 58:
                    case 62:
                    case 69:
                    case 89:
                    case 90:
                    case 112:
                    case 113:
                    case 114:
                    case 115:
                    case 116:
                    case 118:
                    case 127:
                    case 128:
                    case 129:
                    case 130:
                    case 139:
                    {
                        reminiscenceFilters.add(new FilterItem(i, name, filterInfo.getFilterNum()));
                    }
                    break;
                }
                // Runs for every kept filter, after the category switch, so allFilters keeps the
                // native array order. Filter 17, for example, ends up in both artFilters and
                // allFilters with the same index and name.
                allFilters.add(new FilterItem(i, name, filterInfo.getFilterNum()));
            }
        }
    }

}
