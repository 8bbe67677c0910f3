/*
 * Type-dispatching wrapper over SharedPreferences, opened through the application object held in
 * EditConstants. Each write picks the editor method from the value's runtime type, and each read
 * picks the getter from the default's type. A key must therefore be read with the same type it was
 * written with. The Default variants all target the single "share_data" file, and every write goes
 * through ApplyCompat.
 */
package com.torrorex.photo.editor.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.torrorex.photo.editor.EditConstants;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * Be used to manipulate {@link SharedPreferences}
 */
public class PrefsHelper {
	
	public static final String PREFS_NAME = "share_data";


	private static SharedPreferences getPrefs(String name) {
		// Above FROYO the file opens in MODE_MULTI_PROCESS so it is reloaded for other processes;
		// older levels use MODE_PRIVATE.
		return EditConstants.application.getSharedPreferences(name, (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
	}
	public static void putValue(String name, String key, Object value) {
		SharedPreferences.Editor editor = getPrefs(name).edit();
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
			// Any other type is stored as its toString text and reads back only as a String; a
			// null value lands here and throws NullPointerException.
			editor.putString(key, value.toString());
		}
		ApplyCompat.applyEditor(editor);
	}

	public static void putDefaultValue(String key, Object value) {
		putValue(PREFS_NAME, key, value);
	}

	public static Object getValue(String name, String key, Object defaultValue) {
		SharedPreferences prefs = getPrefs(name);
		if (defaultValue instanceof String) {
			return prefs.getString(key, (String) defaultValue);
		} else if (defaultValue instanceof Integer) {
			return prefs.getInt(key, (Integer) defaultValue);
		} else if (defaultValue instanceof Boolean) {
			return prefs.getBoolean(key, (Boolean) defaultValue);
		} else if (defaultValue instanceof Float) {
			return prefs.getFloat(key, (Float) defaultValue);
		} else if (defaultValue instanceof Long) {
			return prefs.getLong(key, (Long) defaultValue);
		}
		// Reached when defaultValue is null or of an unsupported type; callers that cast and unbox
		// this result then fail with NullPointerException.
		return null;
	}

	public static Object getDefaultValue(String key, Object defaultValue) {
		return getValue(PREFS_NAME, key, defaultValue);
	}
	
	public static void removeKey(String name, String key) {
		SharedPreferences.Editor editor = getPrefs(name).edit();
		editor.remove(key);
		ApplyCompat.applyEditor(editor);
	}
	
	public static void removeDefaultKey(String key) {
		removeKey(PREFS_NAME, key);
	}
	
	public static void clearPrefs(String name) {
		SharedPreferences.Editor editor = getPrefs(name).edit();
		editor.clear();
		ApplyCompat.applyEditor(editor);
	}
	
	public static void clearDefaultPrefs() {
		clearPrefs(PREFS_NAME);
	}
	
	public static boolean containsKey(String name, String key) {
		SharedPreferences prefs = getPrefs(name);
		return prefs.contains(key);
	}
	
	public static boolean containsDefaultKey(String key) {
		return containsKey(PREFS_NAME, key);
	}
	
	public static Map<String, ?> getAllValues(String name) {
		SharedPreferences prefs = getPrefs(name);
		return prefs.getAll();
	}
	
	public static Map<String, ?> getAllDefaultValues() {
		return getAllValues(PREFS_NAME);
	}
	
	/***
	 * Calls {@link SharedPreferences.Editor#apply()} through reflection when it exists, otherwise commits
	 *
	 */
	private static class ApplyCompat {
		
		/**
		 * Looked up once when the class loads; null means Editor has no apply method and every
		 * write will commit.
		 */
		private static final Method applyMethod = createApplyMethod();
		
		private static Method createApplyMethod() {
			try {
				return SharedPreferences.Editor.class.getMethod("apply");
			} catch (NoSuchMethodException e) {
				return null;
			}
		}
		
		public static void applyEditor(SharedPreferences.Editor editor) {
			try {
				// apply updates memory at once and writes to disk in the background; any
				// reflection failure falls through to the synchronous commit below.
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
