/*
 * Wraps one private SharedPreferences file, named by PREFS_NAME, in typed getters and setters,
 * each pairing a fixed key string with a default returned when the key is unset. Every accessor
 * except getPrefs goes through the private read and write helpers, which pick MODE_MULTI_PROCESS
 * on API levels above 8 and save each change with commit. Lists are flattened into one string
 * joined by "|||" under key plus "_white_list", and FileInfo records are cached as title, subtitle
 * and detail joined by a bar under the file path plus its length. getHashCode and setHashCode use
 * a second file named hashcode, the cfgName overloads of readWhiteList can read any named file,
 * and the background-style accessors switch to a separate key while FeatureCheck and
 * CeremonyPeriod both report true.
 */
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

public class AppPrefs {

    /**
     * Changing this name, or any key string below, would leave values already saved under the old
     * name unreachable.
     */
    public static final String PREFS_NAME = "RalraliaClean";

    public static final String DEFAULT_LANGUAGE = "device";
    /**
     * Text forms of true and false for settings kept as strings; getDeskFloat and getDeskScreen
     * default to the text false rather than a boolean.
     */
    public static final String TRUE_VALUE = "true";
    public static final String FALSE_VALUE = "false";

    /**
     * Opens the same file as the helpers, but always with MODE_PRIVATE alone, without the
     * multi-process flag they add above API level 8.
     */
    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * MODE_MULTI_PROCESS makes the framework recheck the file for changes made by another process
     * even after it is loaded; on API level 8 and below MODE_PRIVATE is used. Every read and write
     * helper repeats this choice instead of holding a SharedPreferences.
     */
    private static boolean readBoolean(Context context, String prefsName, String key, boolean defValue) {
        return context.getSharedPreferences(prefsName,
                Build.VERSION.SDK_INT > 8 ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE)
                .getBoolean(key, defValue);
    }

    /**
     * Overloads without a file name use PREFS_NAME; the same pattern holds for each helper below.
     */
    private static boolean readBoolean(Context context, String key, boolean defValue) {
        return readBoolean(context, PREFS_NAME, key, defValue);
    }

    /**
     * SharedPreferences getters throw ClassCastException when the key holds a value of another
     * type, so each key must always be written with the same type, e.g. activetime only through
     * writeLong.
     */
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
     * Uses the main file; unique removes repeated entries while keeping first-seen order.
     */
    public static ArrayList<String> readWhiteList(Context context, String key, boolean unique) {
        return readWhiteList(context, PREFS_NAME, key, unique);
    }

