/*
 * Wraps SharedPreferences with typed put and get calls keyed by file name, plus overloads that use
 * the default file "share_data". Writes pick the Editor setter from the value's runtime type and
 * reads pick the getter from the default's runtime type, so a key must be read with a default of
 * the type it was written with. Every write ends in EditorCompat, which applies asynchronously
 * when apply() exists and commits synchronously otherwise.
 */
package com.torrorex.wallpaperclient.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * SharedPreferences操作类
 */
public class PrefsUtils {
    /**
     * 默认存储的Preference文件名称
     */
    public static final String DEFAULT_PREFS_NAME = "share_data";

    /**
     * 获得指定的SharedPreferences对象
     *
     * @param context  使用上下文
     * @param prefName SharedPreferences对象的名称
     * @return 返回一个SharedPreferences实例化对象
     */
    private static SharedPreferences getPrefs(Context context, String prefName) {
        // FROYO is API 8, so API 9 and later use MODE_MULTI_PROCESS, which makes
        // getSharedPreferences reload the file when another process has changed it; older versions
        // use MODE_PRIVATE.
        return context.getSharedPreferences(prefName, Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
    }

    /**
     * 填入指定内容到对应文件中
     *
     * @param context  使用上下文
     * @param prefName 使用的SharedPreferences对象名
     * @param key      使用的Map的键
     * @param value    使用的Map的值
     */
    public static void putValue(Context context, String prefName, String key, Object value) {
        SharedPreferences prefs = getPrefs(context, prefName);
        SharedPreferences.Editor editor = prefs.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other type, e.g. a Double 3.5, is stored as the string "3.5" and must be read
            // back with a String default; a null value lands here, and value.toString() throws
            // NullPointerException.
            editor.putString(key, value.toString());
        }
        // Nothing is persisted until this runs.
        EditorCompat.applyEditor(editor);
    }

    /**
     * 填入指定内容到默认的SharePreferences对象中
     *
     * @param context 使用上下文
     * @param key     使用的Map的键
     * @param value   使用的Map的值
     */
    public static void putValue(Context context, String key,
                                Object value) {
        putValue(context, DEFAULT_PREFS_NAME, key, value);
    }

    /**
     * 获得指定的Preference文件中指定的key内容值
     *
     * @param cx         使用的上下文
     * @param prefName   使用的SharedPreference对象的名称
     * @param key        使用Map的键
     * @param defaultVal 默认的返回值
     * @return 返回最终结果：结果类型为String，Integer，Float，Long，Boolean，其他类型的默认值返回null
     */
    public static Object getValue(Context cx, String prefName, String key, Object defaultVal) {
        Object value = null;
        SharedPreferences prefs = getPrefs(cx, prefName);
        // If the stored value has a different type than the default, the SharedPreferences getter
        // throws ClassCastException, e.g. a key written as Integer and read with a Long default.
        if (defaultVal instanceof String) {
            value = prefs.getString(key, (String) defaultVal);
        } else if (defaultVal instanceof Integer) {
            value = prefs.getInt(key, (Integer) defaultVal);
        } else if (defaultVal instanceof Boolean) {
            value = prefs.getBoolean(key, (Boolean) defaultVal);
        } else if (defaultVal instanceof Float) {
            value = prefs.getFloat(key, (Float) defaultVal);
        } else if (defaultVal instanceof Long) {
            // A default of any other type, or null, skips the read and returns null even when the
            // key exists.
            value = prefs.getLong(key, (Long) defaultVal);
        }
        return value;
    }

    /**
     * 获得默认帮文件中的Preference对象的内容值
     *
     * @param cx         使用的上下文
     * @param key        使用的Map的键
     * @param defaultVal 默认值
     * @return 返回结果为String，Integer，Float，Long，Boolean类型
     */
    public static Object getValue(Context cx, String key,
                                  Object defaultVal) {
        return getValue(cx, DEFAULT_PREFS_NAME, key, defaultVal);
    }

    /**
     * 清除指定的SharedPreference对象中指定key的值
     *
     * @param cx       上下文对象
     * @param prefName SharePreference对象
     * @param key      要清理的Map的键
     */
    public static void removeValue(Context cx, String prefName,
                                   String key) {
        SharedPreferences prefs = getPrefs(cx, prefName);
        SharedPreferences.Editor editor = prefs.edit();
        // Removing a key that is absent changes nothing; applyEditor persists the edit.
        editor.remove(key);
        EditorCompat.applyEditor(editor);
    }

