/*
 * Typed getters and setters over PrefsHelper, each pairing one fixed preference key with a default
 * so callers never handle raw keys or casts. Most values live in the shared default file.
 * Per-image hash codes, per-image EXIF dates and ignore flags go to their own files named
 * "hashcode", "exifdate" and "ignore", keyed by the caller's path or key. A getter's default
 * decides which SharedPreferences accessor is used, and it is also what the getter returns before
 * any write. A value must therefore always be written with the same Java type its getter reads
 * back.
 */
package com.torrorex.photo.editor.util;

import android.text.TextUtils;

public final class AppPrefs {
	
	/**
	 * Reads from the "hashcode" file with the image path as key; 0 means no hash has been stored
	 * for that path. The value is read as a long, so setHashcode must keep passing a long.
	 */
	public static long getHashcode(String path) {
		return (Long)PrefsHelper.getValue("hashcode", path, 0L);
	}
	
	public static void setHashcode(String path, long value) {
		PrefsHelper.putValue("hashcode", path, value);
	}
	
	/**
	 * Same per-path scheme as the hash code but in the "exifdate" file; an empty string means
	 * nothing was recorded for that path.
	 */
	public static String getExifDate(String path) {
		return (String)PrefsHelper.getValue("exifdate", path, "");
	}
	
	public static void setExifDate(String path, String date) {
		PrefsHelper.putValue("exifdate", path, date);
	}
	
	/**
	 * Both scan timestamps read 0 until first set, and each is stored exactly as passed, so its
	 * unit is whatever the caller supplies.
	 */
	public static long getSlimDatetime() {
		return (Long)PrefsHelper.getDefaultValue("slim_datetime", 0L);
	}
	
	public static void setSlimDatetime(long datetime) {
		PrefsHelper.putDefaultValue("slim_datetime", datetime);
	}
	
	public static long getSimilarDatetime() {
		return (Long)PrefsHelper.getDefaultValue("similar_datetime", 0L);
	}
	
	public static void setSimilarDatetime(long datetime) {
		PrefsHelper.putDefaultValue("similar_datetime", datetime);
	}
	
	public static String getUpdateDate() {
		return (String)PrefsHelper.getDefaultValue("update_date", "");
	}
	
	public static void setUpdateDate(String date) {
		PrefsHelper.putDefaultValue("update_date", date);
	}
	
	/**
	 * Defaults to true, so this help reads as pending until setSimilarHelp(false) is called.
	 */
	public static boolean isSimilarHelp() {
		return (Boolean)PrefsHelper.getDefaultValue("similar_help", true);
	}
	
	public static void setSimilarHelp(boolean similarHelp) {
		PrefsHelper.putDefaultValue("similar_help", similarHelp);
	}
	
	/**
	 * One-way flag: false until markGuide2Shown writes true, and nothing in this class sets it
	 * back to false.
	 */
	public static boolean isGuide2() {
		return (Boolean)PrefsHelper.getDefaultValue("guide_2", false);
	}
	
	public static void markGuide2Shown() {
		PrefsHelper.putDefaultValue("guide_2", true);
	}

    /**
     * Same one-way flag pattern as guide_2, under the key "help".
     */
    public static boolean isHelp() {
        return (Boolean)PrefsHelper.getDefaultValue("help", false);
    }
    public static void markHelpShown() {
        PrefsHelper.putDefaultValue("help", true);
    }
    public static void setFirst(boolean first) {
		PrefsHelper.putDefaultValue("first", first);
	}
    /**
     * Defaults to true on a fresh install. The key "first" is separate from the "isfrist" key used
     * by setFrist and isFrist, so the two flags never affect each other.
     */
    public static boolean isFirst() {
		return (Boolean)PrefsHelper.getDefaultValue("first", true);
	}
    private static final String UPDATE_SHORTCUT_KEY = "has_update_shortcut";
    public static void setHasUpdateShortcut(boolean has) {
        PrefsHelper.putDefaultValue(UPDATE_SHORTCUT_KEY, has);
    }
    public static void setShortCut(boolean has) {
    	PrefsHelper.putDefaultValue("ShortCut", has);
    }
    /**
     * "ShortCut" is a separate key from has_update_shortcut, so setHasUpdateShortcut does not
     * change what isShortCut returns.
     */
    public static boolean isShortCut() {
		return (Boolean)PrefsHelper.getDefaultValue("ShortCut", false);
	}
    
