/*
 * Wraps SharedPreferences with untyped put, get, remove, clear and contains calls on any named
 * file, each paired with a version bound to the "share_data" file. Every call reopens the
 * preferences through getPrefs. Every write goes through EditorCompat, which prefers the
 * asynchronous apply and falls back to the synchronous commit. Values travel as Object, and the
 * runtime type of the value or default picks the typed accessor.
 */
package com.torrorex.photo.privacylib.image;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class PrefsHelper {

    public final static String DEFAULT_PREFS_NAME = "share_data";

    private static SharedPreferences getPrefs(Context context, String prefsName) {
        int mode = Context.MODE_PRIVATE;
        // Above Froyo, multi-process mode is requested so the file on disk is checked for changes
        // even when this process already has it loaded.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            mode = Context.MODE_MULTI_PROCESS;
        }
        return context.getSharedPreferences(prefsName, mode);
    }

    public static void putValue(Context context, String prefsName, String key, Object value) {
        Editor editor = getPrefs(context, prefsName).edit();
        // Types are checked in the order String, Integer, Boolean, Float, Long. Any other type is
        // saved as its toString() text, so value must be non-null. For example, a Double 1.5 is
        // stored as the string "1.5".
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
            editor.putString(key, value.toString());
        }
        EditorCompat.applyOrCommit(editor);
    }

    public static void putDefaultValue(Context context, String key, Object value) {
        putValue(context, DEFAULT_PREFS_NAME, key, value);
    }

    public static Object getValue(Context context, String prefsName, String key,
                                  Object defaultObject) {
        SharedPreferences sp = getPrefs(context, prefsName);
        // The default's type picks the getter: a default of 0 reads with getInt and "" reads with
        // getString. A null or unsupported default returns null without reading anything.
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
        return null;
    }

    public static Object getDefaultValue(Context context, String key, Object defaultObject) {
        return getValue(context, DEFAULT_PREFS_NAME, key, defaultObject);
    }

    public static void removeValue(Context context, String prefsName, String key) {
        Editor editor = getPrefs(context, prefsName).edit();
        editor.remove(key);
        EditorCompat.applyOrCommit(editor);
    }

    public static void removeDefaultValue(Context context, String key) {
        removeValue(context, DEFAULT_PREFS_NAME, key);
    }

    public static void clearPrefs(Context context, String prefsName) {
        Editor editor = getPrefs(context, prefsName).edit();
        editor.clear();
        EditorCompat.applyOrCommit(editor);
    }

    public static void clearDefault(Context context) {
        clearPrefs(context, DEFAULT_PREFS_NAME);
    }

    public static boolean containsKey(Context context, String prefsName, String key) {
        return getPrefs(context, prefsName).contains(key);
    }

    public static boolean containsDefaultKey(Context context, String key) {
        return containsKey(context, DEFAULT_PREFS_NAME, key);
    }

    public static Map<String, ?> getAll(Context context, String prefsName) {
        return getPrefs(context, prefsName).getAll();
    }

    public static Map<String, ?> getAllDefault(Context context) {
        return getAll(context, DEFAULT_PREFS_NAME);
    }

    /**
     * Resolves Editor.apply once by reflection when the class is first used, so applyOrCommit
     * still works where Editor has no such method.
     */
    private static class EditorCompat {
        private static final Method applyMethod = createApplyMethod();

        private static Method createApplyMethod() {
            Method method = null;
            try {
                method = SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException unused) {
                // Method doesn't exist, but that is handled
            }
            return method;
        }

        public static void applyOrCommit(Editor editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    // Returning here keeps a successful apply from being followed by a second,
                    // blocking commit.
                    return;
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            // Reached when apply is missing or its reflective call failed; commit writes
            // synchronously.
            editor.commit();
        }
    }

}
