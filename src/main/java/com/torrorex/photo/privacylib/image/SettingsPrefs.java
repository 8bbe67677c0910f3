/*
 * Stores settings in the app's default SharedPreferences, with each key given as a string resource
 * id that is resolved through the Context on every call. Every put commits synchronously, and each
 * getter falls back to an empty string, false, null or a caller default when the key is unset.
 */
package com.torrorex.photo.privacylib.image;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.torrorex.photo.privacylib.PrivacyLibResources;

import java.util.ArrayList;
import java.util.List;

/**
 * 进行相关设置的存取
 */
public abstract class SettingsPrefs {

    public static SharedPreferences getPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getString(Context context, int keyId) {
        return getPrefs(context).getString(context.getString(keyId), "");
    }

    /**
     * Unlike getString, a missing key is filled from the resource defValueId and written back, so
     * later reads find it stored. A stored empty string is returned as it is.
     */
    public static String getStringOrDefault(Context context, int keyId, int defValueId) {
        String defValue = getPrefs(context).getString(context.getString(keyId), null);
        if (defValue == null) {
            defValue = context.getString(defValueId);
            putString(context, keyId, defValue);
        }
        return defValue;
    }

    public static void putString(Context context, int keyId, String value) {
        Editor editor = getPrefs(context).edit();
        editor.putString(context.getString(keyId), value);
        editor.commit();
    }

    /**
     * Returns null when the key is unset; otherwise the stored text is handed to Uri.parse.
     */
    public static Uri getUri(Context context, int keyId) {
        String value = getPrefs(context).getString(context.getString(keyId), null);
        return value != null ? Uri.parse(value) : null;
    }

    /**
     * Collects at most two stored URIs, with the photos key before the input key, skipping any
     * that are unset. The array is empty when neither is set.
     */
    public static Uri[] getExternalSdUris(Context context) {
        List<Uri> arrayList = new ArrayList<>();
        Uri uri = SettingsPrefs.getUri(context,
                PrivacyLibResources.String.key_internal_uri_extsdcard_photos);
        if (uri != null) {
            arrayList.add(uri);
        }
        uri = SettingsPrefs.getUri(context, PrivacyLibResources.String.key_internal_uri_extsdcard_input);
        if (uri != null) {
            arrayList.add(uri);
        }


        return arrayList.toArray(new Uri[0]);
    }

    /**
     * A null value is written as null, which SharedPreferences treats as removing the key, so
     * getUri then returns null.
     */
    public static void putUri(Context context, int keyId, Uri value) {
        Editor editor = getPrefs(context).edit();
        if (value == null) {
            editor.putString(context.getString(keyId), null);
        } else {
            editor.putString(context.getString(keyId), value.toString());
        }
        editor.commit();
    }

    public static boolean getBoolean(Context context, int keyId) {
        return getPrefs(context).getBoolean(context.getString(keyId), false);
    }

    public static void putBoolean(Context context, int keyId, boolean value) {
        Editor editor = getPrefs(context).edit();
        editor.putBoolean(context.getString(keyId), value);
        editor.commit();
    }

    public static int getInt(Context context, int keyId, int defValue) {
        return getPrefs(context).getInt(context.getString(keyId), defValue);
    }

    public static void putInt(Context context, int keyId, int value) {
        Editor editor = getPrefs(context).edit();
        editor.putInt(context.getString(keyId), value);
        editor.commit();
    }
}
