package com.ralralia.photo.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.ralralia.photo.common.FileInfo;
import com.ralralia.photo.util.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Static accessors over one SharedPreferences file named by PREFS_NAME. The hashcode entries use a
 * separate file. Each call opens the preferences again, and every write commits before returning.
 */
public class AppPrefs {

    public static final String PREFS_NAME = "RalraliaClean";

    public static final String DEFAULT_LANGUAGE = "device";
    public static final String TRUE_VALUE = "true";
    public static final String FALSE_VALUE = "false";

    /**
     * Opens the same file as the helpers below, but always with MODE_PRIVATE, whereas the helpers
     * ask for MODE_MULTI_PROCESS when SDK_INT is above 8.
     */
    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Read helpers: a missing key returns defValue. On SDK above 8, MODE_MULTI_PROCESS makes the
     * file be reloaded when another process has changed it.
     */
    private static boolean readBoolean(Context context, String prefsName, String key, boolean defValue) {
        return context.getSharedPreferences(prefsName,
                Build.VERSION.SDK_INT > 8 ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE)
                .getBoolean(key, defValue);
    }

    private static boolean readBoolean(Context context, String key, boolean defValue) {
        return readBoolean(context, PREFS_NAME, key, defValue);
    }

    private static int readInt(Context context, String prefsName, String key, int defValue) {
        return context.getSharedPreferences(prefsName,
                Build.VERSION.SDK_INT > 8 ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE).getInt(key, defValue);
    }

    private static int readInt(Context context, String key, int defValue) {
        return readInt(context, PREFS_NAME, key, defValue);
    }

    private static long readLong(Context context, String prefsName, String key, long defValue) {
        return context.getSharedPreferences(prefsName,
                Build.VERSION.SDK_INT > 8 ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE).getLong(key, defValue);
    }

    private static long readLong(Context context, String key, long defValue) {
        return readLong(context, PREFS_NAME, key, defValue);
    }

    private static String readString(Context context, String prefsName, String key, String defValue) {
        return context.getSharedPreferences(prefsName,
                Build.VERSION.SDK_INT > 8 ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE).getString(key, defValue);
    }

    private static String readString(Context context, String key, String defValue) {
        return readString(context, PREFS_NAME, key, defValue);
    }

    /**
     * Reads the list stored under key + "_white_list", e.g. "cpupkgname" is read from
     * "cpupkgname_white_list".
     */
    public static ArrayList<String> readWhiteList(Context context, String key, boolean unique) {
        return readWhiteList(context, PREFS_NAME, key, unique);
    }

    public static ArrayList<String> readWhiteList(Context context, String cfgName, String key, boolean unique) {
        String whitePkgsStr = readString(context, cfgName, key + "_white_list", "");
        ArrayList<String> whiteList = new ArrayList<String>();
        // A missing or empty value gives an empty list, never null. split drops trailing empty
        // strings, so "a||||||" reads back as ["a"].
        if (!TextUtils.isEmpty(whitePkgsStr)) {
            // Entries are stored joined by "|||"
            String[] whitePkgs = whitePkgsStr.split("\\|\\|\\|");
            List<String> temp = Arrays.asList(whitePkgs);
            for (String item : temp) {
                // With unique set, only the first copy of each entry is kept, in order:
                // "a|||b|||a" reads as [a, b]. Without it, the result is [a, b, a].
                if (unique) {
                    if (!whiteList.contains(item)) {
                        whiteList.add(item);
                    }
                } else {
                    whiteList.add(item);
                }
            }
        }

        return whiteList;
    }

    /**
     * These shorter overloads always remove duplicates.
     */
    public static ArrayList<String> readWhiteList(Context context, String cfgName, String key) {
        return readWhiteList(context, cfgName, key, true);
    }

    public static ArrayList<String> readWhiteList(Context context, String key) {
        return readWhiteList(context, PREFS_NAME, key);
    }

