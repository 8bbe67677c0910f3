/*
 * Holds constants and process-wide mutable state for the privacy part of the app: request codes,
 * intent keys, folder names, MediaStore projections, static flags and item lists. Nothing here
 * persists the static fields, so they return to their initial values when the process restarts.
 * getThreadCount sizes a pool from the processor count.
 */
package com.torrorex.photo.privacylib;

import android.provider.MediaStore;

import com.torrorex.photo.privacylib.model.MediaItem;

import java.util.ArrayList;
import java.util.List;

public class PrivacyConfig {

    public static final int MODE_2 = 2;
    public static final int MODE_3 = 3;

    public static final int MODE_5 = 5;

    public static final String VIDEO_SUFFIX = "@mp4";

    public static final int CODE_200 = 200;

    public static final String POSITION_KEY = "position";

    public static final int REQUEST_1024 = 1024;
    public static final int REQUEST_1025 = 1025;
    public static final int REQUEST_1026 = 1026;
    public static final int REQUEST_1026_2 = 1026;


    public final static String OPEN_QUESTION_TYPE = "open_question_type";
    public final static int STATE_0 = 0;
    public final static int STATE_1 = 1;
    public final static int STATE_2 = 2;
    public final static int REQUEST_26 = 26;
    public final static int ITEM_LIMIT = 10;
    /**
     * This is a plain static flag with no volatile or locking, as are isHideMode, isFakeMode and
     * isDebug, so threads share it without any ordering guarantee.
     */
    public static boolean isLockEnabled = false;
    public final static String START_LOCK_TYPE = "start_lock_type";
    public final static String FACE_SCORE_IMAGE_ID_KEY = "INTENT_KEY_FACE_SCORE_IMAGE_ID";
    public final static String FACE_SCORE_IMAGE_PATH_KEY = "INTENT_KEY_FACE_SCORE_IMAGE_PATH";

    public final static int MODE_0 = 0;
    public final static int MODE_1 = 1;
    public final static int MODE_4 = 4;
    public final static String HIDE_PHOTO_TYPE = "hide_photo";
    public final static String FAKE_PHOTO_TYPE = "fake_photo";
    public final static String COPY_PHOTO_TYPE = "copy_photo";
    public final static String RED_BIN_PHOTO_TYPE = "red_bin_photo";
    public final static String RED_HIDE_PHOTO_TYPE = "red_hide_photo";
    public static boolean isHideMode = false;

    public final static int REQUEST_11 = 11;
    public final static int REQUEST_12 = 12;
    public final static int REQUEST_13 = 13;

    public final static int REQUEST_36 = 36;
    public final static int REQUEST_37 = 37;
    public final static String MEDIA_NEW_FOLDER_PATH_DATA = "media_new_folder_path_data";
    public final static String PRIVACY_ALBUM_ACTION = "privacy_album_action";
    /**
     * These are distinct single bits, so they can be OR-ed together and each one tested again with
     * &.
     */
    public final static int FLAG_8 = 8;
    public final static int FLAG_16 = 16;
    public final static int FLAG_32 = 32;

    /**
     * Milliseconds in one second.
     */
    public static final long TIME_UNIT_MS = 1000;

    public static final String FAKE_FOLDER_DEFAULT_KEY = "fake_folder_default_key";
    public static boolean isFakeMode = false;

    /**
     * The default caps the pool size at 8.
     */
    public static int getDefaultThreadCount() {
        return getThreadCount(8);
    }

    public static int getThreadCount(int max){
        // Twice the processor count plus one, capped at max. With max 8, four processors give 9,
        // which is cut to 8, and two processors give 5.
        int threadCount = Runtime.getRuntime().availableProcessors() * 2 + 1;
        return threadCount <= max ? threadCount : max;
    }

    /**
     * Each path starts with a dot-prefixed directory, a name that Unix-like file listings hide by
     * convention.
     */
    public static final String KEY_DIR = ".photocat/key";
    public static final String CACHE_DIR = ".photocat/cache";
    public static final String INVADE_DIR = ".photocat/invade";
    public static final String TORROREX_SUFFIX = ".btowspc";
    public static boolean isDebug = false;

    public static final String PRIVACY_TYPE_KEY = "privacy_type";
    public static final String PRIVACY_FOLDER_PATH_KEY = "privacy_folder_path";
    public static final int OPTION_0 = 0;
    public static final int OPTION_1 = 1;
    public static final int OPTION_2 = 2;
    public static final int OPTION_3 = 3;
    public static final int OPTION_4 = 4;
    public static final int OPTION_5 = 5;
    public static final int OPTION_6 = 6;
    public static final int OPTION_7 = 7;
    public static final int OPTION_8 = 8;
    public static final String PRIVACY_DATA_KEY = "privacy_data";

    /**
     * These are shared, unsynchronized lists, so any caller can change them for the whole process.
     */
    public static List<MediaItem> hideItems = new ArrayList<MediaItem>();
    public static List<MediaItem> fakeItems = new ArrayList<MediaItem>();

    public static String HIDE_FOLDER_NAME = ".greengallery_hide";
    public static String FAKE_FOLDER_NAME = ".greengallery_fake";

    public static String DELETE_FOLDER_NAME = ".greengallery_delete";

    /** Names of the legacy record files under each storage root. */
    public static String CATEGORY_HIDE = HIDE_FOLDER_NAME;
    /**
     * These copy the folder-name references at class initialization, so later reassigning
     * HIDE_FOLDER_NAME or the others does not change them.
     */
    public static String CATEGORY_FAKE = FAKE_FOLDER_NAME;
    public static String CATEGORY_DELETE = DELETE_FOLDER_NAME;
    public static String FAKE_RECORD_NAME = FAKE_FOLDER_NAME;

    /** The most images that a collage or editor pick may take; 0 or less: the default of 5. */
    public static int albumMax;

    /** Set once the user proved to own the vault (security answer or reset challenge). */
    public static boolean resetDone = false;

    /**
     * INVALID_ID is not final, so any code can reassign it.
     */
    public static int INVALID_ID = -1;

    public static String CAMERA_BUCKET_NAME = "Camera";
    public static String SCREENSHOTS_BUCKET_NAME = "Screenshots";

    public static String ANDRO_FOLDER_NAME = "100ANDRO";
    public static String MEDIA_FOLDER_NAME = "100MEDIA";

    /**
     * Column order fixes the index of each column in a cursor queried with this projection, for
     * example DATA at 1 and DATE_TAKEN at 4. DATE_MODIFIED is in seconds, and DATE_TAKEN is in
     * milliseconds.
     */
    public static final String[] PROJECTION_COLUMNS = new String[] {
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DATE_MODIFIED,
            MediaStore.Images.Media.DATE_TAKEN
    };

    /**
     * The columns and their order are the same as PROJECTION_COLUMNS, so the same cursor indexes
     * apply.
     */
    public static final String[] VIDEO_PROJECTION_COLUMNS = new String[] {
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DATE_MODIFIED,
            MediaStore.Images.Media.DATE_TAKEN
    };

    public static final int GRID_SPAN_LARGE = 4;
    public static final int GRID_SPAN = 4;
}
