/*
 * Holds the event ids reported to Umeng analytics and four methods that send them through
 * MobclickAgent. START_ ids cover screens and menu entries that are opened. FUNCTION_ ids cover
 * album, photo page, theme, guide and shortcut actions. recordClick, recordVolume and
 * recordFunction each report a fixed event name (click, volume or function) and pass the id as its
 * label. recordEventValue instead reports the id itself as the event, along with a count attribute
 * and a numeric value.
 */
package com.ralralia.photo.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * All members are static. The event-id fields are public and not final, so any code can reassign
 * them; the string a field holds at send time is what gets reported.
 */
public final class StatEvents {

    /**
     * 打开相机
     */
    public static String startCamera = "START_CAMERA";

    /**
     * 开启搜索页
     */
    public static String startSearchActivity = "START_SEARCH_ACTIVITY";

    /**
     * 打开隐藏的图库
     */
    public static String startShowHideGalleryActivity = "START_SHOW_HIDE_GALLERY_ACTIVITY";

    /**
     * 新建文件夹
     */
    public static String functionNewFolder = "FUNCTION_NEW_FOLDER";

    /**
     * 重命名文件夹
     */
    public static String functionAlbumSetRename = "FUNCTION_ALBUM_SET_RENAME";

    /**
     * 隐私文件夹
     */
    public static String functionAlbumSetPrivacy = "FUNCTION_ALBUM_SET_PRIVACY";

    /**
     * 删除文件夹
     */
    public static String functionAlbumSetDelete = "FUNCTION_ALBUM_SET_DELETE";

    /**
     * 摩天轮
     */
    public static String functionAlbumSetFerriswheel = "FUNCTION_ALBUM_SET_FERRISWHEEL";

    /**
     * 添加并移动至新文件夹
     */
    public static String functionAlbumNewFolderMove = "FUNCTION_ALBUM_NEW_FOLDER_MOVE";

    /**
     * 拼图
     */
    public static String functionAlbumCollage = "FUNCTION_ALBUM_COLLAGE";

    /**
     * 分享
     */
    public static String functionAlbumShare = "FUNCTION_ALBUM_SHARE";

    /**
     * 移动 批量
     */
    public static String functionAlbumMove = "FUNCTION_ALBUM_MOVE";

    /**
     * 复制 批量
     */
    public static String functionAlbumCopy = "FUNCTION_ALBUM_COPY";

    /**
     * 删除 批量
     */

    public static String functionAlbumDelete = "FUNCTION_ALBUM_DELETE";

    /**
     * 我喜欢 批量
     */
    public static String functionAlbumLike = "FUNCTION_ALBUM_LIKE";

    /**
     * 添加标签 批量
     */
    public static String functionAlbumAddTag = "FUNCTION_ALBUM_ADD_TAG";

    /**
     * 隐藏 批量
     */
    public static String functionAlbumHide = "FUNCTION_ALBUM_HIDE";

    /**
     * 分享
     */
    public static String functionPhotopageShare = "FUNCTION_PHOTOPAGE_SHARE";

    /**
     * 移动
     */
    public static String functionPhotopageMove = "FUNCTION_PHOTOPAGE_MOVE";

    /**
     * 复制
     */
    public static String functionPhotopageCopy = "FUNCTION_PHOTOPAGE_COPY";

    /**
     * 重命名
     */
    public static String functionPhotopageRename = "FUNCTION_PHOTOPAGE_RENAME";

    /**
     * 删除
     */
    public static String functionPhotopageDelete = "FUNCTION_PHOTOPAGE_DELETE";

    /**
     * 壁纸
     */
    public static String functionPhotopageWallpaper = "FUNCTION_PHOTOPAGE_WALLPAPER";

    /**
     * 详情
     */
    public static String functionPhotopageDetail = "FUNCTION_PHOTOPAGE_DETAIL";

    /**
     * 添加标签
     */
    public static String functionPhotopageAddTag = "FUNCTION_PHOTOPAGE_ADD_TAG";

    /**
     * 瘦身
     */
    public static String functionPhotopageSlim = "FUNCTION_PHOTOPAGE_SLIM";

    /**
     * 我喜欢
     */
    public static String functionPhotopageLike = "FUNCTION_PHOTOPAGE_LIKE";

    /**
     * 隐私保护
     */
    public static String functionPhotopagePrivacy = "FUNCTION_PHOTOPAGE_PRIVACY";

    /**
     * 编辑
     */
    public static String functionPhotopageEdit = "FUNCTION_PHOTOPAGE_EDIT";

    /**
     * 高级
     */
    public static String functionPhotopageSenior = "FUNCTION_PHOTOPAGE_SENIOR";

    /**
     * 加速
     */
    public static String startMenuCleanActivity = "START_MENU_CLEAN_ACTIVITY";

    /**
     * 保险箱
     */
    public static String startMenuPrivacyActivity = "START_MENU_PRIVACY_ACTIVITY";

    /**
     * 相似分析
     */
    public static String startMenuAnalysisActivity = "START_MENU_ANALYSIS_ACTIVITY";

