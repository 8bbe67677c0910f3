/*
 * Gives each app setting a typed getter and setter backed by PrefsHelper, so callers never handle
 * raw key strings. Most pairs read and write the default preferences file through a private key
 * constant. Each getter's default literal ("", false, -1, 0L) does two things: it chooses which
 * typed SharedPreferences read is used, and it is the value returned before anything is stored.
 * The getters cast the Object result back to the setting's type, so a key must be written with the
 * same type it is read with. A few flags go through the PrefsHelper of the other package, which
 * takes no Context.
 */
package com.ralralia.photo.util;

import android.content.Context;
import android.text.TextUtils;

/**
 * 应用的所有设置
 */
public final class AppSettings {

    private static final String VERSION_SHOW_DIALOG = "VersionShowDialog";

    public static String getVersionShowDialog(Context context) {
        // An empty string means no value has been stored yet; callers cannot tell that apart from
        // an explicitly stored empty string.
        return (String) PrefsHelper.getDefaultValue(context, VERSION_SHOW_DIALOG, "");
    }

    public static void setVersionShowDialog(Context context, String dialog) {
        PrefsHelper.putDefaultValue(context, VERSION_SHOW_DIALOG, dialog);
    }

	private static final String DEPTH_SLIM = "DepthSlim";
	public static boolean isDepthSlim(Context context) {
		// The Boolean returned by PrefsHelper is unboxed here; the false default makes an unset
		// flag read as off.
		return (Boolean) PrefsHelper.getDefaultValue(context, DEPTH_SLIM, false);
	}

	public static void setDepthSlim(Context context, boolean isSlim) {
		PrefsHelper.putDefaultValue(context, DEPTH_SLIM, isSlim);
	}

	private static final String IS_DEPTH_SIMILAR = "DepthSimilar";
	public static boolean isDepthSimilar(Context context) {
		return (Boolean) PrefsHelper.getDefaultValue(context, IS_DEPTH_SIMILAR, false);
	}

	public static void setDepthSimilar(Context context, boolean isSkip) {
		PrefsHelper.putDefaultValue(context, IS_DEPTH_SIMILAR, isSkip);
	}

	/**
	 * 获取图库的分组显示模式
	 * 
	 * @param context 上下文
	 * @return 模式，未设置时返回-1
	 */
	private static final String GALLERY_GROUP_MODE = "GalleryGroupMode";
	/**
	 * Returns -1 until setGalleryGroupMode has stored a mode, so -1 works as "unset" only while no
	 * real mode uses that value.
	 */
	public static int getGalleryGroupMode(Context context) {
		return (Integer) PrefsHelper.getDefaultValue(context, GALLERY_GROUP_MODE, -1);
	}

	/**
	 * 设置图库的分组显示模式
	 * 
	 * @param context 上下文
	 * @param mode 模式
	 */
	public static void setGalleryGroupMode(Context context, int mode) {
		PrefsHelper.putDefaultValue(context, GALLERY_GROUP_MODE, mode);
	}

	/**
	 * 获取影集的分组显示模式
	 * 
	 * @param context 上下文
	 * @return 模式，未设置时返回-1
	 */
	private static final String ALBUM_GROUP_MODE = "AlbumGroupMode";
	public static int getAlbumGroupMode(Context context) {
		return (Integer) PrefsHelper.getDefaultValue(context, ALBUM_GROUP_MODE, -1);
	}

	/**
	 * 设置影集的分组显示模式
	 * 
	 * @param context 上下文
	 * @param mode 模式
	 */
	public static void setAlbumGroupMode(Context context, int mode) {
		PrefsHelper.putDefaultValue(context, ALBUM_GROUP_MODE, mode);
	}

	/**
	 * 获取影集内图片的顺序
	 * 
	 * @param context 上下文
	 * @return 顺序，未设置时返回-1
	 */
	private static final String ALBUM_SORT = "AlbumSort";
	public static int getAlbumSort(Context context) {
		return (Integer) PrefsHelper.getDefaultValue(context, ALBUM_SORT, -1);
	}

