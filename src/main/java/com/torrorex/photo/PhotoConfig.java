/*
 * Holds process-wide constants and mutable settings for the photo app: timeouts, state and mode
 * codes, request codes, action and tag strings, size thresholds, MediaStore column projections,
 * service addresses, file names and tuning values. Final primitives and strings are inlined into
 * callers. The s-prefixed fields and several arrays are non-final statics shared by every class
 * that reads them, so a write anywhere changes them for all. DEFAULT_THREAD_COUNT is computed
 * once, at class load, from the device's processor count.
 */
package com.torrorex.photo;

import android.provider.MediaStore;
import android.provider.MediaStore.Images.ImageColumns;
import android.provider.MediaStore.MediaColumns;

public class PhotoConfig {
	/**
	 * 1000 * 60 gives 60,000 ms.
	 */
	public final static  int LONG_TIMEOUT_MS = 1000 * 60; // 1分钟
	public static final int RETRY_LIMIT = 10; // 重试次数
	/**
	 * STATE_IDLE, STATE_BUSY and STATE_DONE take the distinct values 0, 1 and 2.
	 */
	public static final int STATE_IDLE = 0; //空闲状态
	public static final int STATE_BUSY = 1; //忙
	public static final int STATE_DONE = 2; //操作完成
	public static final int MODE_DEFAULT = 0;
	public static final int MODE_ALTERNATE = 1;

