/*
 * Wraps SharedPreferences with typed put and get helpers keyed by a preferences file name, plus
 * shortcuts that target the "share_data" file. Writes pick the Editor method from the runtime type
 * of the value, and reads pick the getter from the type of the default, so the default literal
 * decides the returned type. Every write ends in EditorCompat, which calls apply() through
 * reflection when the platform has it and commit() otherwise.
 */
package com.ralralia.photo.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * 本地数据保存工具类
 *
 */
public class PrefsHelper {

	public static final String DEFAULT_PREFS_NAME = "share_data";

	/**
	 * SDK 8 以上的版本使用 Context.MODE_MULTI_PROCESS 模式，允许多个进程访问同一个 SharedPreferences 文件
	 */
	private static SharedPreferences getPrefs(Context context, String prefsName) {
		// FROYO is API level 8, so API 9 and above open the file with MODE_MULTI_PROCESS, and
		// older systems use MODE_PRIVATE.
		return context.getSharedPreferences(prefsName, Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
	}

	/**
	 * 保存一个键值对，键相同直接覆盖
	 */
	public static void putValue(Context context, String prefsName, String key, Object value) {
		SharedPreferences preferences = getPrefs(context, prefsName);
		SharedPreferences.Editor editor = preferences.edit();
		// The instanceof chain matches the runtime class, so an int argument is autoboxed to
		// Integer and stored with putInt.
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
			// Any other type is stored as its toString() text. For example, a Double 1.5 becomes
			// the string "1.5" and can only be read back with a String default; a null value
			// throws NullPointerException here.
			editor.putString(key, value.toString());
		}
		EditorCompat.applyEditor(editor);
	}

	/**
	 * 保存一个键值对，键相同直接覆盖
	 *
	 * @param context 上下文
	 * @param key     键
	 * @param value   值，支持int/String/boolean/float/long，其他类型按toString()保存
	 */
	public static void putDefaultValue(Context context, String key, Object value) {
		putValue(context, DEFAULT_PREFS_NAME, key, value);
	}

	public static Object getValue(Context context, String prefsName, String key, Object defaultValue) {
		SharedPreferences preferences = getPrefs(context, prefsName);
		// Stays null when defaultValue is null or of an unsupported type such as Double, since no
		// branch assigns it.
		Object result = null;
		if (defaultValue instanceof String) {
			// Each typed getter throws ClassCastException if the key holds a value of another
			// type, for example an Integer read with a String default.
			result = preferences.getString(key, (String) defaultValue);
		} else if (defaultValue instanceof Integer) {
			result = preferences.getInt(key, (Integer) defaultValue);
		} else if (defaultValue instanceof Boolean) {
			result = preferences.getBoolean(key, (Boolean) defaultValue);
		} else if (defaultValue instanceof Float) {
			result = preferences.getFloat(key, (Float) defaultValue);
		} else if (defaultValue instanceof Long) {
			result = preferences.getLong(key, (Long) defaultValue);
		}
		return result;
	}

	/**
	 * 获得一个键值对
	 *
	 * @param context       上下文
	 * @param key           键
	 * @param defaultValue  获取不到数据时返回的默认值，根据其类型决定返回类型; 支持int/String/boolean/float/long
	 * @return 根据默认值返回不同的类型，若获取不到，则返回默认值；默认值类型不支持时返回null
	 */
	public static Object getDefaultValue(Context context, String key, Object defaultValue) {
		return getValue(context, DEFAULT_PREFS_NAME, key, defaultValue);
	}

	/**
	 * 删除key
	 * @param prefsName 偏好文件名
	 * @param key 要删除key
	 */
	public static void removeValue(Context context, String prefsName, String key) {
		SharedPreferences preferences = getPrefs(context, prefsName);
		SharedPreferences.Editor editor = preferences.edit();
		editor.remove(key);
		EditorCompat.applyEditor(editor);
	}

	/**
	 * 删除默认属性的一个key
	 */
	public static void removeDefaultValue(Context context, String key) {
		removeValue(context, DEFAULT_PREFS_NAME, key);
	}

	/**
	 * 清除所有数据
	 *
	 * @param context   上下文
	 * @param prefsName 偏好文件名
	 */
	public static void clearPrefs(Context context, String prefsName) {
		SharedPreferences preferences = getPrefs(context, prefsName);
		SharedPreferences.Editor editor = preferences.edit();
		editor.clear();
		EditorCompat.applyEditor(editor);
	}

	public static void clearDefaultPrefs(Context context) {
		clearPrefs(context, DEFAULT_PREFS_NAME);
	}

	/**
	 * 是否包含键
	 *
	 * @param prefsName 偏好文件名
	 * @param key       查询的键
	 */
	public static boolean containsKey(Context context, String prefsName, String key) {
		SharedPreferences preferences = getPrefs(context, prefsName);

		return preferences.contains(key);
	}

	public static boolean containsDefaultKey(Context context, String key) {
		return containsKey(context, DEFAULT_PREFS_NAME, key);
	}

	/**
	 * 获取所有键值对
	 *
	 * @param context   上下文
	 * @param prefsName 偏好文件名
	 */
	public static Map<String, ?> getAllValues(Context context, String prefsName) {
		SharedPreferences preferences = getPrefs(context, prefsName);
		return preferences.getAll();
	}

	public static Map<String, ?> getAllDefaultValues(Context context) {
		return getAllValues(context, DEFAULT_PREFS_NAME);
	}

	/**
	 * 从SharedPreferences获取Long数据
	 * 
	 * @param context 上下文
	 * @param prefsName SP文件名，为空时使用默认文件
	 * @param key 关键字
	 * @param defaultValue 默认的值
	 * @return SP中获取的数据，如果没有相关记录，返回设置的默认值
	 */
	public static long getLong(Context context, String prefsName, String key, long defaultValue) {
		Object obj;
		// A null or empty file name falls back to the default file; getDefaultLong relies on this
		// by passing null.
		if (TextUtils.isEmpty(prefsName)) {
			obj = getDefaultValue(context, key, defaultValue);
		} else {
			obj = getValue(context, prefsName, key, defaultValue);
		}
		// The long default is autoboxed to Long, so getValue takes its getLong branch; if anything
		// else comes back, the method returns defaultValue.
		if (obj != null && obj instanceof Long) {
			return ((Long) obj).longValue();
		}
		return defaultValue;
	}
	
	public static long getDefaultLong(Context context, String key, long defaultValue) {
		return getLong(context, null, key, defaultValue);
	}

	/**
	 * 有apply()时使用apply()，否则使用commit()
	 */
	private static class EditorCompat {

		/**
		 * Looked up once, when EditorCompat is first used, so the reflection cost is not paid on
		 * every write.
		 */
		private static final Method APPLY_METHOD = findApplyMethod();

		private static Method findApplyMethod() {
			Method method = null;
			try {
				// apply() exists from API level 9; on older platforms getMethod throws and the
				// field stays null.
				method = SharedPreferences.Editor.class.getMethod("apply");
			} catch (NoSuchMethodException e) {
				// ignore
			}
			return method;
		}

		public static void applyEditor(SharedPreferences.Editor editor) {
			try {
				if (APPLY_METHOD != null) {
					// apply() updates memory at once and writes to disk asynchronously, without
					// returning a result.
					APPLY_METHOD.invoke(editor);
					return;
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
			// Reached when apply() is missing or its reflective call failed; commit() writes to
			// disk synchronously.
			editor.commit();
		}
	}
}
