/*
 * Sends usage events to the Umeng MobclickAgent analytics SDK. The theme, download, share and
 * set-as methods each build a new string map keyed by category, theme or wallpaper id and post it
 * under a fixed event name. The last three methods send a single string label under fixed names
 * instead.
 */
package com.torrorex.wallpaperclient.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public final class WallpaperAnalytics {

	/**
	 * These event-name strings are public and non-final, so any code can reassign them.
	 */
	public static String SHARE_EVENT = "FUNCTION_WALLPAPER_SHARE";
	public static String SAVE_EVENT = "FUNCTION_WALLPAPER_SAVE";
	public static String SETAS_EVENT = "FUNCTION_WALLPAPER_SETAS";
	public static String SHORTCUT_EVENT = "FUNCTION_CREATE_WALLPAPER_SHORT_CUT";
	
	public static void logThemeClick(Context context, String cateId, String themeId) {
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("wallpaper_cate_id", cateId);
		paramMap.put("wallpaper_theme_id", themeId);
		MobclickAgent.onEvent(context, "wallpaper_theme_click", paramMap);
	}
	
	public static void logDownloadClick(Context context, String wallpaperId) {
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("wallpaper_id", wallpaperId);
		MobclickAgent.onEvent(context, "wallpaper_download_click", paramMap);
	}
	
	public static void logShareClick(Context context, String wallpaperId) {
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("wallpaper_id", wallpaperId);
		MobclickAgent.onEvent(context, "wallpaper_share_click", paramMap);
	}
	
	public static void logSetAsClick(Context context, String wallpaperId) {
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("wallpaper_id", wallpaperId);
		MobclickAgent.onEvent(context, "wallpaper_set_as_click", paramMap);
	}

	/**
	 * The label is stored as the num parameter and the value is narrowed to int, so 3000000000L
	 * wraps to -1294967296.
	 */
	public static void logEventValue(Context context, String id, int label, long value) {
		Map<String, String> keyValueMap = new HashMap<String, String>();
		keyValueMap.put("num", String.valueOf(label));
		MobclickAgent.onEventValue(context, id, keyValueMap, (int) value);
	}

	/**
	 * These methods pass value as a plain label rather than a map, so each event carries one
	 * string.
	 */
	public static void logClick(Context context, String value) {
		MobclickAgent.onEvent(context, "click", value);
	}
	
	public static void logVolume(Context context, String value) {
		MobclickAgent.onEvent(context, "volume", value);
	}
	
	public static void logFunction(Context context, String value) {
		MobclickAgent.onEvent(context, "function", value);
	}
}