    /**
     * Reads key plus "_white_list" from the file cfgName. For a stored "a|||b|||a", unique true
     * gives [a, b] and unique false gives [a, b, a].
     */
    public static ArrayList<String> readWhiteList(Context context, String cfgName, String key, boolean unique) {
        String whitePkgsStr = readString(context, cfgName, key + "_white_list", "");
        ArrayList<String> whiteList = new ArrayList<String>();
        // A missing key reads as the empty string and gives an empty list, never null.
        if (!TextUtils.isEmpty(whitePkgsStr)) {
            // Entries are stored joined by "|||"
            String[] whitePkgs = whitePkgsStr.split("\\|\\|\\|");
            // String.split drops trailing empty strings, so "a|||" yields just [a], while "|||b"
            // keeps a leading empty entry.
            List<String> temp = Arrays.asList(whitePkgs);
            for (String item : temp) {
                if (unique) {
                    // contains scans the list, so the unique path costs time quadratic in the
                    // entry count.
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
     * Defaults unique to true; only the four-argument form can keep duplicates.
     */
    public static ArrayList<String> readWhiteList(Context context, String cfgName, String key) {
        return readWhiteList(context, cfgName, key, true);
    }

    public static ArrayList<String> readWhiteList(Context context, String key) {
        return readWhiteList(context, PREFS_NAME, key);
    }

    /**
     * commit writes to disk on the calling thread before returning, so the caller blocks for the
     * I/O.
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
     * Joins the items with "|||", e.g. [a, b, c] becomes "a|||b|||c"; a null item is appended as
     * the text null. An empty list, or a list holding one empty string, stores "", which
     * readWhiteList returns as an empty list, and an item containing "|||" comes back as several
     * items.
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

        // Always writes into PREFS_NAME, so a readWhiteList call given another cfgName will not
        // see this list.
        setWhiteListValue(context, key, whitePkgsStr.toString());
    }

    public static boolean isShortcutInstalled(Context context) {
        return readBoolean(context, "is_installed_shortcut", false);
    }

    /**
     * Stores value as is under key plus "_white_list"; a caller passing several items must join
     * them with "|||" first.
     */
    public static void setWhiteListValue(Context context, String key, String value) {
        writeString(context, key + "_white_list", value);
    }

    public static void setShortcutInstalled(Context context, boolean value) {
        writeBoolean(context, "is_installed_shortcut", value);
    }

    public static String getDeskFloat(Context context) {
        return readString(context, "deskfloat", "false");
    }

    public static String getDeskScreen(Context context) {
        return readString(context, "deskscreen", "false");
    }

    /**
     * Defaults to DEFAULT_LANGUAGE, the text device, when no language was chosen.
     */
    public static String getCurLanguage(Context context) {
        return readString(context, "curlanguage", DEFAULT_LANGUAGE);
    }

    public static boolean isAnimSound(Context context) {
        return readBoolean(context, "isanimsound", false);
    }

    public static void setDeskFloat(Context context, String value) {
        writeString(context, "deskfloat", value);
    }

    public static void setDeskScreen(Context context, String value) {
        writeString(context, "deskscreen", value);
    }

    public static void setCurLanguage(Context context, String value) {
        writeString(context, "curlanguage", value);
    }

    public static String getCalcPkg(Context context) {
        return readString(context, "calcpkg", "");
    }

    public static String getAlarmPkg(Context context) {
        return readString(context, "alarmpkg", "");
    }

    public static String getAlarmAct(Context context) {
        return readString(context, "alarmact", "");
    }


    public static void setAlarmPkg(Context context, String value) {
        writeString(context, "alarmpkg", value);
    }

    public static void setAlarmAct(Context context, String value) {
        writeString(context, "alarmact", value);
    }

    /**
     * Reads isFirst with default 0, the same key getFirstRunFor uses when param is the empty
     * string.
     */
    public static int getFirstRun(Context context) {
        return readInt(context, "isFirst", 0);
    }

    /**
     * 0 means never set; AppInfo.markActiveTimeIfUnset writes the current time only in that case.
     */
    public static long getActiveTime(Context context) {
        return readLong(context, "activetime", 0);
    }

    public static long getTitleTime(Context context) {
        return readLong(context, "titletime", 0);
    }

    public static void setTitleTime(Context context, long value) {
        writeLong(context, "titletime", value);
    }

    public static void setActiveTime(Context context, long value) {
        writeLong(context, "activetime", value);
    }

    public static boolean hasNewFeedback(Context context) {
        return readBoolean(context, "new_feedback_flag", false);
    }

    public static void setNewFeedback(Context context, boolean value) {
        writeBoolean(context, "new_feedback_flag", value);
    }

    public static void setWhiteInitVersion(Context context, int value) {
        writeInt(context, "whiteinit2", value);
    }

    /**
     * Builds the key by appending param, e.g. param Scan reads isFirstScan; each param keeps its
     * own value defaulting to 0.
     */
    public static int getFirstRunFor(Context context, String param) {
        return readInt(context, "isFirst" + param, 0);
    }

    public static void setFirstRunFor(Context context, String param, int value) {
        writeInt(context, "isFirst" + param, value);
    }

    /**
     * Defaults to true, so a user counts as joined until this is set false.
     */
    public static boolean isJoinUserExperience(Context context) {
        return readBoolean(context, "is_join_user_experience", true);
    }

    public static void setJoinUserExperience(Context context, boolean value) {
        writeBoolean(context, "is_join_user_experience", value);
    }

    public static long getFirstFeedbackTime(Context context) {
        return readLong(context, "FIRST_FEEDBACK", 0);
    }

    public static void setFirstFeedbackTime(Context context, long value) {
        writeLong(context, "FIRST_FEEDBACK", value);
    }

    public static long getNotifySize(Context context) {
        return readLong(context, "notify_size", 0);
    }

    public static void setNotifySize(Context context, long value) {
        writeLong(context, "notify_size", value);
    }

    public static int getNotifyType(Context context) {
        return readInt(context, "notify_type", 0);
    }

    public static void setNotifyType(Context context, int value) {
        writeInt(context, "notify_type", value);
    }

    /**
     * Defaults to 1, unlike notify_type, which defaults to 0.
     */
    public static int getNotifyStyle(Context context) {
        return readInt(context, "notify_style", 1);
    }

    public static boolean isNeedBoost(Context context) {
        return readBoolean(context, "is_need_boost", false);
    }

    public static void setNeedBoost(Context context, boolean value) {
        writeBoolean(context, "is_need_boost", value);
    }

    public static boolean isNotifyEnabled(Context context) {
        return readBoolean(context, "notify_status", false);
    }

    public static void setNotifyEnabled(Context context, boolean value) {
        writeBoolean(context, "notify_status", value);
    }

    public static void setNotifyStyle(Context context, int value) {
        writeInt(context, "notify_style", value);
    }

    /**
     * Generic access to any key in the main file; a key equal to a fixed one above, such as
     * activetime, reads and writes that same setting.
     */
    public static long getLong(Context context, String key, long defValue) {
        return readLong(context, key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        writeLong(context, key, value);
    }

    public static int getWhiteInitVersion(Context context) {
        return readInt(context, "whiteinit2", 0);
    }

    public static int getShortInitVersion(Context context) {
        return readInt(context, "shortinit2", 0);
    }

    public static void setShortInitVersion(Context context, int value) {
        writeInt(context, "shortinit2", value);
    }

    public static long getOneKeyTime(Context context) {
        return readLong(context, "onekeytime", 0);
    }

    public static void setOneKeyTime(Context context, long value) {
        writeLong(context, "onekeytime", value);
    }

    public static int getIsMove(Context context) {
        return readInt(context, "ismove", 0);
    }

    /**
     * value is unboxed, so passing null throws NullPointerException.
     */
    public static void setIsMove(Context context, Integer value) {
        writeInt(context, "ismove", value.intValue());
    }

    public static String getFeedbackMail(Context context) {
        return readString(context, "feedback_mail", "");
    }

    public static void setFeedbackMail(Context context, String value) {
        writeString(context, "feedback_mail", value);
    }


    public static int getInt(Context context, String key, int defValue) {
        return readInt(context, key, defValue);
    }

    public static void setWebVersion(Context context, String value) {
        writeString(context, "webversion", value);
    }

    public static String getWebVersion(Context context) {
        return readString(context, "webversion", "");
    }

    public static void putInt(Context context, String key, int value) {
        writeInt(context, key, value);
    }

    /**
     * Defaults to 1 when never set.
     */
    public static int getIsScanApk(Context context) {
        return readInt(context, "isScanApk", 1);
    }

    public static void setIsScanApk(Context context, int value) {
        writeInt(context, "isScanApk", value);
    }

    public static int getAppActive(Context context) {
        return readInt(context, "appactive", 0);
    }

    public static void setAppActive(Context context, int value) {
        writeInt(context, "appactive", value);
    }

    public static String getCacheLang(Context context) {
        return readString(context, "cachelang", "");
    }

    /**
     * Writes the empty string rather than removing the key; readWhiteList then returns an empty
     * list.
     */
    public static void clearWhiteList(Context context, String key) {
        writeString(context, key + "_white_list", "");
    }

    public static void setCacheLang(Context context, String value) {
        writeString(context, "cachelang", value);
    }

    public static String getCacheVer(Context context) {
        return readString(context, "cachever", "");
    }

    public static void setCacheVer(Context context, String value) {
        writeString(context, "cachever", value);
    }

    public static String getLibVer(Context context) {
        return readString(context, "libver", "");
    }

    public static void setLibVer(Context context, String value) {
        writeString(context, "libver", value);
    }

    /**
     * Default -1 separates a never-written key from a stored 0, which getIntOrZero cannot.
     */
    public static int getIntOrNegative(Context context, String key) {
        return readInt(context, key, -1);
    }

    public static void setInt(Context context, String key, int value) {
        writeInt(context, key, value);
    }

    public static int getIntOrZero(Context context, String key) {
        return readInt(context, key, 0);
    }

    /**
     * Stores 1, so getIntOrZero on the same key changes from 0 to 1.
     */
    public static void setFlag(Context context, String key) {
        writeInt(context, key, 1);
    }

    /**
     * Reads true until clearGameRedPoint stores false.
     */
    public static boolean isGameRedPoint(Context context) {
        return readBoolean(context, "gameredpoint", true);
    }

    public static void clearGameRedPoint(Context context) {
        writeBoolean(context, "gameredpoint", false);
    }

    /**
     * While FeatureCheck.isSupported and CeremonyPeriod.isInDateRange both return true, reads
     * CeremonyStyle with default 5; otherwise bgStyle with default 9. FeatureCheck is asked first,
     * and the && skips the date check when it returns false.
     */
    public static int getBgStyle(Context context) {
        int value;
        if (FeatureCheck.isSupported(context) && CeremonyPeriod.isInDateRange()) {
            value = getCeremonyStyle(context);
        } else {
            value = readInt(context, "bgStyle", 9);
        }
        return value;
    }

    /**
     * Under the same condition as getBgStyle the value also goes to CeremonyStyle, and bgStyle is
     * written every time, so once the condition turns false getBgStyle returns the value last set
     * here.
     */
    public static void setBgStyle(Context context, int value) {
        if (FeatureCheck.isSupported(context) && CeremonyPeriod.isInDateRange()) {
            setCeremonyStyle(context, value);
        }
        writeInt(context, "bgStyle", value);
    }


    public static void setCpuPkgNames(Context context, List<String> names) {
        writeWhiteList(context, "cpupkgname", names);
    }

    /**
     * unique is false so duplicates and order survive exactly as written.
     */
    public static List<String> getCpuPkgNames(Context context) {
        return readWhiteList(context, "cpupkgname", false);
    }

    public static void setCpuStart(Context context, long value) {
        writeLong(context, "cpustart", value);
    }

    public static long getCpuStart(Context context) {
        return readLong(context, "cpustart", 0);
    }

    /**
     * Converts each Long with String.valueOf before joining, so a null element is stored as the
     * text null.
     */
    public static void setCpuPkgTimes(Context context, List<Long> times) {
        List<String> list = new ArrayList<String>(times.size());
        for (int i = 0; i < times.size(); i++) {
            list.add(String.valueOf(times.get(i)));
        }
        writeWhiteList(context, "cpupkgtime",
                list);
    }

    /**
     * Returns one Long per stored item, in stored order.
     */
    public static List<Long> getCpuPkgTimes(Context context) {
        ArrayList<String> storedTimes = readWhiteList(context, "cpupkgtime", false);
        List<Long> ret = new ArrayList<Long>();
        for (int i = 0; i < storedTimes.size(); i++) {
            try {
                // Long.decode also accepts hex with 0x and octal with a leading 0, but
                // String.valueOf never writes those forms; any text that fails to parse, such as
                // null, becomes 0L rather than being skipped.
                ret.add(Long.decode(storedTimes.get(i)));
            } catch (Exception e) {
                ret.add(0L);
            } catch (Error e) {
                ret.add(0L);
            }
        }
        return ret;
    }

    public static boolean isStatusBar(Context context) {
        return readBoolean(context, "statusbar", true);
    }

    public static void setStatusBar(Context context, boolean value) {
        writeBoolean(context, "statusbar", value);
    }

    public static void doNothing() {

    }

    public static void doNothing(String temp) {

    }

    public static String getRootVer(Context context) {
        return readString(context, "rootver", "");
    }

    public static void setRootVer(Context context, String value) {
        writeString(context, "rootver", value);
    }

    /**
     * Uses the separate preferences file "hashcode", where key itself is the key. Returns
     * 0 when unset.
     */
    public static long getHashCode(Context context, String key) {
        return readLong(context, "hashcode", key, 0L);
    }

    public static void setHashCode(Context context, String key, long value) {
        // Writes into the separate hashcode file with the key unchanged, so these values never
        // collide with keys in PREFS_NAME.
        writeLong(context, "hashcode", key, value);
    }

    /**
     * The key is "sdscan" followed by suffix, and the value is 0 until set.
     */
    public static long getSdScanTime(Context context, String suffix) {
        return readLong(context, "sdscan" + suffix, 0);
    }

    public static void setSdScanTime(Context context, String suffix,
                                     long value) {
        writeLong(context, "sdscan" + suffix, value);
    }

    /**
     * Prefixes the key with sort, e.g. key name reads sortname; the caller supplies the default.
     */
    public static int getSortOrder(Context context, String key,
                                   int defalt) {
        return readInt(context, "sort" + key, defalt);
    }

    public static void setSortOrder(Context context, String key,
                                    int value) {
        writeInt(context, "sort" + key, value);
    }

    // Cached entries are keyed by the file path followed by its length
    public static FileInfo loadFileInfo(Context context,
                                        String path) {
        // Returns null when the file does not exist, when nothing is cached for its current
        // length, or when the cached text does not split into exactly three parts.
        File file = new File(path);
        FileInfo fileInfo = null;
        if (file.exists()) {
            long length = file.length();
            // The key is the path with the byte length appended, e.g. /x/a.apk of 2048 bytes gives
            // /x/a.apk2048, so a change in size misses the old entry.
            String content = readString(context, path + length,
                    "");
            if (!TextUtils.isEmpty(content)) {
                String[] arr = content.split("\\|");
                // Any field containing a bar yields more than three parts, and an empty detail is
                // dropped by split as a trailing empty string, leaving two; both cases give null.
                if (arr.length == 3) {
                    fileInfo = new FileInfo();
                    fileInfo.setTitle(arr[0]);
                    fileInfo.setSubtitle(arr[1]);
                    fileInfo.setDetail(arr[2]);
                    // Length and path are filled from the file and the argument, not from the
                    // cached text.
                    fileInfo.setLength(length);
                    fileInfo.setPath(path);
                }
            }
        }
        return fileInfo;
    }

    /**
     * The key uses fileInfo.getLength(), not the file on disk. It must match the file's
     * current length for loadFileInfo to find the entry. A null field is stored as the text
     * "null".
     */
    public static void saveFileInfo(Context context, String path, FileInfo fileInfo) {

        String key = path + fileInfo.getLength();
        StringBuilder sb = new StringBuilder();
        // Fields are joined with a single bar without escaping, so a field containing one, or an
        // empty detail, makes loadFileInfo return null for this entry.
        sb.append(fileInfo.getTitle()).append("|").append(fileInfo.getSubtitle())
                .append("|").append(fileInfo.getDetail());
        String value = sb.toString();
        writeString(context, key, value);
    }

    /**
     * Default 5 when unset, separate from the bgStyle default of 9.
     */
    public static int getCeremonyStyle(Context context) {
        return readInt(context, "CeremonyStyle", 5);
    }

    public static void setCeremonyStyle(Context context, int value) {
        writeInt(context, "CeremonyStyle", value);
    }

    public static String getUpdateUrl(Context context) {
        return readString(context, "update_url_cleanwiz_20150113", "license.vendor.example/Android");
    }

    public static void setUpdateUrl(Context context, String value) {
        writeString(context, "update_url_cleanwiz_20150113", value);
    }

    /**
     * Each Ud getter below returns its default until the matching setter runs; string defaults are
     * empty and int and long defaults are -1.
     */
    public static String getUdRoot(Context context) {
        return readString(context, "UdRoot_20150113", "");
    }

    public static void setUdRoot(Context context, String value) {
        writeString(context, "UdRoot_20150113", value);
    }

    public static String getUdCountry(Context context) {
        return readString(context, "UdCountry_20150113", "");
    }

    public static void setUdCountry(Context context, String value) {
        writeString(context, "UdCountry_20150113", value);
    }

    public static String getUdCamMain(Context context) {
        return readString(context, "UdCamMain_20150113", "");
    }

    public static void setUdCamMain(Context context, String value) {
        writeString(context, "UdCamMain_20150113", value);
    }

    public static String getUdCamPre(Context context) {
        return readString(context, "UdCamPre_20150113", "");
    }

    public static void setUdCamPre(Context context, String value) {
        writeString(context, "UdCamPre_20150113", value);
    }

    /**
     * True until clearUdFirst stores false.
     */
    public static boolean isUdFirst(Context context) {
        return readBoolean(context, "UdFirst_20150113", true);
    }

    public static void clearUdFirst(Context context) {
        writeBoolean(context, "UdFirst_20150113", false);
    }

    public static boolean isUdNotified(Context context) {
        return readBoolean(context, "UdNotified_20150113", false);
    }

    public static void setUdNotified(Context context, boolean value) {
        writeBoolean(context, "UdNotified_20150113", value);
    }

    public static String getUdNewVersion(Context context) {
        return readString(context, "UdNewVersion_20150113", "");
    }

    public static void setUdNewVersion(Context context, String value) {
        writeString(context, "UdNewVersion_20150113", value);
    }

    public static int getUdNotifyId(Context context) {
        return readInt(context, "UdNotifyId_20150113", -1);
    }

    public static void setUdNotifyId(Context context, int value) {
        writeInt(context, "UdNotifyId_20150113", value);
    }

    /**
     * The stored key reads UdScreem, not UdScreen; changing the string would orphan saved values.
     */
    public static String getUdScreen(Context context) {
        return readString(context, "UdScreem_20150115", "");
    }

    public static void setUdScreen(Context context, String value) {
        writeString(context, "UdScreem_20150115", value);
    }

    public static int getUdNotifyDate(Context context) {
        return readInt(context, "UdNotifyDate_20150115", -1);
    }

    public static void setUdNotifyDate(Context context, int value) {
        writeInt(context, "UdNotifyDate_20150115", value);
    }

    public static long getUdCheckTime(Context context) {
        return readLong(context, "UdCheckTime_20150115", -1);
    }

    public static void setUdCheckTime(Context context, long value) {
        writeLong(context, "UdCheckTime_20150115", value);
    }

    /**
     * One boolean per package under push: plus the package name; this method only ever writes
     * true.
     */
    public static void setPushFlag(Context context, String pkgName) {
        writeBoolean(context, "push:" + pkgName, true);
    }

    public static boolean isPushFlag(Context context, String pkgName) {
        return readBoolean(context, "push:" + pkgName, false);
    }

    /**
     * Uses a rolling window, not the calendar day: true while less than DateUtils.ONE_DAY_MILLIS
     * has passed since markTodayChecked1. With the default -1 the difference is the current time
     * plus 1, which exceeds a day, so an unset key reads false. A clock set back before the mark
     * gives a negative difference and reads true.
     */
    public static boolean isTodayChecked1(Context context) {
        long lastCheckTime = AppPrefs.readLong(context, "todayCheck_1", -1);
        return System.currentTimeMillis() - lastCheckTime < DateUtils.ONE_DAY_MILLIS;
    }

    public static void markTodayChecked1(Context context) {
        AppPrefs.writeLong(context, "todayCheck_1", System.currentTimeMillis());
    }

    /**
     * Same check on the independent key todayCheck_2.
     */
    public static boolean isTodayChecked2(Context context) {
        long lastCheckTime = AppPrefs.readLong(context, "todayCheck_2", -1);
        return System.currentTimeMillis() - lastCheckTime < DateUtils.ONE_DAY_MILLIS;
    }

    public static void markTodayChecked2(Context context) {
        AppPrefs.writeLong(context, "todayCheck_2", System.currentTimeMillis());
    }

}