    public static void setFeed(long size) {
		PrefsHelper.putDefaultValue("feed", size);
	}
    
    /**
     * Relies on setFeed having stored a long; SharedPreferences throws ClassCastException when a
     * key holds a different type than the accessor asks for.
     */
    public static long getFeed() {
		return (Long)PrefsHelper.getDefaultValue("feed", 0L);
	}
    public static void setColor(int color) {
		PrefsHelper.putDefaultValue("color", color);
	}
    
    public static int getColor() {
		return (Integer)PrefsHelper.getDefaultValue("color", -7125);
	}
    
    /**
     * Keeps a most-recent-first list of package names in one ";"-joined string, capped at four
     * entries: the new name goes first and at most three older ones follow. Example: stored
     * "a;b;c;d" plus "e" becomes "e;a;b;c", dropping "d".
     */
    public static void addShare(String pkg) {
    	// The duplicate test is a substring match on the whole joined string, so a name equal to
    	// or contained in any stored entry leaves the list untouched.
    	if(!((String)PrefsHelper.getDefaultValue("share", "")).contains(pkg)) {
    		StringBuilder sb = new StringBuilder();
    		sb.append(pkg);
    		String[] shares = getShareList();
    		int count = 0;
    		// shares is null when nothing is stored yet; then only the new name is written, with
    		// no separator.
    		if(shares != null) {
    			if(shares.length >= 3)
    				count = 3;
    			else
    				count = shares.length;
    			// The separator after the new name is written before the loop, and the loop adds
    			// one only between older entries, so no trailing ";" appears. Example: shares
    			// ["x","y"] plus "z" gives "z;x;y".
    			sb.append(";");
    			for(int i = 0;i < count;i++){
    				sb.append(shares[i]);
    				if(i != count - 1)
    					sb.append(";");
    			}
    		}
    		PrefsHelper.putDefaultValue("share", sb.toString());
    	}
    }
    
    /**
     * Returns null rather than an empty array when the key is unset or empty; otherwise the
     * entries in stored order, newest first.
     */
    public static String[] getShareList() {
    	String pkgs = (String)PrefsHelper.getDefaultValue("share", "");
    	return TextUtils.isEmpty(pkgs) ? null : pkgs.split(";");
    }
    
    public static void setFb(int fb) {
    	PrefsHelper.putDefaultValue("fb", fb);
    }
    
    public static int getFb() {
		return (Integer)PrefsHelper.getDefaultValue("fb", 0);
	}
    
    public static void setReadReductionPlan(boolean read) {
    	PrefsHelper.putDefaultValue("readReductionPlan_xml", read);
    }
    
    public static boolean isReadReductionPlan() {
    	return (Boolean)PrefsHelper.getDefaultValue("readReductionPlan_xml", false);
    }
    
    public static void setHide(boolean hide) {
    	PrefsHelper.putDefaultValue("hide", hide);
    }
    
    public static boolean isHide() {
    	return (Boolean)PrefsHelper.getDefaultValue("hide", false);
    }
    
    public static void setCatalog(boolean show) {
    	PrefsHelper.putDefaultValue("isCatalog", show);
    }
    
    /**
     * Defaults to true, unlike most boolean switches here, so the catalog setting reads as on
     * until explicitly turned off.
     */
    public static boolean isCatalog() {
    	return (Boolean)PrefsHelper.getDefaultValue("isCatalog", true);
    }
    
    public static void setHideCue(boolean hide) {
    	PrefsHelper.putDefaultValue("isHideCue", hide);
    }
    
    public static boolean isHideCue() {
    	return (Boolean)PrefsHelper.getDefaultValue("isHideCue", false);
    }
    
    public static void setFrist(boolean is) {
    	PrefsHelper.putDefaultValue("isfrist", is);
    }
    