    /**
     * Write helpers use commit(), so each call blocks until the file is written. The success flag
     * is ignored.
     */
    private static void writeBoolean(Context context, String prefsName, String key, boolean value) {
        context.getSharedPreferences(prefsName,
                Build.VERSION.SDK_INT > 8 ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE).edit().putBoolean(key, value)
                .commit();
    }

    private static void writeBoolean(Context context, String key, boolean value) {
        writeBoolean(context, PREFS_NAME, key, value);
    }

    private static void writeInt(Context context, String prefsName, String key, int value) {
        context.getSharedPreferences(prefsName,
                Build.VERSION.SDK_INT > 8 ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }

    private static void writeInt(Context context, String key, int value) {
        writeInt(context, PREFS_NAME, key, value);
    }

    private static void writeLong(Context context, String prefsName, String key, long value) {
        context.getSharedPreferences(prefsName,
                Build.VERSION.SDK_INT > 8 ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE).edit().putLong(key, value).commit();
    }

    private static void writeLong(Context context, String key, long value) {
        writeLong(context, PREFS_NAME, key, value);
    }

    private static void writeString(Context context, String prefsName, String key, String value) {
        context.getSharedPreferences(prefsName,
                Build.VERSION.SDK_INT > 8 ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE).edit()
                .putString(key, value).commit();
    }

    private static void writeString(Context context, String key, String value) {
        writeString(context, PREFS_NAME, key, value);
    }

    /**
     * Joins entries with "|||", e.g. [a, b] becomes "a|||b". An entry containing "|||" would read
     * back as several entries. An empty list is stored as "", which reads back as an empty list.
     */
    public static void writeWhiteList(Context context, String key, List<String> list) {
        StringBuffer whitePkgsStr = new StringBuffer("");
        for (int i = 0; i < list.size(); i++) {
            String whitePkg = list.get(i);
            if (i == 0) {
                whitePkgsStr.append(whitePkg);
            } else {
                whitePkgsStr.append("|||").append(whitePkg);
            }
        }

        setWhiteListValue(context, key, whitePkgsStr.toString());
    }

    public static boolean isShortcutInstalled(Context context) {
        return readBoolean(context, "is_installed_shortcut", false);
    }

    /**
     * Stores value as is, so callers must join entries with "|||" themselves for readWhiteList to
     * split them.
     */
    public static void setWhiteListValue(Context context, String key, String value) {
        writeString(context, key + "_white_list", value);
    }

    public static void setShortcutInstalled(Context context, boolean value) {
        writeBoolean(context, "is_installed_shortcut", value);
    }

    /**
     * The default is the string "false", the same as FALSE_VALUE, not a boolean.
     */
    public static String getDeskFloat(Context paramContext) {
        return readString(paramContext, "deskfloat", "false");
    }

    public static String getDeskScreen(Context paramContext) {
        return readString(paramContext, "deskscreen", "false");
    }

    public static String getCurLanguage(Context paramContext) {
        return readString(paramContext, "curlanguage", DEFAULT_LANGUAGE);
    }

    public static boolean isAnimSound(Context paramContext) {
        return readBoolean(paramContext, "isanimsound", false);
    }

    public static void setDeskFloat(Context paramContext, String paramString) {
        writeString(paramContext, "deskfloat", paramString);
    }

    public static void setDeskScreen(Context paramContext, String paramString) {
        writeString(paramContext, "deskscreen", paramString);
    }

    public static void setCurLanguage(Context paramContext, String paramString) {
        writeString(paramContext, "curlanguage", paramString);
    }

    public static String getCalcPkg(Context paramContext) {
        return readString(paramContext, "calcpkg", "");
    }

    public static String getAlarmPkg(Context paramContext) {
        return readString(paramContext, "alarmpkg", "");
    }

    public static String getAlarmAct(Context paramContext) {
        return readString(paramContext, "alarmact", "");
    }


    public static void setAlarmPkg(Context paramContext, String paramString) {
        writeString(paramContext, "alarmpkg", paramString);
    }

    public static void setAlarmAct(Context paramContext, String paramString) {
        writeString(paramContext, "alarmact", paramString);
    }

    /**
     * Returns 0 while "isFirst" has never been written. AppInfo.onAppStart checks for that 0.
     */
    public static int getFirstRun(Context paramContext) {
        return readInt(paramContext, "isFirst", 0);
    }

    public static long getActiveTime(Context paramContext) {
        return readLong(paramContext, "activetime", 0);
    }

    public static long getTitleTime(Context paramContext) {
        return readLong(paramContext, "titletime", 0);
    }

    public static void setTitleTime(Context paramContext, long paramLong) {
        writeLong(paramContext, "titletime", paramLong);
    }

    public static void setActiveTime(Context paramContext, long paramLong) {
        writeLong(paramContext, "activetime", paramLong);
    }

    public static boolean hasNewFeedback(Context paramContext) {
        return readBoolean(paramContext, "new_feedback_flag", false);
    }

    public static void setNewFeedback(Context paramContext, boolean paramBoolean) {
        writeBoolean(paramContext, "new_feedback_flag", paramBoolean);
    }

    public static void setWhiteInitVersion(Context paramContext, int paramInt) {
        writeInt(paramContext, "whiteinit2", paramInt);
    }

    /**
     * The key is "isFirst" followed by param, so each param has its own counter, separate from
     * getFirstRun.
     */
    public static int getFirstRunFor(Context paramContext, String param) {
        return readInt(paramContext, "isFirst" + param, 0);
    }

    public static void setFirstRunFor(Context context, String paramString, int value) {
        writeInt(context, "isFirst" + paramString, value);
    }

    /**
     * Defaults to true, so the user counts as joined until this is set to false.
     */
    public static boolean isJoinUserExperience(Context paramContext) {
        return readBoolean(paramContext, "is_join_user_experience", true);
    }

    public static void setJoinUserExperience(Context paramContext, boolean paramBoolean) {
        writeBoolean(paramContext, "is_join_user_experience", paramBoolean);
    }

    public static long getFirstFeedbackTime(Context paramContext) {
        return readLong(paramContext, "FIRST_FEEDBACK", 0);
    }

    public static void setFirstFeedbackTime(Context paramContext, long paramLong) {
        writeLong(paramContext, "FIRST_FEEDBACK", paramLong);
    }

    public static long getNotifySize(Context paramContext) {
        return readLong(paramContext, "notify_size", 0);
    }

    public static void setNotifySize(Context paramContext, long paramLong) {
        writeLong(paramContext, "notify_size", paramLong);
    }

    public static int getNotifyType(Context paramContext) {
        return readInt(paramContext, "notify_type", 0);
    }

    public static void setNotifyType(Context paramContext, int paramInt) {
        writeInt(paramContext, "notify_type", paramInt);
    }

    public static int getNotifyStyle(Context paramContext) {
        return readInt(paramContext, "notify_style", 1);
    }

    public static boolean isNeedBoost(Context paramContext) {
        return readBoolean(paramContext, "is_need_boost", false);
    }

    public static void setNeedBoost(Context paramContext, boolean paramBoolean) {
        writeBoolean(paramContext, "is_need_boost", paramBoolean);
    }

    public static boolean isNotifyEnabled(Context paramContext) {
        return readBoolean(paramContext, "notify_status", false);
    }

    public static void setNotifyEnabled(Context paramContext, boolean paramBoolean) {
        writeBoolean(paramContext, "notify_status", paramBoolean);
    }

    public static void setNotifyStyle(Context paramContext, int paramInt) {
        writeInt(paramContext, "notify_style", paramInt);
    }

    public static long getLong2(Context paramContext, String paramString, long paramLong) {
        return readLong(paramContext, paramString, paramLong);
    }

    public static void putLong2(Context paramContext, String paramString, long paramLong) {
        writeLong(paramContext, paramString, paramLong);
    }

    /**
     * Reads "whiteinit2", the key that setWhiteInitVersion writes.
     */
    public static int getWM_T(Context paramContext) {
        return readInt(paramContext, "whiteinit2", 0);
    }

    public static int getShortInitVersion(Context paramContext) {
        return readInt(paramContext, "shortinit2", 0);
    }

    public static void setShortInitVersion(Context paramContext, int paramInt) {
        writeInt(paramContext, "shortinit2", paramInt);
    }

    public static long getOneKeyTime(Context paramContext) {
        return readLong(paramContext, "onekeytime", 0);
    }

    public static void setOneKeyTime(Context paramContext, long paramLong) {
        writeLong(paramContext, "onekeytime", paramLong);
    }

    public static int getIsMove(Context paramContext) {
        return readInt(paramContext, "ismove", 0);
    }

    /**
     * paramInt is unboxed, so passing null throws NullPointerException.
     */
    public static void setIsMove(Context paramContext, Integer paramInt) {
        writeInt(paramContext, "ismove", paramInt.intValue());
    }

    public static String getFeedbackMail(Context paramContext) {
        return readString(paramContext, "feedback_mail", "");
    }

    public static void setFeedbackMail(Context paramContext, String paramString) {
        writeString(paramContext, "feedback_mail", paramString);
    }


    public static int getInt3(Context paramContext, String paramString, int paramInt) {
        return readInt(paramContext, paramString, paramInt);
    }

    public static void setWebVersion(Context paramContext, String paramString) {
        writeString(paramContext, "webversion", paramString);
    }

    public static String getWebVersion(Context paramContext) {
        return readString(paramContext, "webversion", "");
    }

    public static void putInt3(Context paramContext, String paramString, int paramInt) {
        writeInt(paramContext, paramString, paramInt);
    }

    public static int getIsScanApk(Context paramContext) {
        return readInt(paramContext, "isScanApk", 1);
    }

    public static void setIsScanApk(Context paramContext, int paramInt) {
        writeInt(paramContext, "isScanApk", paramInt);
    }

    public static int getAppActive(Context paramContext) {
        return readInt(paramContext, "appactive", 0);
    }

    public static void setAppActive(Context paramContext, int paramInt) {
        writeInt(paramContext, "appactive", paramInt);
    }

    public static String getCacheLang(Context paramContext) {
        return readString(paramContext, "cachelang", "");
    }

    /**
     * Writes "" rather than removing the key, and readWhiteList returns that as an empty list.
     */
    public static void clearWhiteList(Context paramContext, String paramString) {
        writeString(paramContext, paramString + "_white_list", "");
    }

    public static void setCacheLang(Context paramContext, String paramString) {
        writeString(paramContext, "cachelang", paramString);
    }

    public static String getCacheVer(Context paramContext) {
        return readString(paramContext, "cachever", "");
    }

    public static void setCacheVer(Context paramContext, String paramString) {
        writeString(paramContext, "cachever", paramString);
    }

    public static String getLibVer(Context paramContext) {
        return readString(paramContext, "libver", "");
    }

    public static void setLibVer(Context paramContext, String paramString) {
        writeString(paramContext, "libver", paramString);
    }

    /**
     * Returns -1 for an unset key, which lets callers tell unset apart from a stored 0.
     */
    public static int getIntOrNegative(Context paramContext, String paramString) {
        return readInt(paramContext, paramString, -1);
    }

    public static void putInt2(Context paramContext, String paramString, int paramInt) {
        writeInt(paramContext, paramString, paramInt);
    }

    public static int getIntOrZero(Context paramContext, String paramString) {
        return readInt(paramContext, paramString, 0);
    }

    /**
     * Stores 1 under the key. Read back with getIntOrZero, this gives 1 after setFlag and 0 before
     * it.
     */
    public static void setFlag(Context paramContext, String paramString) {
        writeInt(paramContext, paramString, 1);
    }

    /**
     * Returns true until clearGameRedPoint has been called once.
     */
    public static boolean isGameRedPoint(Context paramContext) {
        return readBoolean(paramContext, "gameredpoint", true);
    }

    public static void clearGameRedPoint(Context paramContext) {
        writeBoolean(paramContext, "gameredpoint", false);
    }

    /**
     * While both checks pass, the style comes from "CeremonyStyle" (default 5). Otherwise it comes
     * from "bgStyle" (default 9).
     */
    public static int getBgStyle(Context paramContext) {
        int value;
        if (FeatureCheck.isSupported(paramContext) && CeremonyPeriod.isInDateRange()) {
            value = getCeremonyStyle(paramContext);
        } else {
            value = readInt(paramContext, "bgStyle", 9);
        }
        return value;
    }

    /**
     * During the ceremony period, the value also goes to "bgStyle", so once the period ends the
     * last chosen style is still returned.
     */
    public static void setBgStyle(Context context, int paramInt) {
        if (FeatureCheck.isSupported(context) && CeremonyPeriod.isInDateRange()) {
            setCeremonyStyle(context, paramInt);
        }
        writeInt(context, "bgStyle", paramInt);
    }


    /**
     * Names and times are stored as two parallel lists and matched by index. Both are read with
     * unique set to false so that duplicates do not shift positions.
     */
    public static void setCpuPkgNames(Context context, List<String> paramSet) {
        writeWhiteList(context, "cpupkgname", paramSet);
    }

    public static List<String> getCpuPkgNames(Context paramContext) {
        return readWhiteList(paramContext, "cpupkgname", false);
    }

    public static void setCpuStart(Context paramContext, long paramLong) {
        writeLong(paramContext, "cpustart", paramLong);
    }

    public static long getCpuStart(Context paramContext) {
        return readLong(paramContext, "cpustart", 0);
    }

    /**
     * Each time is stored as its decimal text, e.g. 1500 becomes "1500", so the list can share the
     * "|||" format.
     */
    public static void setCpuPkgTimes(Context paramContext, List<Long> paramList) {
        List<String> list = new ArrayList<String>(paramList.size());
        for (int i = 0; i < paramList.size(); i++) {
            list.add(String.valueOf(paramList.get(i)));
        }
        writeWhiteList(paramContext, "cpupkgtime",
                list);
    }

    /**
     * An entry that cannot be parsed becomes 0 instead of being skipped, so the list keeps the
     * same length and indexes as getCpuPkgNames. String.valueOf never writes a leading zero, so
     * decode's octal and hex prefixes do not affect values written by setCpuPkgTimes.
     */
    public static List<Long> getCpuPkgTimes(Context paramContext) {
        ArrayList<String> localArrayList = readWhiteList(paramContext, "cpupkgtime", false);
        List<Long> ret = new ArrayList<Long>();
        for (int i = 0; i < localArrayList.size(); i++) {
            try {
                ret.add(Long.decode(localArrayList.get(i)));
            } catch (Exception e) {
                ret.add(0L);
            } catch (Error e) {
                ret.add(0L);
            }
        }
        return ret;
    }

    public static boolean isStatusBar(Context paramContext) {
        return readBoolean(paramContext, "statusbar", true);
    }

    public static void setStatusBar(Context context, boolean paramBoolean) {
        writeBoolean(context, "statusbar", paramBoolean);
    }

    public static void doNothing() {

    }

    public static void doNothing(String temp) {

    }

    public static String getRootVer(Context paramContext) {
        return readString(paramContext, "rootver", "");
    }

    public static void setRootVer(Context paramContext, String paramString) {
        writeString(paramContext, "rootver", paramString);
    }

    /**
     * Uses the separate preferences file "hashcode", where paramString itself is the key. Returns
     * 0 when unset.
     */
    public static long getHashCode(Context context, String paramString) {
        return readLong(context, "hashcode", paramString, 0L);
    }

    public static void setHashCode(Context context, String key, long paramLong) {
        writeLong(context, "hashcode", key, paramLong);
    }

    /**
     * The key is "sdscan" followed by paramString, and the value is 0 until set.
     */
    public static long getSdScanTime(Context paramContext, String paramString) {
        return readLong(paramContext, "sdscan" + paramString, 0);
    }

    public static void setSdScanTime(Context paramContext, String paramString,
                                     long paramLong) {
        writeLong(paramContext, "sdscan" + paramString, paramLong);
    }

    /**
     * The key is "sort" followed by key. defalt is returned when nothing is stored.
     */
    public static int getSortOrder(Context paramContext, String key,
                                   int defalt) {
        return readInt(paramContext, "sort" + key, defalt);
    }

    public static void setSortOrder(Context paramContext, String key,
                                    int paramInt) {
        writeInt(paramContext, "sort" + key, paramInt);
    }

    // Cached entries are keyed by the file path followed by its length
    public static FileInfo loadFileInfo(Context paramContext,
                                        String paramString) {
        // Returns null if the file does not exist, no entry is stored, or the entry is malformed.
        // The current length is part of the key, e.g. "/sdcard/a.apk" with length 2048 uses
        // "/sdcard/a.apk2048", so a file whose size has changed misses.
        File localFile = new File(paramString);
        FileInfo localLocolFile = null;
        if (localFile.exists()) {
            long length = localFile.length();
            String content = readString(paramContext, paramString + length,
                    "");
            if (!TextUtils.isEmpty(content)) {
                // Exactly three fields are required. A "|" inside a field produces more fields,
                // and an empty detail is lost by split's trailing trim. Either case returns null.
                String[] arr = content.split("\\|");
                if (arr.length == 3) {
                    localLocolFile = new FileInfo();
                    localLocolFile.setTitle(arr[0]);
                    localLocolFile.setSubtitle(arr[1]);
                    localLocolFile.setDetail(arr[2]);
                    localLocolFile.setLength(length);
                    localLocolFile.setPath(paramString);
                }
            }
        }
        return localLocolFile;
    }

    /**
     * The key uses paramFileInfo.getLength(), not the file on disk. It must match the file's
     * current length for loadFileInfo to find the entry. A null field is stored as the text
     * "null".
     */
    public static void saveFileInfo(Context context, String paramString, FileInfo paramFileInfo) {

        String key = paramString + paramFileInfo.getLength();
        StringBuilder sb = new StringBuilder();
        sb.append(paramFileInfo.getTitle()).append("|").append(paramFileInfo.getSubtitle())
                .append("|").append(paramFileInfo.getDetail());
        String value = sb.toString();
        writeString(context, key, value);
    }

    public static int getCeremonyStyle(Context paramContext) {
        return readInt(paramContext, "CeremonyStyle", 5);
    }

    public static void setCeremonyStyle(Context paramContext, int paramInt) {
        writeInt(paramContext, "CeremonyStyle", paramInt);
    }

    /**
     * Stored values are found only under these exact key strings. Changing a key makes earlier
     * values read as their defaults.
     */
    public static String getUpdateUrl(Context paramContext) {
        return readString(paramContext, "update_url_cleanwiz_20150113", "license.vendor.example/Android");
    }

    public static void setUpdateUrl(Context paramContext, String paramString) {
        writeString(paramContext, "update_url_cleanwiz_20150113", paramString);
    }

    public static String getUdRoot(Context paramContext) {
        return readString(paramContext, "UdRoot_20150113", "");
    }

    public static void setUdRoot(Context paramContext, String paramString) {
        writeString(paramContext, "UdRoot_20150113", paramString);
    }

    public static String getUdCountry(Context paramContext) {
        return readString(paramContext, "UdCountry_20150113", "");
    }

    public static void setUdCountry(Context paramContext, String paramString) {
        writeString(paramContext, "UdCountry_20150113", paramString);
    }

    public static String getUdCamMain(Context paramContext) {
        return readString(paramContext, "UdCamMain_20150113", "");
    }

    public static void setUdCamMain(Context paramContext, String paramString) {
        writeString(paramContext, "UdCamMain_20150113", paramString);
    }

    public static String getUdCamPre(Context paramContext) {
        return readString(paramContext, "UdCamPre_20150113", "");
    }

    public static void setUdCamPre(Context paramContext, String paramString) {
        writeString(paramContext, "UdCamPre_20150113", paramString);
    }

    public static boolean isUdFirst(Context paramContext) {
        return readBoolean(paramContext, "UdFirst_20150113", true);
    }

    public static void clearUdFirst(Context paramContext) {
        writeBoolean(paramContext, "UdFirst_20150113", false);
    }

    public static boolean isUdNotified(Context paramContext) {
        return readBoolean(paramContext, "UdNotified_20150113", false);
    }

    public static void setUdNotified(Context paramContext, boolean paramBoolean) {
        writeBoolean(paramContext, "UdNotified_20150113", paramBoolean);
    }

    public static String getUdNewVersion(Context paramContext) {
        return readString(paramContext, "UdNewVersion_20150113", "");
    }

    public static void setUdNewVersion(Context paramContext, String paramBoolean) {
        writeString(paramContext, "UdNewVersion_20150113", paramBoolean);
    }

    /**
     * -1 means no notification id has been stored yet.
     */
    public static int getUdNotifyId(Context paramContext) {
        return readInt(paramContext, "UdNotifyId_20150113", -1);
    }

    public static void setUdNotifyId(Context paramContext, int paramInt) {
        writeInt(paramContext, "UdNotifyId_20150113", paramInt);
    }

    public static String getUdScreen(Context paramContext) {
        return readString(paramContext, "UdScreem_20150115", "");
    }

    public static void setUdScreen(Context paramContext, String paramString) {
        writeString(paramContext, "UdScreem_20150115", paramString);
    }

    public static int getUdNotifyDate(Context paramContext) {
        return readInt(paramContext, "UdNotifyDate_20150115", -1);
    }

    public static void setUdNotifyDate(Context paramContext, int paramInt) {
        writeInt(paramContext, "UdNotifyDate_20150115", paramInt);
    }

    /**
     * -1 means no check has been recorded yet.
     */
    public static long getUdCheckTime(Context paramContext) {
        return readLong(paramContext, "UdCheckTime_20150115", -1);
    }

    public static void setUdCheckTime(Context paramContext, long paramLong) {
        writeLong(paramContext, "UdCheckTime_20150115", paramLong);
    }

    /**
     * Each package gets its own key, "push:" followed by pkgName. Reads return false until this
     * has been set.
     */
    public static void setPushFlag(Context paramContext, String pkgName) {
        writeBoolean(paramContext, "push:" + pkgName, true);
    }

    public static boolean isPushFlag(Context paramContext, String pkgName) {
        return readBoolean(paramContext, "push:" + pkgName, false);
    }

    /**
     * This is a rolling 24-hour window, not a calendar day. While unset, the stored -1 makes the
     * difference larger than a day, so the result is false. If the clock is set back, the
     * difference goes negative and the result is true.
     */
    public static boolean isTodayChecked1(Context paramContext) {
        long lastCheckTime = AppPrefs.readLong(paramContext, "todayCheck_1", -1);
        return System.currentTimeMillis() - lastCheckTime < DateUtils.ONE_DAY_MILLIS;
    }

    /**
     * Stores the current wall-clock time, so the next 24 hours count as checked.
     */
    public static void markTodayChecked1(Context paramContext) {
        AppPrefs.writeLong(paramContext, "todayCheck_1", System.currentTimeMillis());
    }

    public static boolean isTodayChecked2(Context paramContext) {
        long lastCheckTime = AppPrefs.readLong(paramContext, "todayCheck_2", -1);
        return System.currentTimeMillis() - lastCheckTime < DateUtils.ONE_DAY_MILLIS;
    }

    public static void markTodayChecked2(Context paramContext) {
        AppPrefs.writeLong(paramContext, "todayCheck_2", System.currentTimeMillis());
    }

}
