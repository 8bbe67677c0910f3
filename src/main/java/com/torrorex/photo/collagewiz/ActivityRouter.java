/*
 * Shared constants for request codes, intent extra keys, selection limits and timeouts, plus two
 * lookups that resolve activity classes by name at run time.
 */
package com.torrorex.photo.collagewiz;

public class ActivityRouter {

    public static final int REQUEST_CODE_PICK = 100;
    public static final int REQUEST_CODE_CAMERA = 101;

    public static final int REQUEST_CODE_EDIT = 400;

    /**
     * 图片路径KEY
     */
    public static final String EXTRA_PICTURE_PATH = "select_picture_path";

    /**
     * 选择的图片Path KEY
     */
    public static final String EXTRA_SELECT_PICTURE_PATH = "select_picture_path";

    /**
     * 选择图片数量上限
     */
    public static final int MAX_IMAGES = 5;

    public static final int SPAN_COUNT = 2;

    /**
     * 是否允许进入裁剪
     */
    public static final boolean ENABLE_CROP = true;

    public static final boolean DEBUG = false;

    public static final int DEFAULT_MODE = 1;

    /**
     * 30 * 1000 gives 30000 milliseconds.
     */
    public static final int TIMEOUT_MS = 30 * 1000;

    /**
     * Loads the class by its fully qualified name through reflection. If the class is absent, the
     * stack trace is printed and null is returned, so callers must check the result before
     * building an intent.
     */
    public static Class getCollageActivityClass() {
        try {
            return Class.forName("com.torrorex.photo.collagewiz.ui.activity.CollageActivity");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Same reflective lookup for PipActivity, returning null when the class cannot be found.
     */
    public static Class getPipActivityClass() {
        try {
            return Class.forName("com.torrorex.photo.collagewiz.ui.activity.PipActivity");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return null;
    }
}
