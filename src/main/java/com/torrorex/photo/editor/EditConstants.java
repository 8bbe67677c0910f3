/*
 * Holds intent extra keys, numeric type codes and editor-wide settings. Several fields are mutable
 * statics shared as global state, such as application and pendingShares.
 */
package com.torrorex.photo.editor;

import android.app.Application;

import com.torrorex.photo.editor.util.PhotoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EditConstants {

    public static final boolean FLAG_ENABLED = true;
    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_EDIT_URI = "intent_uri_edit_image";
    public static final String EXTRA_MEDIA_INFO = "media_info";
    public static final String EXTRA_COMPONENT_NAME = "ComponentName";

    public static final String EXTRA_DECORATE_TYPE = "decorate_type";
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final String EXTRA_USER_PIC_PATH = "user_pic_path";
    public static final int TYPE_THREE = 3;
    public static final int TYPE_FOUR = 4;
    public static final int TYPE_FIVE = 5;


    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * File extension for saved projects.
     */
    public static String PROJECT_EXTENSION = ".demopc";
    public static String APP_NAME = "Demo Gallery";

    /**
     * Also used by LengthLimitWatcher as the maximum text length.
     */
    public static int DEFAULT_QUALITY = 50;

    /**
     * A path segment that begins with a separator, meant to be appended to a base directory.
     */
    public static String SHARE_DIR = File.separator + "demoGallery" + File.separator + "share";

    public static Application application;

    public static final String EXTRA_VISUAL_TYPE = "INTENT_VISUAL_TYPE";
    public static final String EXTRA_VISUAL_NAME = "INTENT_VISUAL_NAME";

    public static final String EXTRA_POSITION = "position";

    /**
     * Shared, mutable list with no locking; callers on different threads must coordinate
     * themselves.
     */
    public static List<PhotoInfo> pendingShares = new ArrayList<PhotoInfo>();

}
