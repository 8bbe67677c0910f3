/*
 * Wraps SharedPreferences with typed put, get, remove, clear and query helpers for any named file.
 * Each helper has a twin bound to the "share_data" file. Writes go through EditorCompat, which
 * calls apply when reflection finds it and commit otherwise. Reads choose the getter from the
 * runtime type of the default value, so the default also acts as the type selector.
 */
package com.ralralia.photo.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class PrefsUtils {
    public static final String DEFAULT_PREFS_NAME = "share_data";
    
    private static SharedPreferences getPrefs(Context context, String spName) {
        // MODE_MULTI_PROCESS is chosen only on API levels above FROYO; FROYO and earlier use
        // MODE_PRIVATE.
        return context.getSharedPreferences(spName, (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
    }
    
    /**
     * Dispatches on the runtime type of value to the matching Editor put. Any other type, such as
     * a Double, is stored as its toString() text and can only be read back as a String. value must
     * be non-null: null matches no instanceof branch and reaches value.toString().
     */
    public static void putValue(Context context, String spName, String key, Object value) {
        final SharedPreferences sp = getPrefs(context, spName);
        final Editor editor = sp.edit();
        if (value instanceof String) {
            editor.putString(key, (String)value);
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
        EditorCompat.applyEditor(editor);
    }
    
    public static void putDefaultValue(Context context, String key, Object value) {
    	putValue(context, DEFAULT_PREFS_NAME, key, value);
    }
    
    /**
     * The type of defValue picks the getter; for example, 0L reads with getLong. A defValue of any
     * other type, or null, returns null. SharedPreferences throws ClassCastException when the key
     * holds a different type than the one requested.
     */
    public static Object getValue(Context context, String spName, String key, Object defValue) {
        final SharedPreferences sp = getPrefs(context, spName);
        if (defValue instanceof String) {
            return sp.getString(key, ((String) defValue));
        } else if (defValue instanceof Integer) {
            return sp.getInt(key, ((Integer) defValue));
        } else if (defValue instanceof Boolean) {
            return sp.getBoolean(key, ((Boolean) defValue));
        } else if (defValue instanceof Float) {
            return sp.getFloat(key, ((Float) defValue));
        } else if (defValue instanceof Long) {
            return sp.getLong(key, ((Long) defValue));
        }
        return null;
    }
    
    public static Object getDefaultValue(Context context, String key, Object defValue) {
    	return getValue(context, DEFAULT_PREFS_NAME, key, defValue);
    }
    
    public static void removeValue(Context context, String spName, String key) {
        final SharedPreferences sp = getPrefs(context, spName);
        final Editor editor = sp.edit();
        editor.remove(key);
        EditorCompat.applyEditor(editor);
    }
    
    public static void removeDefaultValue(Context context, String key) {
    	removeValue(context, DEFAULT_PREFS_NAME, key);
    }
    
    public static void clearPrefs(Context context, String spName) {
        final SharedPreferences sp = getPrefs(context, spName);
        final Editor editor = sp.edit();
        editor.clear();
        EditorCompat.applyEditor(editor);
    }
    
    public static void clearDefaultPrefs(Context context) {
    	clearPrefs(context, DEFAULT_PREFS_NAME);
    }
    
    public static boolean hasValue(Context context, String spName, String key) {
        final SharedPreferences sp = getPrefs(context, spName);
        return sp.contains(key);
    }
    
    public static boolean hasDefaultValue(Context context, String key) {
        return hasValue(context, DEFAULT_PREFS_NAME, key);
    }
    
    public static Map<String,?> getAllValues(Context context, String spName) {
    	final SharedPreferences sp = getPrefs(context, spName);
    	return sp.getAll();
    }
    
    public static Map<String,?> getAllDefaultValues(Context context) {
    	return getAllValues(context, DEFAULT_PREFS_NAME);
    }
    
    /**
     * A null or empty spName reads the default file. The long default is boxed to a Long, so
     * getValue takes its Long branch; for example, an absent key with defaultValue 5 returns 5.
     * Any non-Long result falls back to defaultValue.
     */
    public static long getLong(Context context, String spName, String key, long defaultValue) {
    	Object value = null;
    	if(TextUtils.isEmpty(spName)) {
    		value = getDefaultValue(context, key, defaultValue);
    	} else {
    		value = getValue(context, spName, key, defaultValue);
    	}
    	if (value != null && value instanceof Long) {
    		return ((Long)value);
    	}
    	return defaultValue;
    }
    
    public static long getDefaultLong(Context context, String key, long defaultValue) {
    	return getLong(context, null, key, defaultValue);
    }
    
    private static class EditorCompat {
        /**
         * Resolved once, when EditorCompat is first used; null means Editor has no apply method.
         */
        private static final Method applyMethod = findApplyMethod();
             
        private static Method findApplyMethod() {
            try {
                return SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException unused) {}
            return null;
        }
         
        /**
         * Tries apply, which updates memory at once and writes to disk in the background. If apply
         * is absent or invoke throws, it falls back to commit, which writes synchronously. The
         * return happens only after a successful invoke, so a failed apply is still persisted
         * through commit.
         */
        public static void applyEditor(SharedPreferences.Editor editor) {
            try {
                if (null != applyMethod) {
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
