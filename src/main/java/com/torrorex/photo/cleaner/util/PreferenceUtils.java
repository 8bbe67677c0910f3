/*
 * Wraps SharedPreferences with typed reads and writes chosen by the runtime class of the value,
 * plus removal, clearing and presence checks. Each operation takes a file name or uses the file
 * named by defaultPrefsName. Every write goes through EditorCompat, which calls the asynchronous
 * apply when reflection finds it and otherwise falls back to commit.
 */
package com.torrorex.photo.cleaner.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class PreferenceUtils {
	public static final String defaultPrefsName = "cleaner";

	private static SharedPreferences getPrefs(Context context,
			String prefsName) {
		// Above Froyo the file is opened with MODE_MULTI_PROCESS so that other processes of the
		// app see changes; older versions use MODE_PRIVATE.
		return context.getSharedPreferences(prefsName,
				Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
	}
	
	public static void putValue(Context context, String prefsName, String key, Object value) {
		SharedPreferences.Editor editor = getPrefs(context, prefsName).edit();

		// The typed putter is chosen by the runtime class of value, and each class matches exactly
		// one branch.
		if (value instanceof String) {
			editor.putString(key, (String) value);
		} else if(value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else {
			// Any other type, e.g. a Double 1.5, is stored as its toString "1.5" and reads back as
			// a String; a null value throws NullPointerException here.
			editor.putString(key, value.toString());
		}

		EditorCompat.apply(editor);
	}

	public static void putValueInDefault(Context context, String key,
			Object value) {
		putValue(context, defaultPrefsName, key, value);
	}

	public static Object getValue(Context context, String prefsName, String key, Object defValue) {
		SharedPreferences prefs = getPrefs(context, prefsName);
		Object ret = null;

		// The class of defValue picks the typed getter; a null or other-typed defValue returns
		// null without reading, and a stored value of a different type makes the SharedPreferences
		// getter throw ClassCastException.
		if (defValue instanceof String) {
			ret = prefs.getString(key, (String) defValue);
		} else if(defValue instanceof Integer) {
			ret = prefs.getInt(key, (Integer) defValue);
		} else if (defValue instanceof Boolean) {
			ret = prefs.getBoolean(key, (Boolean) defValue);
		} else if (defValue instanceof Float) {
			ret = prefs.getFloat(key, (Float) defValue);
		} else if (defValue instanceof Long) {
			ret = prefs.getLong(key, (Long) defValue);
		}

		return ret;
	}

	public static Object getValueFromDefault(Context context, String key, Object defValue) {
		return getValue(context, defaultPrefsName, key, defValue);
	}

	public static void removeValue(Context context, String prefsName, String key) {
		SharedPreferences.Editor editor = getPrefs(context, prefsName).edit();
		editor.remove(key);
		EditorCompat.apply(editor);
	}

	public static void removeValueFromDefault(Context context, String key) {
		removeValue(context, defaultPrefsName, key);
	}

	public static void clearPrefs(Context context, String prefsName) {
		SharedPreferences.Editor editor = getPrefs(context, prefsName).edit();
		editor.clear();
		EditorCompat.apply(editor);
	}

	public static void clearDefaultPrefs(Context context) {
		clearPrefs(context, defaultPrefsName);
	}

	public static boolean hasValue(Context context, String prefsName, String key) {
		return getPrefs(context, prefsName).contains(key);
	}
	
	public static boolean hasDefaultValue(Context context, String key) {
		return hasValue(context, defaultPrefsName, key);
	}

	public static Map<String, ?> getAllValues(Context context, String prefsName) {
		return getPrefs(context, prefsName).getAll();
	}

	public static Map<String, ?> getAllDefaultValues(Context context) {
		return getAllValues(context, defaultPrefsName);
	}

	/**
	 * Passing null as prefsName makes getBoolean read the default file.
	 */
	public static boolean getBooleanDefault(Context context,String key,boolean defValue){
		return getBoolean(context,null,key,defValue);
	}

	/**
	 * A null or empty prefsName reads the default file, and any non-Boolean result falls back to
	 * defValue.
	 */
	public static boolean getBoolean(Context context,String prefsName,String key,boolean defValue){
		Object value;
		if(TextUtils.isEmpty(prefsName))
			value = PreferenceUtils.getValueFromDefault(context,key,defValue);
		else
			value = PreferenceUtils.getValue(context,prefsName,key,defValue);
		if(value != null && value instanceof Boolean){
			return ((Boolean) value).booleanValue();
		}
		return defValue;
	}

	public static String getString(Context context,String key,String defValue){
		// A null defValue matches no type in getValue, so null comes back and is returned as
		// defValue.
		Object value = PreferenceUtils.getValueFromDefault(context,key,defValue);
		if(value != null && value instanceof String){
			return (String) value;
		}
		return defValue;
	}
	/**
	 * Routing works as in getBoolean; the long defValue is boxed to Long, so getValue uses the
	 * long getter.
	 */
	public static long getLong(Context context,String prefsName,String key,long defValue){
		Object value;
		if(TextUtils.isEmpty(prefsName))
			value = PreferenceUtils.getValueFromDefault(context,key,defValue);
		else
			value = PreferenceUtils.getValue(context,prefsName,key,defValue);
		if(value != null && value instanceof Long){
			return ((Long) value).longValue();
		}
		return defValue;
	}

	public static long getLongDefault(Context context,String key,long defValue){
		return getLong(context,null,key,defValue);
	}

	private static class EditorCompat {
		/**
		 * Looked up once, when EditorCompat is first used, and shared by all later writes.
		 */
		private static final Method applyMethod = findApplyMethod();

		private static Method findApplyMethod() {
			Method method = null;
			try {
				// Editor.apply exists only from API level 9; on older versions the lookup fails
				// and the method stays null.
				method = SharedPreferences.Editor.class.getMethod("apply");
			} catch (NoSuchMethodException e) {
			}
			return method;
		}

		public static void apply(SharedPreferences.Editor editor) {
			if (applyMethod != null) {
				try {
					applyMethod.invoke(editor);
					// Returning here skips the commit fallback; any reflection failure drops
					// through to commit so the edit is still written.
					return;
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
			}

			try {
				// commit writes synchronously on the calling thread; an OutOfMemoryError is caught
				// and printed, and the edit is lost.
				editor.commit();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
		}
	}

}