    /**
     * 清除默认的SharedPreference对象中对应key的值
     *
     * @param cx  上下文
     * @param key 指定要清除的Map的键
     */
    public static void removeValue(Context cx, String key) {
        removeValue(cx, DEFAULT_PREFS_NAME, key);
    }

    /**
     * 清空指定的SharePreference文件对象中的所有内容
     *
     * @param context  上下文对象
     * @param prefName 获取的SharedPreference对象的名称文件
     */
    public static void clearPrefs(Context context, String prefName) {
        SharedPreferences preferences = getPrefs(context, prefName);
        SharedPreferences.Editor editor = preferences.edit();
        // Clears every key in the named file, not only keys written through this class.
        editor.clear();
        EditorCompat.applyEditor(editor);
    }

    /**
     * 清空默认的SharePreference对象中的所有内容
     *
     * @param context 上下文对象
     */
    public static void clearDefaultPrefs(Context context) {
        clearPrefs(context, DEFAULT_PREFS_NAME);
    }

    /**
     * 获取指定Preference是否存在某个键值对匹配
     *
     * @param cx       上下文对象
     * @param prefName Preference文件
     * @param key      要匹配的Map的键
     * @return 返回是否存在这键值对
     */
    public static boolean hasKey(Context cx, String prefName, String key) {
        SharedPreferences prefs = getPrefs(cx, prefName);
        // True when the key exists, whatever type its value has.
        return prefs.contains(key);
    }

    /**
     * 获取默认的Preference对象是否存在指定键值对
     *
     * @param cx  上下文对象
     * @param key 要匹配的Map的键
     * @return 返回是否存在这键值对
     */
    public static boolean hasKey(Context cx, String key) {
        return hasKey(cx, DEFAULT_PREFS_NAME, key);
    }

    /**
     * 获取全部的键值对map集合
     *
     * @param cx       上下文
     * @param prefName Preference文件名称
     * @return 返回对应的map集合
     */
    public static Map<String, ?> getAllPrefs(Context cx, String prefName) {
        SharedPreferences prefs = getPrefs(cx, prefName);
        // Values come back as their stored boxed types, so values saved by putValue's fallback
        // branch appear as String.
        return prefs.getAll();
    }

    /**
     * 获取默认的键值对中的类容
     *
     * @param cx 使用的上下文对象
     * @return 返回Map集合
     */
    public static Map<String, ?> getAllDefaultPrefs(Context cx) {
        return getAllPrefs(cx, DEFAULT_PREFS_NAME);
    }

    /**
     * 获得一个指定的SharedPreference文件里面的指定Map的键的long值
     *
     * @param context      指定使用的上下文对象
     * @param prefName     指定的SharedPreference名称
     * @param key          对应的Map的键
     * @param defaultValue 当前默认值
     * @return 返回long类型的结果
     */
    public static long getLong(Context context, String prefName,
                               String key, long defaultValue) {
        Object value = null;
        // A null or empty prefName selects the default file.
        if (TextUtils.isEmpty(prefName)) {
            // The long default autoboxes to Long, so getValue takes its Long branch.
            value = getValue(context, key, defaultValue);
        } else {
            value = getValue(context, prefName, key, defaultValue);
        }
        // Guards the cast; any other result falls back to defaultValue.
        if (value != null && value instanceof Long) {
            return (Long) value;
        }
        return defaultValue;
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return getLong(context, null, key, defaultValue);
    }

    /**
     * 用来适配各个Android 版本中的操作
     */
    private static class EditorCompat {

        /**
         * Resolved once, when EditorCompat is first used; null means Editor has no public apply().
         */
        private static final Method APPLY_METHOD = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                Class<SharedPreferences.Editor> cls = SharedPreferences.Editor.class;
                // Looked up by reflection, so the code still runs where Editor has no apply().
                return cls.getMethod("apply");
            } catch (NoSuchMethodException unused) {
                // fall through
            }
            return null;
        }

        public static void applyEditor(SharedPreferences.Editor editor) {
            try {
                if (APPLY_METHOD != null) {
                    APPLY_METHOD.invoke(editor);
                    // Returns here so apply() and commit() never both run for one edit.
                    return;
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            // Reached when apply() was not found or invoking it threw; commit() writes
            // synchronously.
            editor.commit();
        }
    }
}