	/**
	 * REQUEST_DELETE, REQUEST_RENAME and REQUEST_MOVE use 11 to 13, the same values as CODE_11 to
	 * CODE_13, so a value alone does not show which set it came from.
	 */
	public static final int REQUEST_DELETE = 11; //删除操作
	public static final int REQUEST_RENAME = 12; //重命名操作
	public static final int REQUEST_MOVE = 13; //移动操作
	public static final String ACTION_MEDIA_MOVE = "media_move";
	public static final String ACTION_MEDIA_COPY = "media_copy";
	public static final boolean FLAG_ENABLED = false;
	public static final int SCAN_PAGE_SIZE_SMALL = 5; //默认一次读取5条数据
	public static final int SCAN_PAGE_SIZE = 20; //默认一次读取20条数据
	public static final int THUMB_SIZE = 200;//缩略图尺寸
	public static final String TAG_SCAN_BIG_PHOTOS = "TAG_SCAN_BIG_PHOTOS"; //扫描大图
	public static final String TAG_SLIM_BIG_PHOTOS = "TAG_SLIM_BIG_PHOTOS"; //瘦身大图
	public static final String TAG_SCAN_SIMILAR_PHOTOS = "TAG_SCAN_SIMILAR_PHOTOS"; //扫描相似照片
	public static final String TAG_DEL_SIMILAR_PHOTOS = "TAG_DEL_SIMILAR_PHOTOS"; //删除相似照片
	public static final String TAG_UNLIKE_MEDIAS = "TAG_UNLIKE_MEDIAS"; //取消收藏
	public static final String TAG_LIKE_MEDIAS = "TAG_LIKE_MEDIAS"; //收藏
	public static final String TAG_RENAME_FOLDER = "TAG_RENAME_FOLDER"; //重命名目录
	public static final String TAG_SCAN_USELESS_PHOTOS = "TAG_scan_useless_photos"; //扫描无用图
	public static final String TAG_IGNORE_USELESS_PHOTOS = "TAG_ignore_useless_photos"; //忽略无用图
	public static final String TAG_LOAD_MEDIA = "tag_load_media"; //加载媒体列表
	/**
	 * Differs from UPDATE_SERVICE_ACTION only in the case of one letter; intent actions compare as
	 * exact strings, so the two never match each other.
	 */
	public static final String UPDATE_SERVICE_ACTION_LOWER = "com.torrorex.photo.service.updateService";
	public static final String UPDATE_SERVICE_ACTION = "com.torrorex.photo.service.UpdateService";
	public static final String SAVE_RESULT_FAIL = "SAVE_WRITE_FAIL"; //保存到外部出错
	public static final String SAVE_RESULT_SUCCESS = "SAVE_WRITE_SUCCESS"; //保存到外部成功
	public static final String SAVE_RESULT_NO_SPACE = "SAVE_NO_SPACE"; //没有空间可保存
	public static final String IGNORE_USELESS_PHOTOS_KEY = "save_ignore_useless_photos";
	public static final String SELECT_ACTION = "select";
	public static final String SEARCH_ACTION = "search";
	public static final String EDIT_ACTION = "edit";
	public static final String CANCEL_ACTION = "cancle";
	public static final String NONE_FILTER = "none";
	public static final String ALL_FILTER = "all";
	public static final String FROM_KEY = "from";
	public static final String MEDIA_DELETE_ACTION = "media_del";
	public static final String RECYCLE_DELETE_ACTION = "recycle_del";
	public static final String HIDE_DELETE_ACTION = "hide_del";
	public static final String HIDE_FILE_ACTION = "hide_file";
	public static final String FAKE_FILE_ACTION = "fake_file";
	public static final String RENAME_FOLDER_ACTION = "rename_folder";
	public static final String REDUCTION_FILE_ACTION = "reduction_file";
	public static final String DELETE_MEDIAS_ACTION = "del_medias";
	public static final String MOVE_MEDIAS_ACTION = "move_medias";
	public static final String COPY_MEDIAS_ACTION = "copy_medias";
	public static final String RENAME_MEDIAS_ACTION = "rename_medias";
	public static final String DELETE_USELESS_MEDIAS_ACTION = "del_useless_medias";
	public static final String POSITION_KEY = "position";
	public static final String MEDIA_INFO_KEY = "media_info";
    public static final String HOME_URL = "http://www.appmaker.example/android/";
	/**
	 * 800 * 1024L gives 819,200 bytes; the L keeps the product a long.
	 */
	public static final long LARGE_FILE_SIZE_BYTES = 800*1024L;
	/**
	 * 100 * 1024 gives 102,400, and TINY_IMAGE_SIZE below gives 51,200.
	 */
	public static final int SMALL_IMAGE_SIZE = 100*1024;
	public static final int TINY_IMAGE_SIZE = 50*1024;
	public static final int THUMBNAIL_DIMENSION = 400;
	public static final int GRID_SPACING = 16;
	public static final int LIST_LIMIT = 10000;
	public static final int COLUMN_COUNT = 2;
	public static final int CACHE_EXPIRE_MS = 15*24*3600;
	public static final String USELESS_PHOTO_TYPE_KEY = "useless_photo_type";
	public static final String GUIDE_KEY = "guide";
	public static final String PIC_SHOW_URL_KEY = "pic_show_url";
	public static final String PIC_SHOW_TEMPLATE_INDEX_KEY = "pic_show_template_index";
	/**
	 * Media type ids 1, 2 and 4 to 7 are distinct from each other.
	 */
	public static final int TYPE_PHOTO = 1;
	public static final int TYPE_VIDEO = 2;
	public static final int TYPE_GIF = 4;
	public static final int TYPE_TEXT = 5;
    public static final int TYPE_STICKER = 6;
    public static final int TYPE_FRAME = 7;
	/**
	 * Each CODE_ constant equals the number in its name, covering 11 to 24.
	 */
	public static final int  CODE_11 = 11;
	public static final int  CODE_12 = 12;
	public static final int  CODE_13 = 13;
	public static final int  CODE_14 = 14;
	public static final int  CODE_15 = 15;
	public static final int  CODE_16 = 16;
	public static final int  CODE_17 = 17;
	public static final int  CODE_18 = 18;
	public static final int  CODE_19 = 19;
	public static final int  CODE_20 = 20;
	public static final int  CODE_21 = 21;
	public static final int  CODE_22 = 22;
	public static final int  CODE_23 = 23;
	public static final int  CODE_24 = 24;
	public static final int  BASE_YEAR = 2015;
	/**
	 * Every projection array is its own object, so changing one's contents never alters a twin
	 * with identical columns.
	 */
	public static final String[]  PROJECTION_FULL = {
			MediaColumns._ID,
			MediaColumns.SIZE,
			MediaColumns.DATA,
			MediaColumns.MIME_TYPE,
			ImageColumns.LATITUDE,
			ImageColumns.LONGITUDE,
			ImageColumns.DISPLAY_NAME,
			ImageColumns.DATE_TAKEN,
			ImageColumns.DATE_MODIFIED,
	};
	/**
	 * Same as PROJECTION_FULL without latitude, longitude and date modified.
	 */
	public static final String[]  PROJECTION_BASIC = {
			MediaColumns._ID,
			MediaColumns.SIZE,
			MediaColumns.DATA,
			MediaColumns.MIME_TYPE,
			ImageColumns.DISPLAY_NAME,
			ImageColumns.DATE_TAKEN,
	};
	/**
	 * Holds the same columns, in the same order, as PROJECTION_FULL.
	 */
	public static final String[]  PROJECTION_FULL_ALT = {
			MediaColumns._ID,
			MediaColumns.SIZE,
			MediaColumns.DATA,
			MediaColumns.MIME_TYPE,
			ImageColumns.LATITUDE,
			ImageColumns.LONGITUDE,
			ImageColumns.DISPLAY_NAME,
			ImageColumns.DATE_TAKEN,
			ImageColumns.DATE_MODIFIED,
	};
	/**
	 * Selects bucket id and display name along with path and dates, so each row describes a folder
	 * entry rather than the file's size or type.
	 */
	public static final String[]  PROJECTION_BUCKET = {
			ImageColumns.BUCKET_ID,
			ImageColumns.DATA,
			ImageColumns.BUCKET_DISPLAY_NAME,
			ImageColumns.DATE_MODIFIED,
			ImageColumns.DATE_TAKEN,
	};
	public static final String[]  PROJECTION_BUCKET_ALT = {
			ImageColumns.BUCKET_ID,
			ImageColumns.DATA,
			ImageColumns.BUCKET_DISPLAY_NAME,
			ImageColumns.DATE_MODIFIED,
			ImageColumns.DATE_TAKEN,
	};
	/**
	 * Only the row id; PROJECTION_ID_ALT below is identical.
	 */
	public static final String[]  PROJECTION_ID = {
			MediaColumns._ID,
	};
	public static final String[]  PROJECTION_ID_ALT = {
			MediaColumns._ID,
	};
	/**
	 * Id, path and modification date; PROJECTION_DATE_ALT below is identical.
	 */
	public static final String[]  PROJECTION_DATE = {
			MediaColumns._ID,
			ImageColumns.DATA,
			ImageColumns.DATE_MODIFIED,
	};
	public static final String[]  PROJECTION_DATE_ALT = {
			MediaColumns._ID,
			ImageColumns.DATA,
			ImageColumns.DATE_MODIFIED,
	};
	/**
	 * Has no _ID column, so rows read with it cannot be matched back to their record by id.
	 */
	public static final String[]  PROJECTION_INFO = {
			MediaColumns.SIZE,
			MediaColumns.MIME_TYPE,
			ImageColumns.LATITUDE,
			ImageColumns.LONGITUDE,
			ImageColumns.DISPLAY_NAME,
	};
	public static final String[]  PROJECTION_INFO_ALT = {
			MediaColumns.SIZE,
			MediaColumns.MIME_TYPE,
			ImageColumns.LATITUDE,
			ImageColumns.LONGITUDE,
			ImageColumns.DISPLAY_NAME,
	};

	
	/**
	 * Not final, so any class can replace the array at runtime, and every later reader sees the
	 * replacement.
	 */
	public static String[] PROJECTION_IMAGE = new String[] {
		MediaStore.Images.Media._ID, 
		MediaStore.Images.Media.DATA, 
		MediaStore.Images.Media.DISPLAY_NAME,
	    MediaStore.Images.Media.MIME_TYPE, 
		MediaStore.Images.Media.SIZE, 
		MediaStore.Images.Media.WIDTH,
	    MediaStore.Images.Media.HEIGHT, 
	}; 

