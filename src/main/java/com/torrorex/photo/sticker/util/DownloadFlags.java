/*
 * Holds new-resource flags: two in-memory session booleans, values kept through PrefsHelper
 * preferences, and a parser that stores remote update times in AppPrefs. ResMgrActivity clears the
 * download flags on create, reads them on resume to refresh adapter state and show its guide, and
 * sets the first-enter flag to false when the right action is tapped.
 */
package com.torrorex.photo.sticker.util;

import com.torrorex.photo.editor.util.AppPrefs;
import com.torrorex.photo.editor.util.PrefsHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadFlags {
    /**
     * Kept only in memory, so they start false in each new process.
     */
    public static boolean newFrameSession = false;
    public static boolean newStickerSession = false;

    private static final String firstEnterKey = "is_first_enter";
    private static final String firstEnterFileName = "is_first_enter_sp_file_name";

    /**
     * "type" and "time" are paired by index, for the first two entries only. Type 1 updates the
     * sticker date and type 2 the frame date, and missing entries default to -1, which matches
     * neither type. For example, {"type":[2,1],"time":[50,60]} sets the frame date to 50 and the
     * sticker date to 60. A missing array or malformed JSON is caught and printed.
     */
    public static void applyRemoteTimestamps(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray typeJSON = jsonObject.getJSONArray("type");
            JSONArray timeJSON = jsonObject.getJSONArray("time");

            int type1 = typeJSON.optInt(0, -1);
            int type2 = typeJSON.optInt(1, -1);
            long time1 = timeJSON.optLong(0, -1L);
            long time2 = timeJSON.optLong(1, -1L);

            if (type1 == 1 && time1 != AppPrefs.getResStickerUpdateDate()) {
                AppPrefs.setResStickerUpdateDate(time1);
            }

            if (type1 == 2 && time1 != AppPrefs.getResFrameUpdateDate()) {
                AppPrefs.setResFrameUpdateDate(time1);
            }

            if (type2 == 2 && time2 != AppPrefs.getResFrameUpdateDate()) {
                AppPrefs.setResFrameUpdateDate(time2);
            }

            if (type2 == 1 && time2 != AppPrefs.getResStickerUpdateDate()) {
                AppPrefs.setResStickerUpdateDate(time2);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isPremium() {
        return AppPrefs.getResStickerUpdateFlag();
    }

    public static boolean isNewFrameSession() {
        return newFrameSession;
    }

    public static boolean hasNewDownloadFrame() {
        // False when the value was never stored.
        return (boolean) PrefsHelper.getDefaultValue("has_new_download_frame", false);
    }

    public static void setHasNewDownloadFrame(boolean has) {
        PrefsHelper.putDefaultValue("has_new_download_frame", has);
    }

    public static void setNewFrameSession(boolean val) {
        newFrameSession = val;
    }

    public static boolean hasNewDownloadSticker() {
        return (boolean) PrefsHelper.getDefaultValue("has_new_download_sticker", false);
    }

    public static void setNewDownloadSticker(boolean has) {
        // Updates the in-memory copy and the stored flag together.
        newStickerSession = has;
        PrefsHelper.putDefaultValue("has_new_download_sticker", has);
    }

    public static boolean isFirstEnter() {
        // True until setFirstEnter(false) has been stored.
        return (boolean) PrefsHelper.getDefaultValue(firstEnterKey, true);
    }

    public static void setFirstEnter(boolean firstEnter) {
        PrefsHelper.putDefaultValue(firstEnterKey, firstEnter);
    }
}