	/**
	 * 设置影集内图片的顺序
	 * 
	 * @param context 上下文
	 * @param sort 顺序
	 */
	public static void setAlbumSort(Context context, int sort) {
		PrefsHelper.putDefaultValue(context, ALBUM_SORT, sort);
	}

	/**
	 * 获取保存的分享对象，以;分隔；未保存时返回null
	 *
	 * @param context 上下文
	 */
	private static final String KEY_SHARE = "share";
	public static String[] getShareTargets(Context context) {
		// The stored value is one string of entries joined by ';'; the empty default is turned
		// into null rather than a one-element array.
		String stored = (String) PrefsHelper.getDefaultValue(context, KEY_SHARE, "");
		// Example: "a;b" gives ["a", "b"], and "a;b;" also gives two elements because String.split
		// drops trailing empty strings.
		return TextUtils.isEmpty(stored) ? null : stored.split(";");
	}

	private static final String COUNT_DAILY="daily";
	public static String getDaily(Context context) {
		return (String) PrefsHelper.getDefaultValue(context, COUNT_DAILY, "");
	}
	public static void setDaily(Context context, String timeStr){
		PrefsHelper.putDefaultValue(context, COUNT_DAILY, timeStr);
	}
	private static final String COUNT_USERNUM="userNum";
	public static String getUserNum(Context context) {
		return (String) PrefsHelper.getDefaultValue(context, COUNT_USERNUM, "");
	}
	public static void setUserNum(Context context, String userNum) {
		PrefsHelper.putDefaultValue(context, COUNT_USERNUM, userNum);
	}

	/**
	 * 返回最新版本
	 */
	private static final String VERSION = "update_version";
	public static String getUpdateVersion(Context context) {
		return (String) PrefsHelper.getDefaultValue(context, VERSION, "");
	}
	
	/**
	 * 设置最新版本
	 */
	public static void setUpdateVersion(Context context, String version) {
		PrefsHelper.putDefaultValue(context, VERSION, version);
	}
	
	/**
	 * 设置更新地址
	 */
	public static void setUpdatePath(Context context, String path) {
		// UPDATEPATH is declared further down; the forward reference compiles because it is used
		// inside a method body.
		PrefsHelper.putDefaultValue(context, UPDATEPATH, path);
	}
	
	
	/**
	 * 返回更新地址
	 */
	private static final String UPDATEPATH = "update_path";
	public static String getUpdatePath(Context context) {
		return (String) PrefsHelper.getDefaultValue(context, UPDATEPATH, "");
	}

	/**
	 * 服务器更新时间
	 */
	private static final String SERVICE_UPDATE_DATE = "service_update_date";
	public static String getServiceUpdateDate(Context context) {
		return (String) PrefsHelper.getDefaultValue(context, SERVICE_UPDATE_DATE, "");
	}
	public static void setServiceUpdateDate(Context context, String date) {
		PrefsHelper.putDefaultValue(context, SERVICE_UPDATE_DATE, date);
	}
	
	
	private static final String IS_SHOW_PRIVACY_DIALOG="is_show_privacy_dialog";
	public static boolean isShowPrivacyDialog(Context context) {
		// Defaults to true, so the privacy dialog counts as due until setShowPrivacyDialog(false)
		// has been stored.
		return (Boolean)PrefsHelper.getDefaultValue(context, IS_SHOW_PRIVACY_DIALOG, true);
	}
	public static void setShowPrivacyDialog(Context context, boolean flag){
		PrefsHelper.putDefaultValue(context, IS_SHOW_PRIVACY_DIALOG, flag);
	}
	
	/**
	 * 最后一次请求启动图信息时间
	 */
	private static final String LAST_REQUEST_SPLASH_TIME="last_request_splash_time";
	public static void setLastRequestSplashTime(Context context,Long time){
		// PrefsHelper routes the boxed Long to putLong; a null time would fall to its toString()
		// branch and throw NullPointerException.
		PrefsHelper.putDefaultValue(context, LAST_REQUEST_SPLASH_TIME, time);
	}
	public static long getLastRequestSplashTime(Context context) {
		// 0L means no request time has been stored; the read works only because
		// setLastRequestSplashTime writes the key as a long.
		return (Long)PrefsHelper.getDefaultValue(context, LAST_REQUEST_SPLASH_TIME, 0L);
	}
	/**
	 * 上一次广告展示时间
	 */
	private static final String LAST_AD_SHOW_TIME="last_ad_show_time";
	public static void setLastAdShowTime(Context context,Long time){
		PrefsHelper.putDefaultValue(context, LAST_AD_SHOW_TIME, time);
	}
	public static long getLastAdShowTime(Context context) {
		return (Long)PrefsHelper.getDefaultValue(context, LAST_AD_SHOW_TIME, 0L);
	}


