/*
 * Named accessors for wallpaper flags, id bounds and timestamps kept in PrefsUtils' default
 * preferences file. Each getter passes a default of the same boxed type its setter writes, which
 * picks the matching SharedPreferences getter, and casts the result back.
 */
package com.torrorex.wallpaperclient.util;

import android.content.Context;

/**
 * Wallpaper share preference:
 */
public final class WallpaperPrefs {
    public static boolean isWallpaperWifiOnly(Context cx) {
        // The Boolean default makes getValue return a Boolean, so the unboxing cast gets a
        // non-null value; a key holding another type throws ClassCastException instead.
        return (Boolean) PrefsUtils.getValue(cx, "wallpaperWifi", Boolean.valueOf(true));
    }

    public static void setWallpaperWifiOnly(Context cx, boolean useWifiOnly) {
        PrefsUtils.putValue(cx, "wallpaperWifi", Boolean.valueOf(useWifiOnly));
    }

    public static boolean hasShownWallpaperPageFirst(Context cx) {
        return (Boolean) PrefsUtils.getValue(cx, "has_show_wallpaper_page_first", Boolean.valueOf(false));
    }

    public static void setHasShownWallpaperPageFirst(Context cx, boolean shown) {
        PrefsUtils.putValue(cx, "has_show_wallpaper_page_first", Boolean.valueOf(shown));
    }

    public static Long getOneKeyMaxId(Context cx) {
        // Returns the boxed Long, while getOneKeyMinId unboxes to long; both give 0 when unset.
        return (Long) PrefsUtils.getValue(cx, "oneKeyWallpaperMaxId", Long.valueOf(0));
    }

    public static void setOneKeyMaxId(Context cx, Long id) {
        // A null id reaches PrefsUtils.putValue's fallback branch and throws NullPointerException.
        PrefsUtils.putValue(cx, "oneKeyWallpaperMaxId", id);
    }

    public static long getOneKeyMinId(Context cx) {
        return (Long) PrefsUtils.getValue(cx, "oneKeyWallpaperMinId", Long.valueOf(0));
    }

    public static void setOneKeyMinId(Context cx, Long id) {
        PrefsUtils.putValue(cx, "oneKeyWallpaperMinId", id);
    }

    /**
     * 标记已不是第一次生成一键换壁纸快捷方式
     */
    public static void markOneKeyShortCutShown(Context cx) {
        PrefsUtils.putValue(cx, "one_key_short_cut_first", Boolean.valueOf(false));
    }

    public static boolean isOneKeyShortCutFirst(Context cx) {
        // Defaults to true, so it stays true until markOneKeyShortCutShown stores false.
        return (Boolean) PrefsUtils.getValue(cx, "one_key_short_cut_first", Boolean.valueOf(true));
    }

    /**
     * 记录一键换壁纸的时间戳
     */
    public static void setOneKeyChangeTime(Context cx, long value) {
        PrefsUtils.putValue(cx, "one_key_change_time", value);
    }

    public static long getOneKeyChangeTime(Context cx) {
        // The (long) 0 default autoboxes to Long, matching the Long that setOneKeyChangeTime
        // stores.
        return (Long) PrefsUtils.getValue(cx, "one_key_change_time", (long) 0);
    }


    public static void setOneImageNewTime(Context cx, String value) {
        PrefsUtils.putValue(cx, "one_image_new_time", value);
    }

    public static String getOneImageNewTime(Context cx) {
        return (String) PrefsUtils.getValue(cx, "one_image_new_time", "");
    }
}