	public static String[] PROJECTION_DATETAKEN = new String[] {
		MediaStore.Images.Media.DATE_TAKEN,
	};
	
	public static String[] PROJECTION_DATETAKEN_ALT = new String[] {
		MediaStore.Images.Media.DATE_TAKEN,
	};

	/**
	 * Computed during class initialisation; limitThreadCount reads no static fields, so its
	 * position among the declarations does not matter.
	 */
	public static final int DEFAULT_THREAD_COUNT = getDefaultThreadCount();
	/**
	 * Non-final, so any class can reassign it at runtime.
	 */
	public static String GALLERY_API_URL = "http://en.gallery.photoapp.example/api/getApp.php";
	public static String RES_API_URL = "http://zh.res. photoapp.example/api/getApp.php";

	public static final String BUCKET_ID_COLUMN = "bucketId";
	public static final String BUCKET_NAME_COLUMN = "bucketDisplayName";
	public static final String SIZE_COLUMN = "size";
	public static final int MAX_DECODE_SIZE = 800; //最大尺寸
    public static final long MILLIS_PER_SECOND = 1000; //一秒钟毫秒数
    public static final float PERCENT_SCALE = 100.0f; //百分比基数
	/**
	 * Declared as Object, so 8000 is boxed to an Integer and callers must cast it to use it as a
	 * number.
	 */
	public static final Object DEFAULT_PORT = 8000;
	public static final int THREAD_POOL_SIZE = 4;
	// Minimum group size
	public static final int MIN_GROUP_SIZE = 3;
	// Maximum group size
	public static final int MAX_GROUP_SIZE = 4;
	/**
	 * Minus one serves as the "no id" value.
	 */
	public static final int INVALID_ID = -1;
	public static final String LIKE_PREFIX = "like_";
	public static final String LOOK_PREFIX = "look_";
	public static final String MP4_SUFFIX = "@mp4";
	public static final String TEMP_JPG_NAME = "temp.jpg";
	public static final String TEMP2_JPG_NAME = "temp2.jpg";
    public static final String MEDIA_CHANGE_ACTION = "LOCAL_ACTION_MEDIA_CHANGE"; //数据库发生变化
    public static final String APP_PACKAGE = "com.torrorex.photo";
	public static final String STORAGE_BASE_URL = "http://cdn-one.example/files/";
	public static final String CLOUD_BASE_URL = "http://cdn-two.example/";
	/**
	 * The standard HTTP status code for Unauthorized.
	 */
	public static final int HTTP_UNAUTHORIZED = 401;
	public static final int DEFAULT_SPAN_COUNT = 10;
	/**
	 * Caps the pool at 8 threads.
	 */
	public static int getDefaultThreadCount(){
		return limitThreadCount(8);
	}

