/*
 * Keeps the four paint and fill modes available to the editor and lets callers look one up by enum
 * value or by its name string. The shared instance fills its list once in the constructor. Both
 * lookups scan that list and return null when nothing matches.
 */
package com.torrorex.photo.editor.config;

import android.util.Log;

import com.torrorex.photo.editor.R;

import java.util.ArrayList;
import java.util.List;

public class PaintModeManager {
    public static final String QUIT_KEY = "CONFIG_QUIT";
    private static PaintModeManager instance;
    private List<PaintModeEntry> modes = new ArrayList<>();

    public static PaintModeManager getInstance() {
        if (instance == null) {
            instance = new PaintModeManager();
        }
        return instance;
    }

    public static List<PaintModeEntry> getModes() {
        return getInstance().modes;
    }

    /**
     * Linear scan that returns the first entry whose type matches. CONFIG has no entry, so
     * getModeByType(CONFIG) and getModeByType(null) both return null.
     */
    public static PaintModeEntry getModeByType(PaintType type) {
        PaintModeEntry modeEntry = null;
        for (PaintModeEntry entry : getInstance().modes) {
            if (type == entry.type) {
                modeEntry = entry;
                break;
            }
        }
        return modeEntry;
    }

    /**
     * Only the four exact, case-sensitive names are recognised. Any other string, including null
     * and "CONFIG", logs and returns null instead of throwing as PaintType.valueOf would. For
     * example, "FILL_SRC" yields the third entry in the list.
     */
    public static PaintModeEntry getModeByName(String name) {
        PaintModeEntry modeEntry = null;
        if ("PAINT_MASK".equals(name)) {
            modeEntry = getModeByType(PaintType.PAINT_MASK);
        } else if ("PAINT_SRC".equals(name)) {
            modeEntry = getModeByType(PaintType.PAINT_SRC);
        } else if ("FILL_SRC".equals(name)) {
            Log.d("demo3", "hoho");
            modeEntry = getModeByType(PaintType.FILL_SRC);
        } else if ("FILL_MASK".equals(name)) {
            modeEntry = getModeByType(PaintType.FILL_MASK);
        } else {
            Log.d("demo3", "haha");
        }
        return modeEntry;
    }

    /**
     * Insertion order puts FILL_SRC before FILL_MASK, the reverse of their enum order, and extra
     * is -1 for every entry.
     */
    public PaintModeManager() {
        modes.add(new PaintModeEntry(PaintType.PAINT_MASK, R.drawable.demo_mosaic_icon_0, R.drawable.demo_mosaic_check_0, -1));
        modes.add(new PaintModeEntry(PaintType.PAINT_SRC, R.drawable.demo_mosaic_icon_5, R.drawable.demo_mosaic_check_5, -1));
        modes.add(new PaintModeEntry(PaintType.FILL_SRC, R.drawable.demo_mosaic_icon_2, R.drawable.demo_mosaic_check_2, -1));
        modes.add(new PaintModeEntry(PaintType.FILL_MASK, R.drawable.demo_mosaic_icon_1, R.drawable.demo_mosaic_check_1, -1));
    }

    public static enum PaintType {
        PAINT_MASK,
        PAINT_SRC,
        FILL_MASK,
        FILL_SRC,
        CONFIG,
    }

    public static class PaintModeEntry {
        public PaintType type;
        public int iconRes;
        public int checkRes;
        public int extra;

        public PaintModeEntry(PaintType t, int res, int cRes, int ext) {
            type = t;
            iconRes = res;
            checkRes = cRes;
            extra = ext;
        }
    }

}
