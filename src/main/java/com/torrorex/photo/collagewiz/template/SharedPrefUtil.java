/*
 * Stores, reads, removes and lists values in named SharedPreferences files, with every overload
 * that takes no file name using DEFAULT_PREFS_NAME. Each write opens an editor through getPrefs,
 * changes it, and then hands it to EditorCompat. EditorCompat looks up Editor.apply by reflection
 * once and falls back to commit when the method is missing or the call fails. Reads and writes
 * pick the typed SharedPreferences call from the runtime class of the value or default passed in,
 * so callers must read a key with a default of the same type it was written with.
 */
package com.torrorex.photo.collagewiz.template;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * 封装 SharedPreferences
 */
public class SharedPrefUtil {

    /**
     * Used by every overload without a file name, and by getLong when its file name is null or
     * empty.
     */
    public final static String DEFAULT_PREFS_NAME = "share_data";

    /**
     * 获取 SharedPreferences 对象
     */
    private static SharedPreferences getPrefs(Context context, String spName) {
        // Every accessor goes through here, and on SDK levels above FROYO the file is opened with
        // MODE_MULTI_PROCESS, otherwise with MODE_PRIVATE.
        return context
                .getSharedPreferences(
                        spName,
                        Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO ? Context.MODE_MULTI_PROCESS
                                : Context.MODE_PRIVATE);
    }

    /**
     * 存数据
     */
    public static void putValue(Context context, String spName,
                                String key, Object value) {
        SharedPreferences.Editor edit = getPrefs(context, spName).edit();
        // The runtime class of value chooses the typed put, so an Integer 3 is stored as an int
        // while a Double 2.5 reaches the last branch and is stored as the string "2.5".
        if (value instanceof String) {
            edit.putString(key, (String) value);
        } else if (value instanceof Integer) {
            edit.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            edit.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            edit.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            edit.putLong(key, (Long) value);
        } else {
            // A null value also lands here, and calling toString on it throws NullPointerException
            // before anything is written.
            edit.putString(key, value.toString());
        }
        // Nothing reaches the file until the editor is committed here.
        EditorCompat.apply(edit);
    }

    /**
     * 存数据
     * <br>默认 SharedPreferences 文件名
     */
    public static void putValue(Context context, String key, Object object) {
        putValue(context, DEFAULT_PREFS_NAME, key, object);
    }

    /**
     * 取数据
     */
    public static Object getValue(Context context, String spName, String key,
                                  Object defaultObject) {
        SharedPreferences sp = getPrefs(context, spName);
        // The class of defaultObject, not of the stored value, chooses the getter, so the default
        // must have the type the key was written with.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A default of any other class, or null, returns null without the key being read.
        return null;
    }

    /**
     * 取数据
     * <br>默认 SharedPreferences 文件名
     */
    public static Object getValue(Context context, String key, Object defaultObject) {
        return getValue(context, DEFAULT_PREFS_NAME, key, defaultObject);
    }

    /**
     * 根据key移除键值对
     */
    public static void removeValue(Context context, String spName, String key) {
        SharedPreferences.Editor edit = getPrefs(context, spName).edit();
        edit.remove(key);
        EditorCompat.apply(edit);
    }

    /**
     * 根据key移除键值对
     * <br>默认 SharedPreferences 文件名
     */
    public static void removeValue(Context context, String key) {
        removeValue(context, DEFAULT_PREFS_NAME, key);
    }

    /**
     * 移除全部数据
     */
    public static void clear(Context context, String spName) {
        SharedPreferences.Editor edit = getPrefs(context, spName).edit();
        edit.clear();
        EditorCompat.apply(edit);
    }

    /**
     * 移除全部数据
     * <br>默认 SharedPreferences 的文件名
     */
    public static void clearDefault(Context context) {
        clear(context, DEFAULT_PREFS_NAME);
    }

    /**
     * 查询某个key是否存在
     */
    public static boolean contains(Context context, String spName, String key) {
        SharedPreferences sp = getPrefs(context, spName);
        return sp.contains(key);
    }

    /**
     * 查询某个key是否存在
     * <br>默认 SharedPreferences 文件名
     */
    public static boolean contains(Context context, String key) {
        return contains(context, DEFAULT_PREFS_NAME, key);
    }

    /**
     * 返回所有的键值对
     */
    public static Map<String, ?> getAll(Context context, String spName) {
        SharedPreferences sp = getPrefs(context, spName);
        return sp.getAll();
    }

    /**
     * 返回所有的键值对
     * <br>默认 SharedPreferences 文件名
     */
    public static Map<String, ?> getAll(Context context) {
        return getAll(context, DEFAULT_PREFS_NAME);
    }

    /**
     * 读取Long类型
     */
    public static long getLong(Context context, String spName, String key, long defValue) {
        // A null or empty spName reads from the default file.
        Object value = null;
        if (TextUtils.isEmpty(spName)) {
            value = getValue(context, key, defValue);
        } else {
            value = getValue(context, spName, key, defValue);
        }

        // defValue is boxed to a Long, so getValue takes its Long branch and the result passes
        // this check.
        if (value != null && value instanceof Long) {
            return (Long) value;
        }

        return defValue;
    }

    /**
     * Passes a null file name, so the value is read from DEFAULT_PREFS_NAME.
     */
    public static long getLong(Context context, String key, long defValue) {
        return getLong(context, null, key, defValue);
    }

    /**
     * 提交修改
     * <br>低版本使用 commit(), 高版本使用 apply()
     */
    private static class EditorCompat {

        /**
         * Resolved once, when EditorCompat is first used, and shared by every later write.
         */
        private static final Method applyMethod = loadApplyMethod();

        private static Method loadApplyMethod() {
            Method result = null;
            try {
                // Stays null when Editor has no public apply method, which makes every write use
                // commit.
                result = SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException e) {
                // Ignored, fall back to commit
            }
            return result;
        }

        /**
         * Calls the reflected apply and returns at once. If the method is missing, or invoke
         * throws one of the caught exceptions, control falls through to commit, so the edit is
         * still written.
         */
        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            // Reached only when applyMethod is null or invoking it failed, and it writes
            // synchronously.
            editor.commit();
        }
    }

}
