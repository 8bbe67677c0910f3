/*
 * Static helpers over SharedPreferences: each call opens the named file, or "share_data" when no
 * name is given, reads or writes one typed value, and commits edits through EditorCompat. Writes
 * take the stored type from the value's runtime class, and reads take it from the default's class.
 * A value must therefore be read back with a default of the same type it was written with. Every
 * overload without a projectName forwards with DEFAULT_NAME.
 */
package com.torrorex.photo.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * 直接使用share_data作为ProjectName的存取
 */
public class PrefsUtil {
    public static final String DEFAULT_NAME = "share_data";

    private static SharedPreferences getPrefs(Context context, String projectName) {
        // Above API level FROYO (8), files open with MODE_MULTI_PROCESS so that other processes
        // see changes when they reopen the file. Older levels use MODE_PRIVATE.
        return context.getSharedPreferences(projectName,
                Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO ? Context.MODE_MULTI_PROCESS
                        : Context.MODE_PRIVATE);
    }

    public static void putValue(Context context, String projectName, String key,
                                Object value) {
        SharedPreferences.Editor edit = getPrefs(context, projectName).edit();
        // For example, putValue(ctx, "n", 3) autoboxes to Integer and stores the value with
        // putInt. A Double such as 2.5 matches no branch and is stored as the string "2.5".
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
            // A null value passes no instanceof check and reaches toString here, which throws
            // NullPointerException, so values must be non-null.
            edit.putString(key, value.toString());
        }
        EditorCompat.applyEditor(edit);
    }

    public static void putValue(Context context, String key,
                                Object value) {
        putValue(context, DEFAULT_NAME, key, value);
    }

    public static Object getValue(Context context, String projectName, String key,
                                  Object defValue) {
        SharedPreferences prefs = getPrefs(context, projectName);
        // A null default, or one of an unsupported type, returns null without reading the file.
        // SharedPreferences throws ClassCastException if the stored type differs from the
        // default's type, for example when "2.5" stored as a string is read with default 0f.
        if (defValue instanceof String) {
            return prefs.getString(key, (String) defValue);
        } else if (defValue instanceof Integer) {
            return prefs.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Float) {
            return prefs.getFloat(key, (Float) defValue);
        } else if (defValue instanceof Long) {
            return prefs.getLong(key, (Long) defValue);
        }
        return null;
    }

    public static Object getValue(Context context, String key,
                                  Object defValue) {
        return getValue(context, DEFAULT_NAME, key, defValue);
    }

    public static void remove(Context context, String projectName, String key) {
        SharedPreferences.Editor edit = getPrefs(context, projectName).edit();
        edit.remove(key);
        EditorCompat.applyEditor(edit);
    }

    public static void remove(Context context, String key) {
        remove(context, DEFAULT_NAME, key);
    }

    public static void clear(Context context, String projectName) {
        SharedPreferences.Editor edit = getPrefs(context, projectName).edit();
        edit.clear();
        EditorCompat.applyEditor(edit);
    }

    public static void clear(Context context) {
        clear(context, DEFAULT_NAME);
    }

    public static boolean contains(Context context, String projectName, String key) {
        SharedPreferences prefs = getPrefs(context, projectName);
        return prefs.contains(key);
    }

    public static boolean contains(Context context, String key) {
        return contains(context, DEFAULT_NAME, key);
    }

    public static Map<String, ?> getAll(Context context, String projectName) {
        SharedPreferences prefs = getPrefs(context, projectName);
        return prefs.getAll();
    }

    public static Map<String, ?> getAll(Context context) {
        return getAll(context, DEFAULT_NAME);
    }

    private static class EditorCompat {
        /**
         * Resolved once when EditorCompat is first loaded. A null value means Editor has no apply
         * method on this platform.
         */
        private static final Method applyMethod = lookupApplyMethod();

        private static Method lookupApplyMethod() {
            Method applyMethod = null;
            try {
                applyMethod = SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException unused) {
            }
            return applyMethod;
        }

        /**
         * Prefers apply, which writes to disk asynchronously. If apply is missing or the
         * reflective call throws, commit writes synchronously instead.
         */
        public static void applyEditor(SharedPreferences.Editor editor) {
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
            editor.commit();
        }
    }
}