    public static boolean isFrist() {
    	return (Boolean)PrefsHelper.getDefaultValue("isfrist", true);
    }
    
    public static String getCodeVersion() {
		return (String)PrefsHelper.getDefaultValue("code_version", "");
	}
	
	public static void setCodeVersion(String version) {
		PrefsHelper.putDefaultValue("code_version", version);
	}

	public static void markPhotoHashcode() {
		PrefsHelper.putDefaultValue("PhotoHashcode", true);
	}

	public static boolean isPhotoHashcode() {
		return (Boolean) PrefsHelper.getDefaultValue("PhotoHashcode", false);
	}

	public static void setSdCanWrite(int canWrite) {
		PrefsHelper.putDefaultValue("SdCanWrite", canWrite);
	}
	
	public static String getResetDate() {
		return (String)PrefsHelper.getDefaultValue("reset_date", "");
	}
	
	public static void setResetDate(String date) {
		PrefsHelper.putDefaultValue("reset_date", date);
	}

	/**
	 * Read as an Integer, so setResetNum must keep storing an int.
	 */
	public static int getResetNum() {
		return (Integer)PrefsHelper.getDefaultValue("reset_num", 0);
	}
	
	public static void setResetNum(int size) {
		PrefsHelper.putDefaultValue("reset_num", size);
	}
	
	public static String getVersionShowDialog() {
		return (String)PrefsHelper.getDefaultValue("VersionShowDialog", "");
	}
	
	public static void setModelNight(boolean night) {
		PrefsHelper.putDefaultValue("model_night", night);
	}
	
	public static boolean isModelNight() {
		return (Boolean)PrefsHelper.getDefaultValue("model_night", false);
	}
	public static String getDaily() {
		return (String)PrefsHelper.getDefaultValue("daily", "");
	}
	
	public static void setDaily(String version) {
		PrefsHelper.putDefaultValue("daily", version);
	}
	/**
	 * 数字密码
	 */
	public static String getNumPwd() {
		// Returns the empty string until setNumPwd stores a value; the same empty default applies
		// to the fake password, question, answer and the storage path keys below.
		return (String) PrefsHelper.getDefaultValue("num_pwd", "");
	}

	public static void setNumPwd(String code) {
		PrefsHelper.putDefaultValue("num_pwd", code);
	}
	/**
	 * 假数字密码
	 */
	public static String getNumFakePwd() {
		return (String) PrefsHelper.getDefaultValue("num_fake_pwd", "");
	}

	public static void setNumFakePwd(String code) {
		PrefsHelper.putDefaultValue("num_fake_pwd", code);
	}
	/**
	 * 问题
	 */
	public static String getQuestion() {
		return (String) PrefsHelper.getDefaultValue("question", "");
	}

	public static void setQuestion(String code) {
		PrefsHelper.putDefaultValue("question", code);
	}
	/**
	 * 答案
	 */
	public static String getAnswer() {
		return (String) PrefsHelper.getDefaultValue("answer", "");
	}

	public static void setAnswer(String code) {
		PrefsHelper.putDefaultValue("answer", code);
	}
	/**
	 * 内置卡
	 */
	public static String getIntsd() {
		return (String) PrefsHelper.getDefaultValue("intsd", "");
	}

	public static void setIntsd(String code) {
		PrefsHelper.putDefaultValue("intsd", code);
	}
	/**
	 * 外置卡
	 */
	public static String getExtsd() {
		return (String) PrefsHelper.getDefaultValue("extsd", "");
	}

	public static void setExtsd(String code) {
		PrefsHelper.putDefaultValue("extsd", code);
	}
	/**
	 * 外置卡uri
	 */
	public static String getExtUri() {
		return (String) PrefsHelper.getDefaultValue("extUri", "");
	}

	public static void setExtUri(String uri) {
		PrefsHelper.putDefaultValue("extUri", uri);
	}
	/**
	 * 是否忽略
	 * @param key
	 */
	public static boolean isIgnored(String key) {
		// Reads from the separate "ignore" file, where any key never passed to setIgnored yields
		// false.
		return (Boolean)PrefsHelper.getValue("ignore", key, false);
	}
	/**
	 * 忽略
	 * @param key
	 */
	public static void setIgnored(String key) {
		// Only ever writes true; this class offers no call to clear an ignored key.
		PrefsHelper.putValue("ignore", key, true);
	}

