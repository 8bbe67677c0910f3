/*
 * Uploads an album the user saved. The constructor stores the album's JSON content, type, numeric
 * album id and title. getParams sends these with the common device fields, the double-MD5 key, and
 * the package versionCode read from PackageManager. parseResponse pulls the share url and share
 * text out of the response's "data" object into a SaveAlbumResult.
 */
package com.torrorex.musicalbum.network;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.ralralia.photo.util.PackageUtils;
import com.torrorex.musicalbum.device.DeviceInfo;
import com.torrorex.musicalbum.device.HashUtil;
import com.torrorex.photo.httplibrary.c.ApiRequest;
import com.torrorex.photo.httplibrary.c.BaseResult;
import com.torrorex.photo.httplibrary.c.RequestParams;
import com.squareup.okhttp.Response;

import java.util.Locale;

import org.json.JSONObject;

public class SaveAlbumRequest extends ApiRequest {
    private Context context;
    private JSONObject content;
    private String type;
    private int albumId;
    private String title;

    public SaveAlbumRequest(Context context, JSONObject content, String type, int albumId, String title) {
        // This url field is set, but getUrl is overridden and returns its own strings without
        // reading it.
        this.url = "http://zh.res.example/api/music/save_data.php";
        this.id = 1;
        this.interfaceName = "UpMyAlbumRequest";
        this.context = context;
        this.content = content;
        this.type = type;
        this.albumId = albumId;
        this.title = title;
    }

    @Override
    public String getUrl() throws Exception {
        // Only the language code decides the host, so zh-TW also gets the first URL.
        if (Locale.CHINA.getLanguage().equals(Locale.getDefault().getLanguage())) {
            return "http://zh.res.example/api/music/save_data.php";
        }
        return " http://en.gallery.example/api/music/save_data.php";
    }

    @Override
    public RequestParams getParams() {
        RequestParams params = new RequestParams();
        /**
         * 用户唯一id
         */
        String uid = DeviceInfo.getDeviceId(context);
        params.put("uid", uid);

        /**
         * 系统版本
         */
        params.put("sysver", Build.VERSION.RELEASE);

        /**
         * APP版本号（例如14）
         */
        int versioncode = PackageUtils.getVersionCode(context);
        params.put("ver", "" + versioncode);

        /**
         * 当前时间
         * 毫秒,例如1402142416306
         */
        params.put("date", System.currentTimeMillis() + "");


        /**
         * 国家简码
         */
        String country = Locale.getDefault().getCountry();
        params.put("country", country);


        /**
         * 手机型号（例如ISW11HT）
         */
        params.put("mobilemodel", Build.DEVICE);

        /**
         * 安装时间
         */
        params.put("installtime", getFirstInstallTime(context));

        /**
         * 渠道
         */
        params.put("channel", "1");

        /**
         * key值：uid拼接盐值后连续进行两次MD5
         */
        String key = HashUtil.md5(HashUtil.md5(uid + "YOUR_KEY_SALT"));
        params.put("key", key);

        // The version code is read again straight from PackageManager and sent as "versionCode" in
        // addition to "ver".
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            params.put("versionCode", String.valueOf(versionCode));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // content is serialized with JSONObject.toString(). getParams does not check it for null,
        // so a null content throws here.
        params.put("content", content.toString());

        params.put("type", type);

        // albumId is an int here, unlike the String album id that AlbumMusicRequest sends.
        params.put("albumId", albumId);

        params.put("title", title);
        return params;
    }

    @Override
    protected BaseResult parseResponse(Response response) throws Exception {
        String jsonStr = response.body().string();
        Log.i("MusicAlbumNet", "parseHttpResult: " + jsonStr);
        SaveAlbumResult result = new SaveAlbumResult();
        try {
            JSONObject rootObj = new JSONObject(jsonStr);
            // A missing "data", "url" or "shareString" throws; the exception is logged and
            // rethrown. The detail field is not set here.
            result.url = rootObj.getJSONObject("data").getString("url");
            result.shareString = rootObj.getJSONObject("data").getString("shareString");
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        return result;
    }
}