	/**
	 * 资源分类更新标志
	 */
	public static Boolean getResCateUpdateFlag() {
		// Goes through com.torrorex.photo.editor.util.PrefsHelper, not the PrefsHelper in this
		// package, and takes no Context.
		return (Boolean) com.torrorex.photo.editor.util.PrefsHelper.getDefaultValue("res_cate_update_flag", false);
	}
	public static void setResCateUpdateFlag(Boolean flag) {
		com.torrorex.photo.editor.util.PrefsHelper.putDefaultValue("res_cate_update_flag", flag);
	}

	/** Whether the wallpapers entry of the menu is marked new. */
	public static void setWallpaperNew(Boolean flag) {
		// Stored under its literal key in the other package's preferences, like the neighbouring
		// flags.
		com.torrorex.photo.editor.util.PrefsHelper.putDefaultValue("wallpaper_new_flag", flag);
	}
	
	public static Boolean getUploadCameraFlag() {
		return (Boolean) com.torrorex.photo.editor.util.PrefsHelper.getDefaultValue("flag_upload_camera", false);
	}
	public static void setUploadCameraFlag() {
		// Always stores true; this class offers no call that sets the flag back to false.
		com.torrorex.photo.editor.util.PrefsHelper.putDefaultValue("flag_upload_camera", true);
	}
	
	/**
	 * 最近选择的相册
	 */
	private static final String BUCKET_LAST_SELECT = "bucket_last_select";
	public static void setBucketLastSelect(Context context, String path) {
		PrefsHelper.putDefaultValue(context, BUCKET_LAST_SELECT, path);
	}
	public static String getBucketLastSelect(Context context) {
		return (String) PrefsHelper.getDefaultValue( context, BUCKET_LAST_SELECT, "" );
	}
	
	private static final String FERRIS_WHEEL_GALLERY_SORT="ferris_wheel_gallery_sort_1";
	public static void setFerrisWheelGallerySort(Context context,String sort){
		PrefsHelper.putDefaultValue(context, FERRIS_WHEEL_GALLERY_SORT, sort);
	}
	public static String getFerrisWheelGallerySort(Context context) {
		// new String() is an empty string, so this behaves like the "" defaults used elsewhere.
		return (String) PrefsHelper.getDefaultValue(context, FERRIS_WHEEL_GALLERY_SORT, new String());
	}

	/**
	 * Public, unlike most keys here, so code outside this class can refer to the same key string.
	 */
	public static final String REPLY_MAX_ID = "replyMaxId";
	public static void setReplyMaxId(Context context,Long maxId){
		PrefsHelper.putDefaultValue(context, REPLY_MAX_ID, maxId);
	}

	public static Long getReplyMaxId(Context context){
		// Returns the boxed Long, while getServiceMaxId unboxes to long; both read 0 until a max
		// id has been stored.
		return (Long)PrefsHelper.getDefaultValue(context,REPLY_MAX_ID,0L);
	}

	public static final String SERVICE_MAX_ID = "ServiceMaxId";
	public static void setServiceMaxId(Context context,Long maxId){
		PrefsHelper.putDefaultValue(context, SERVICE_MAX_ID, maxId);
	}

	public static long getServiceMaxId(Context context){
		return (Long)PrefsHelper.getDefaultValue(context,SERVICE_MAX_ID,0L);
	}

	private static final String FEEDBACK_CONTACT = "feedback_contact";
	public static void setFeedbackContact(Context context, String name) {
		PrefsHelper.putDefaultValue(context, FEEDBACK_CONTACT, name);
	}
	public static String getFeedbackContact(Context context) {
		return (String) PrefsHelper.getDefaultValue(context, FEEDBACK_CONTACT, "");
	}
}