	/**
	 * 设置涂鸦滤镜
	 * @param type
     */
	public static void setFxbrush(int type) {
		PrefsHelper.putDefaultValue("fxbrush", type);
	}
	/**
	 * 获取涂鸦滤镜
     */
	public static int getFxbrush() {
		// 0 when no brush filter type has been chosen yet.
		return (Integer) PrefsHelper.getDefaultValue("fxbrush", 0);
	}
	/**
	 * 大图查看帮助
     */
	public static boolean isBighelp() {
		// One-way flag: false until markBighelpShown writes true, the same pattern used by
		// SwipeTip below.
		return (Boolean) PrefsHelper.getDefaultValue("bighelp", false);
	}
	public static void markBighelpShown() {
		PrefsHelper.putDefaultValue("bighelp", true);
	}

	/**
	 * 是否展示左右翻页提示
     */
	public static boolean isSwipeTip() {
		return (Boolean) PrefsHelper.getDefaultValue("SwipeTip", false);
	}
	public static void markSwipeTip() {
		PrefsHelper.putDefaultValue("SwipeTip", true);
	}

	/**
	 * 瘦身是否展示浮层
     */
	public static boolean isDepthSlim() {
		// DepthSlim and DepthSimilar default to false and, unlike the one-way flags, can be set
		// either way.
		return (Boolean) PrefsHelper.getDefaultValue("DepthSlim", false);
	}
	public static void setDepthSlim(boolean isShow) {
		PrefsHelper.putDefaultValue("DepthSlim", isShow);
	}

	/**
	 * 相似图片是否展示浮层
     */
	public static boolean isDepthSimilar() {
		return (Boolean) PrefsHelper.getDefaultValue("DepthSimilar", false);
	}
	public static void setDepthSimilar(boolean isShow) {
		PrefsHelper.putDefaultValue("DepthSimilar", isShow);
	}

	/**
	 * 瘦身临时图片存储路径
     */
	public static String getTempSlimPath(){
		return (String) PrefsHelper.getDefaultValue("TempSlimPath", "");
	}
	public static void setTempSlimPath(String path){
		PrefsHelper.putDefaultValue("TempSlimPath", path);
	}

	public static String getUserNum() {
		return (String)PrefsHelper.getDefaultValue("userNum", "");
	}

	public static void setUserNum(String userNum) {
		PrefsHelper.putDefaultValue("userNum", userNum);
	}
	public static long getStatisticsTime() {
		return (Long)PrefsHelper.getDefaultValue("statisticsTime", 0L);
	}
	public static void setStatisticsTime(long time) {
		PrefsHelper.putDefaultValue("statisticsTime", time);
	}

	/**
	 * Returns a boxed Long that is never null, because the non-null default selects the long
	 * accessor; the same holds for the other resource getters below.
	 */
	public static Long getResStickerUpdateDate() {
		return (Long) PrefsHelper.getDefaultValue("res_sticker_update_date", 0L);
	}

	/**
	 * The parameter is boxed, so passing null reaches PrefsHelper.putValue's fallback branch and
	 * throws NullPointerException.
	 */
	public static void setResStickerUpdateDate(Long date) {
		PrefsHelper.putDefaultValue("res_sticker_update_date", date);
	}
	public static Boolean getResStickerUpdateFlag() {
		// Defaults to true until setResStickerUpdateFlag stores false.
		return (Boolean) PrefsHelper.getDefaultValue("res_sticker_update_flag", true);
	}

	public static void setResStickerUpdateFlag(Boolean date) {
		PrefsHelper.putDefaultValue("res_sticker_update_flag", date);
	}

	public static Long getResFrameUpdateDate() {
		return (Long) PrefsHelper.getDefaultValue("res_frame_update_date", 0L);
	}

	public static void setResFrameUpdateDate(Long date) {
		PrefsHelper.putDefaultValue("res_frame_update_date", date);
	}
}
