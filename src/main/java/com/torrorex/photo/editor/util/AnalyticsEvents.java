/*
 * Sends usage events to the Umeng MobclickAgent analytics SDK. The public string fields are event
 * keys, and each key's value equals its own name. onClick, onVolume and onFunction file a key
 * under the fixed event ids "click", "volume" and "function", so the key arrives as the event's
 * label. onEventValue attaches a numeric label under "num" and a counted value. Every method is
 * static and needs a Context, which is passed straight through to MobclickAgent.
 */
package com.torrorex.photo.editor.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能描述：
 * 统计事件
 */

public final class AnalyticsEvents {
    /**
     * These fields are not final, so any code can reassign them. The keys sent are whatever the
     * fields hold at call time.
     */
    public static String FUNCTION_EDIT_CROP = "FUNCTION_EDIT_CROP";
    public static String FUNCTION_EDIT_CROP_TYPE_SQUARE = "FUNCTION_EDIT_CROP_TYPE_SQUARE";
    public static String FUNCTION_EDIT_CROP_IRREGULAR = "FUNCTION_EDIT_CROP_IRREGULAR";
    public static String FUNCTION_EDIT_CROP_ANCHOR = "FUNCTION_EDIT_CROP_ANCHOR";
    public static String FUNCTION_EDIT_CROP_FREE = "FUNCTION_EDIT_CROP_FREE";
    /**
     * The crop ratio keys come in pairs with swapped numbers, so landscape and portrait choices
     * are counted apart. For example, 2_3 and 3_2.
     */
    public static String FUNCTION_EDIT_CROP_1_1 = "FUNCTION_EDIT_CROP_1_1";
    public static String FUNCTION_EDIT_CROP_2_3 = "FUNCTION_EDIT_CROP_2_3";
    public static String FUNCTION_EDIT_CROP_3_2 = "FUNCTION_EDIT_CROP_3_2";
    public static String FUNCTION_EDIT_CROP_3_4 = "FUNCTION_EDIT_CROP_3_4";
    public static String FUNCTION_EDIT_CROP_4_3 = "FUNCTION_EDIT_CROP_4_3";
    public static String FUNCTION_EDIT_CROP_4_5 = "FUNCTION_EDIT_CROP_4_5";
    public static String FUNCTION_EDIT_CROP_5_4 = "FUNCTION_EDIT_CROP_5_4";
    public static String FUNCTION_EDIT_CROP_9_16 = "FUNCTION_EDIT_CROP_9_16";
    public static String FUNCTION_EDIT_CROP_16_9 = "FUNCTION_EDIT_CROP_16_9";
    public static String FUNCTION_EDIT_ROTATION = "FUNCTION_EDIT_ROTATION";
    public static String FUNCTION_EDIT_BRIGHTNESS = "FUNCTION_EDIT_BRIGHTNESS";
    public static String FUNCTION_EDIT_FILTER = "FUNCTION_EDIT_FILTER";
    public static String FUNCTION_EDIT_SKIN = "FUNCTION_EDIT_SKIN";
    public static String FUNCTION_EDIT_FLIM = "FUNCTION_EDIT_FLIM";
    public static String FUNCTION_EDIT_BRUSH = "FUNCTION_EDIT_BRUSH";
    public static String FUNCTION_EDIT_MOSAIC = "FUNCTION_EDIT_MOSAIC";
    public static String FUNCTION_EDIT_STICIKER = "FUNCTION_EDIT_STICIKER";
    public static String FUNCTION_EDIT_FRAME = "FUNCTION_EDIT_FRAME";
    public static String FUNCTION_EDIT_SHAPE = "FUNCTION_EDIT_SHAPE";
    ///色彩调节分类器
    public static String FUNCTION_EDIT_HSL = "FUNCTION_EDIT_HSL";
    public static String FUNCTION_EDIT_COLOR = "FUNCTION_EDIT_COLOR";
    public static String FUNCTION_EDIT_POSTERIZE = "FUNCTION_EDIT_POSTERIZE";
    public static String FUNCTION_EDIT_VIBRANCE = "FUNCTION_EDIT_VIBRANCE";
    public static String FUNCTION_EDIT_THRESHOLD = "FUNCTION_EDIT_THRESHOLD";
    public static String FUNCTION_EDIT_COLOR_LEVEL = "FUNCTION_EDIT_COLOR_LEVEL";
    public static String FUNCTION_EDIT_DISCOLORATION = "FUNCTION_EDIT_DISCOLORATION";
    public static String FUNCTION_EDIT_COLOR_BALANCE = "FUNCTION_EDIT_COLOR_BALANCE";
    public static String FUNCTION_EDIT_FILTERING = "FUNCTION_EDIT_FILTERING";
    //画中画
    public static String FUNCTION_EDIT_PIC_IN_PIC = "FUNCTION_EDIT_PIC_IN_PIC";
    /**
     * The SENIOR keys follow the same pattern as the EDIT keys, so each value is the field's own
     * name.
     */
    public static String FUNCTION_SENIOR_SKIN = "FUNCTION_SENIOR_SKIN";
    public static String FUNCTION_SENIOR_DERMABRASION = "FUNCTION_SENIOR_DERMABRASION";
    public static String FUNCTION_SENIOR_REMOVE = "FUNCTION_SENIOR_REMOVE";
    public static String FUNCTION_SENIOR_SNOW = "FUNCTION_SENIOR_SNOW";
    public static String FUNCTION_SENIOR_SKETCH = "FUNCTION_SENIOR_SKETCH";
    public static String FUNCTION_SENIOR_MTXX_OILPAINT = "FUNCTION_SENIOR_MTXX_OILPAINT";
    public static String FUNCTION_SENIOR_COMMON_PENCIL = "FUNCTION_SENIOR_COMMON_PENCIL";
    public static String FUNCTION_SENIOR_CV_OILPAINT = "FUNCTION_SENIOR_CV_OILPAINT";
    public static String FUNCTION_SENIOR_CV_LINE = "FUNCTION_SENIOR_CV_LINE";
    public static String FUNCTION_SENIOR_CV_COHERENCEFILTER = "FUNCTION_SENIOR_CV_COHERENCEFILTER";
    public static String FUNCTION_SENIOR_ABSTRACT = "FUNCTION_SENIOR_ABSTRACT";
    public static String FUNCTION_SENIOR_WEAVE = "FUNCTION_SENIOR_WEAVE";
    public static String FUNCTION_SENIOR_LENFLARES = "FUNCTION_SENIOR_LENFLARES";
    public static String FUNCTION_SENIOR_WHITE_BALANCE = "FUNCTION_SENIOR_WHITE_BALANCE";
    public static String FUNCTION_SENIOR_GLASS = "FUNCTION_SENIOR_GLASS";
    public static String FUNCTION_SENIOR_CARICATURE = "FUNCTION_SENIOR_CARICATURE";
    public static String FUNCTION_SENIOR_FILTER = "FUNCTION_SENIOR_FILTER";
    public static String FUNCTION_SENIOR_FIRE = "FUNCTION_SENIOR_FIRE";
    public static String FUNCTION_SENIOR_GAMMA_CORRECT = "FUNCTION_SENIOR_GAMMA_CORRECT";
    public static String FUNCTION_SENIOR_BAR_FILTER = "FUNCTION_SENIOR_BAR_FILTER";
    public static String FUNCTION_SENIOR_FISHEYE = "FUNCTION_SENIOR_FISHEYE";
    public static String FUNCTION_SENIOR_SPRAY = "FUNCTION_SENIOR_SPRAY";
    public static String FUNCTION_SENIOR_RIBBON = "FUNCTION_SENIOR_RIBBON";
    public static String FUNCTION_SENIOR_PELLET = "FUNCTION_SENIOR_PELLET";
    public static String FUNCTION_SENIOR_SHARPEN = "FUNCTION_SENIOR_SHARPEN";

    /**
     * 使用Map和int追加数值统计
     *
     * @param event 统计事件
     * @param label 统计分类
     * @param value 统计值
     */
    public static void onEventValue(Context ctx, String event, int label, long value) {
        Map<String, String> map = new HashMap<>();
        // The int label is sent as text under the single attribute "num", so 3 becomes "3".
        map.put("num", String.valueOf(label));
        // The long value is narrowed to int. Values beyond the int range wrap around; for example,
        // 3000000000L arrives as a negative number.
        MobclickAgent.onEventValue(ctx, event, map, (int) value);
    }

    public static void onClick(Context ctx, String key) {
        // The event id is always "click", and key becomes the label that tells clicks apart.
        MobclickAgent.onEvent(ctx, "click", key);
    }

    public static void onVolume(Context ctx, String key) {
        // Same pattern as onClick, under the event id "volume".
        MobclickAgent.onEvent(ctx, "volume", key);
    }

    public static void onFunction(Context ctx, String key) {
        // Same pattern, under the event id "function".
        MobclickAgent.onEvent(ctx, "function", key);
    }
}
