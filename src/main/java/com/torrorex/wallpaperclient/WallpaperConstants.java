/*
 * Gathers shared constants for the wallpaper client: cache and preference key strings, a cache
 * switch, view-type, mode and request codes, and a wallpaper directory path.
 */
package com.torrorex.wallpaperclient;

import java.io.File;
import java.util.List;

public class WallpaperConstants {
    public static final String CATE_CACHE_ID = "wallpaper_cate_cache_id";
    public static final String LATEST_CATE_CACHE_ID = "wallpaper_cate_latest_cache_id";
    public static final String THEME_CATE_CACHE_ID = "wallpaper_cate_theme_cache_id";
    public static final String THEME_DETAIL_ID = "wallpaper_theme_detail_id";
    public static final boolean ENABLE_CACHE = true;

    /**
     * Neither final nor initialized, so it is null until assigned.
     */
    public static List<String> CACHED_WALLPAPER_NAMES;
    public static final int VIEW_TYPE_1024 = 1024;
    public static final int VIEW_TYPE_1025 = 1025;
    public static final int VIEW_TYPE_1026 = 1026;
    public static final int VIEW_TYPE_1027 = 1027;
    public static final int VIEW_TYPE_1028 = 1028;
    public static final int VIEW_TYPE_1029 = 1029;
    public static final int VIEW_TYPE_1030 = 1030;
    public static final int VIEW_TYPE_1031 = 1031;
    public static final int VIEW_TYPE_1032 = 1032;
    public static final int VIEW_TYPE_1033 = 1033;

    /**
     * Each segment is preceded by a separator, giving /MyGallery/wallpaper/wallpaper on Android.
     */
    public static final String WALLPAPER_DIR_PATH = File.separator + "MyGallery" + File.separator + "wallpaper" + File.separator
            + "wallpaper";

    public static final String CUR_WALLPAPER_CATE_KEY = "cur_wallpaper_cate";
    public static final String CUR_CATE_THEME_KEY = "cur_cate_theme";

    /**
     * Mode values start at 2; no constant here takes 0 or 1.
     */
    public static final int MODE_LATEST = 2;
    public static final int MODE_THEME = 3;

    /**
     * Request codes run consecutively from 101 to 115 with no gaps.
     */
    public static final int REQUEST_101 = 101;
    public static final int REQUEST_102 = 102;
    public static final int REQUEST_103 = 103;
    public static final int REQUEST_104 = 104;
    public static final int REQUEST_105 = 105;
    public static final int REQUEST_106 = 106;
    public static final int REQUEST_107 = 107;
    public static final int REQUEST_108 = 108;
    public static final int REQUEST_109 = 109;
    public static final int REQUEST_110 = 110;
    public static final int REQUEST_111 = 111;
    public static final int REQUEST_112 = 112;
    public static final int REQUEST_113 = 113;
    public static final int REQUEST_114 = 114;
    public static final int REQUEST_115 = 115;
    /**
     * Shares the value 1031 with VIEW_TYPE_1031, so the two cannot be told apart when compared
     * against the same int.
     */
    public static final int THEME_TYPE_1031 = 1031;
}
