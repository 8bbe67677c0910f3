/*
 * Holds the fixed set of six mosaic brush options offered to the user. Each is a MosaicItem with a
 * type, an icon, a checked-state icon and a mosaic drawable. The shared instance builds the list
 * once, and getItems exposes it to callers.
 */
package com.torrorex.photo.editor.config;

import com.torrorex.photo.editor.R;

import java.util.ArrayList;
import java.util.List;

public class MosaicConfigManager {
    private static MosaicConfigManager instance;
    private List<MosaicItem> items = new ArrayList<>();

    public static MosaicConfigManager getInstance() {
        if (instance == null) {
            instance = new MosaicConfigManager();
        }
        return instance;
    }

    /**
     * Returns the manager's own list, not a copy, so changes made by one caller are seen by every
     * later caller.
     */
    public static List<MosaicItem> getItems() {
        return getInstance().items;
    }

    public MosaicConfigManager() {
        items.add(new MosaicItem(MosaicType.IMAGE, R.drawable.demo_mosaic_icon_0, R.drawable.demo_mosaic_check_0, R.drawable.demo_mosaic_0));
        items.add(new MosaicItem(MosaicType.IMAGE, R.drawable.demo_mosaic_icon_1, R.drawable.demo_mosaic_check_1, R.drawable.demo_mosaic_1));
        items.add(new MosaicItem(MosaicType.IMAGE, R.drawable.demo_mosaic_icon_2, R.drawable.demo_mosaic_check_2, R.drawable.demo_mosaic_2));
        items.add(new MosaicItem(MosaicType.IMAGE, R.drawable.demo_mosaic_icon_3, R.drawable.demo_mosaic_check_3, R.drawable.demo_mosaic_3));
        // Only IMAGE entries carry a mosaic drawable; the MOSAIC and CLEANER entries store -1
        // there instead.
        items.add(new MosaicItem(MosaicType.MOSAIC, R.drawable.demo_mosaic_icon_4, R.drawable.demo_mosaic_check_4, -1));
        items.add(new MosaicItem(MosaicType.CLEANER, R.drawable.demo_mosaic_icon_5, R.drawable.demo_mosaic_check_5, -1));
    }

    public static enum MosaicType {
        MOSAIC, IMAGE, CLEANER
    }

    public static class MosaicItem {
        public MosaicType type;
        public int iconRes;
        public int checkRes;
        public int mosaicRes;

        public MosaicItem(MosaicType t, int res, int cRes, int mRes) {
            type = t;
            iconRes = res;
            checkRes = cRes;
            mosaicRes = mRes;
        }
    }

}