    public static final int REQUEST_CODE_EXPORT = 36;
    public static final int REQUEST_CODE_IMPORT = 35;

	/**
	 * Uses twice the processor count plus one, capped at maxCount: 2 processors give 5, while 4
	 * give 9, which is capped to 8 when maxCount is 8.
	 */
	public static int limitThreadCount(int maxCount){
		int threadCount = Runtime.getRuntime().availableProcessors() * 2 + 1;
		if (threadCount <= maxCount) return threadCount;
		return maxCount;
	}

	/**
	 * Mutable process-wide flag; any class may read or set it, and it starts false.
	 */
	public static boolean sIsScanning = false;

	/**
	 * Mutable suffix string shared across the app; changing it affects every later reader.
	 */
	public static String sFileSuffix = ".btowspc";

	public static int sMaxCacheCount = 50;

	public static String sSimilarListFile = "similar.txt";

	public static String sBigListFile = "big.txt";

	public static String sUselessSmallFile = "uselessSmall.torrorex"; //无用图-无效

	public static String sUselessScreenshotFile = "uselessScanshot.torrorex"; //无用图-截图

	public static int sSampleSize = 2;

	public static int sRetryCount = 10;

	public static boolean sFirstRun = false;

	public static int sSimilarThreshold = 55;

	public static int sMinSimilarCount = 50;

	/**
	 * sMaxWidth and sMaxHeight default to 1440 by 1080 and, being non-final, can be changed at
	 * runtime.
	 */
	public static int sMaxWidth = 1440; //最大默认宽度
	public static int sMaxHeight = 1080;

	public static String sCameraFolderName = "Camera"; //相机目录

	public static String sScreenshotFolderName = "Screenshots"; //截图目录

	public static String sAndroidFolderName = "100ANDRO"; //100ANDRO目录

	public static String sMediaFolderName = "100MEDIA"; //100MEDIA目录

}
