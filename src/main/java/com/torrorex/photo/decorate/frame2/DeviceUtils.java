/*
 * Collects device facts (model, OS release, telephony device ID, Android ID, Wi-Fi MAC and locale
 * language) and opens an SMS compose screen. getUniqueId combines the device ID, Android ID and
 * MAC into one MD5 hash. Each part is filtered first, so an invalid or missing part adds an empty
 * string instead of failing the hash. The only shared state is the static list of rejected IMEI
 * values.
 */
package com.torrorex.photo.decorate.frame2;

import com.torrorex.wallpaperclient.util.Md5Utils;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DeviceUtils {

    /**
     * IMEI values that isValidImei always rejects; the static block below fills it once and
     * nothing in this class changes it afterwards.
     */
    private static List<String> invalidImeis = new ArrayList<String>();
    /**
     * An Android ID equal to this value is treated as absent by getUniqueId; the device value is
     * lowercased before the comparison.
     */
    private final static String emulatorAndroidId = "9774d56d682e549c";
    
    static {
        invalidImeis.add("358673013795895");
        invalidImeis.add("004999010640000");
        invalidImeis.add("00000000000000");
        invalidImeis.add("000000000000000");
    }
    
    /**
     * 获取手机型号和系统版本
     */
    public static String getModelAndVersion() {
        return getModel() + " " + getOsVersion();
    }

    /**
     * 获取手机型号
     */
    public static String getModel() {
        return Build.MODEL;
    }
    
    /**
     * 获取系统版本
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
    
    public static boolean isValidImei(String imei) {
        // Valid means non-empty, at least 10 characters long and not one of the listed values; for
        // example, a 9-character value fails on length alone.
        return !StringUtils.isEmpty(imei) && imei.length() >= 10 && !invalidImeis.contains(imei);
    }
    
    public static String getImei(Context ctx) {
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        // Returns an empty string when no TelephonyManager is available, so callers never see an
        // exception from a missing service here.
        return tm == null ? "" : tm.getDeviceId();
    }
    
    public static String getUniqueId(Context ctx) {
        String imei = getImei(ctx);
        if (!isValidImei(imei) || StringUtils.isEmpty(imei)) {
            imei = "";
        }
        // An Android ID that is empty or equal to the fixed value above is dropped, so the hash is
        // built from the other parts only.
        String androidId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (StringUtils.isEmpty(androidId) || emulatorAndroidId.equals(androidId.toLowerCase())) {
            androidId = "";
        }
        String mac = getMacAddress(ctx);
        if (StringUtils.isEmpty(mac)) {
            mac = "";
        }
        // The parts are joined with no separators before hashing, so the result changes whenever
        // any part changes between calls, for example when Wi-Fi stops reporting a MAC.
        return Md5Utils.md5(imei + androidId + mac);
    }
    
    public static String getMacAddress(Context ctx) {
        String mac = null;
        try {
            // Any exception from the Wi-Fi lookup, including a null service being dereferenced, is
            // caught and turned into a null return.
            WifiInfo info = ((WifiManager)ctx.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
            if (null != info) {
                mac = info.getMacAddress();
                if (StringUtils.isEmpty(mac)) {
                    mac = null;
                }
            }
        } catch (Exception e) {
            mac = null;
            e.printStackTrace();
        }
        
        return mac;
    }
    
    public static void sendSms(final Context ctx, String to, String smsBody) {
        // With no recipient, the intent is sent with a bare smsto: URI.
        Uri smsToUri = TextUtils.isEmpty(to) ? Uri.parse("smsto:") : Uri.parse("smsto:" + to);
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        if (!TextUtils.isEmpty(smsBody)) {
            intent.putExtra("sms_body", smsBody);
        }
        ctx.startActivity(intent);
    }
    
    public static boolean isChineseLocale(Context ctx) {
        Locale locale = ctx.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        // Uses endsWith rather than equals, so any language code that ends in zh counts as
        // Chinese.
        return language.endsWith("zh");
    }

}