    /**
     * 拼图
     */
    public static String startMenuCollageActivity = "START_MENU_COLLAGE_ACTIVITY";

    /**
     * 回收站
     */
    public static String startMenuRecycleActivity = "START_MENU_RECYCLE_ACTIVITY";

    /**
     * 相似合并
     */
    public static String startMenuSimilarActivity = "START_MENU_SIMILAR_ACTIVITY";

    /**
     * 删除无用
     */
    public static String startMenuUselessActivity = "START_MENU_USELESS_ACTIVITY";

    /**
     * 相似除重
     */
    public static String startMenuRespkgActivity = "START_MENU_RESPKG_ACTIVITY";

    /**
     * 快速换图
     */
    public static String startMenuWallpaperActivity = "START_MENU_WALLPAPER_ACTIVITY";

    /**
     * 设置
     */
    public static String startMenuSettingActivity = "START_MENU_SETTING_ACTIVITY";

    /**
     * 意见反馈
     */
    public static String startMenuFeedbackActivity = "START_MENU_FEEDBACK_ACTIVITY";

    /**
     * 转场音乐
     */
    public static String startMenuMusicActivity = "START_MENU_MUSIC_ACTIVITY";

    /**
     * 画中画
     */
    public static String startMenuPipActivity = "START_MENU_PIP_ACTIVITY";

    /**
     * 燎原
     */
    public static String startMenuFireActivity = "START_MENU_FIRE_ACTIVITY";

    /**
     * 人格分析
     */
    public static String startMenuFaceScoreActivity = "START_MENU_FACE_SCORE_ACTIVITY";

    /**
     * 设置项，意见反馈
     */
    public static String startSettingFeedbackActivity = "START_SETTING_FEEDBACK_ACTIVITY";

    /**
     * 设置项，应用推荐
     */
    public static String startSettingRecommendAppActivity = "START_SETTING_RECOMMENDAPP_ACTIVITY";

    /**
     * 设置项，检查更新
     */
    public static String startSettingUpdateActivity = "START_SETTING_UPDATE_ACTIVITY";

    /**
     * 设置项，玩法帮助
     */
    public static String startSettingHelpActivity = "START_SETTING_HELP_ACTIVITY";

    /**
     * 设置项，分享
     */
    public static String startSettingShareActivity = "START_SETTING_SHARE_ACTIVITY";

    /**
     * 主题切换事件
     */
    public static String functionThemeChange = "FUNCTION_THEME_CHANGE";

    /**
     * 新手流程主题切换白色
     */
    public static String functionGuideThemeChangeWhite = "FUNCTION_GUIDE_THEME_CHANGE_WHITE";

    /**
     * 新手流程主题切换黑色
     */
    public static String functionGuideThemeChangeBlack = "FUNCTION_GUIDE_THEME_CHANGE_BLACK";

    /**
     * 开启IM图片选择界面
     */
    public static String startPickerActivity = "START_PICKERACTIVITY";

    /**
     * 创建锁屏快捷方式
     */
    public static String functionCreateWallpaperShortCut = "FUNCTION_CREATE_WALLPAPER_SHORT_CUT";

    /**
     * 使用单独页面的设置为地址点击次数
     */
    public static String functionPhotoPageSetAs = "FUNCTION_PHOTO_PAGE_SET_AS";
    /**
     * 人脸分析入口
     */
    public static String startPhotopageFaceScore = "START_PHOTOPAGE_FACE_SCORE";
    /**
     * 扫描中的重新扫描事件
     */
    public static String functionPhotopageFaceScoreRescan = "FUNCTION_PHOTOPAGE_FACE_SCORE_RESCAN";
    /**
     * 分享分数
     */
    public static String functionPhotopageFaceScoreShare = "FUNCTION_PHOTOPAGE_FACE_SCORE_SHARE";
    /**
     * 保存到相册
     */
    public static String functionPhotopageFaceScoreSave = "FUNCTION_PHOTOPAGE_FACE_SCORE_SAVE";

    /*
     * 统计带数值的事件
     */
    public static void recordEventValue(Context context, String eventId, int num, long value) {
        // The count goes in as the string attribute num, because the attribute map holds only
        // strings.
        Map<String, String> map = new HashMap<String, String>();
        map.put("num", String.valueOf(num));
        // value is narrowed from long to int, so only values within the int range arrive
        // unchanged; e.g. 3000000000 becomes -1294967296.
        MobclickAgent.onEventValue(context, eventId, map, (int) value);
    }

    /*
     * 统计点击事件
     */
    public static void recordClick(Context context, String eventId) {
        // Every click report shares the event name click, so different clicks are told apart only
        // by the eventId label.
        MobclickAgent.onEvent(context, "click", eventId);
    }

    /*
     * 统计滑动事件
     */
    public static void recordVolume(Context context, String eventId) {
        // Uses the same pattern as recordClick, under the event name volume.
        MobclickAgent.onEvent(context, "volume", eventId);
    }

    /*
     * 统计功能事件
     */
    public static void recordFunction(Context context, String eventId) {
        // Uses the same pattern under the event name function; any id string is accepted as the
        // label.
        MobclickAgent.onEvent(context, "function", eventId);
    }

}
