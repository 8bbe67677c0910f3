/*
 * Gathers the editor module's shared constants: request codes for picking, cropping and saving,
 * its own result codes, decoration type ids, intent and preference keys, broadcast action strings,
 * a request timeout of 30,000 ms and a thumbnail limit. The decoration ids 1, 2 and 4 to 8 are all
 * distinct, so FRAME (2) and BORDER (8) stay separate despite sharing a Chinese comment.
 */
package com.torrorex.photo;

/**
 * 编辑器模块使用的常量聚合类
 */
public class EditorConstants {

    /** 启动选图返回码 */
    public static final int REQUEST_CODE_PICK = 101;
    /** 裁剪返回码 */
    public static final int REQUEST_CODE_CROP = 200;
    /** 保存返回码 */
    public static final int REQUEST_CODE_SAVE = 201;
    /** 结果码：成功 */
    public static final int RESULT_CODE_OK = 300;
    /** 结果码：取消 */
    public static final int RESULT_CODE_CANCEL = 301;
    /** 结果码：错误 */
    public static final int RESULT_CODE_ERROR = 400;

    //贴纸
    public static final int DECORATE_TYPE_STICKER = 1;
    //边框
    public static final int DECORATE_TYPE_FRAME = 2;
    //水印
    public static final int DECORATE_TYPE_TEXT = 4;
    //马赛克
    public static final int DECORATE_TYPE_MOSAIC = 5;
    //涂鸦
    public static final int DECORATE_TYPE_DOODLE = 6;
    //滤镜
    public static final int DECORATE_TYPE_FILTER = 7;
    //边框
    public static final int DECORATE_TYPE_BORDER = 8;
    /**
     * A compile-time constant, so callers inline its value and must be recompiled when it changes.
     */
    public static final boolean ENABLE_STICKER_CACHE = true;

    public static final String DECORATE_TYPE_KEY = "decorate_type";

    public static final String STICKER_PREFIX = "sticker_";

    public static final String RES_PAGE_TYPE_KEY = "res_page_type";

    public static final String ACTION_STICKER_RES_CLICK = "action_sticker_res_click";

    public static final String ACTION_DOWNLOADED_STICKER_RES = "clicked_downloaded_sticker_res";

    public static final String EXTRA_EDIT_PIC_ACTIVITY ="res_mgr_activity_edit_pic";

    public static final String FRAME_CONFIG_MD5_KEY = "frame_config_folder_md5";
    public static final String FRAME_SP_FILE_NAME_KEY = "frame_sp_file_name";

    /**
     * 默认超时时间（毫秒）。
     */
    public static final int REQUEST_TIMEOUT_MS = 30 * 1000;
    /**
     * 最大加载数量。
     */
    public static final int THUMB_LIMIT = 100;
}
