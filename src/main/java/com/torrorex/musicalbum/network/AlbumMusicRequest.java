/*
 * Fetches the music list for one album. getParams sends the shared device, version, locale and
 * install-time fields, a key made by hashing the salted device id twice with MD5, and the album
 * id. parseResponse turns each object in the response's "data" array into a MusicItem inside an
 * AlbumMusicResult.
 */
package com.torrorex.musicalbum.network;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.ralralia.photo.util.PackageUtils;
import com.torrorex.musicalbum.device.DeviceInfo;
import com.torrorex.musicalbum.device.HashUtil;
import com.torrorex.musicalbum.model.MusicItem;
import com.torrorex.photo.httplibrary.c.ApiRequest;
import com.torrorex.photo.httplibrary.c.BaseResult;
import com.torrorex.photo.httplibrary.c.RequestParams;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlbumMusicRequest extends ApiRequest {
    private Context context;
    private String albumId;

    public AlbumMusicRequest(Context context, String albumId) {
        // interfaceName is the fully qualified class name here, while the other requests in this
        // package set fixed strings.
        this.id = 1;
        this.albumId = albumId;
        this.interfaceName = AlbumMusicRequest.class.getName();
        this.context = context;
    }

    @Override
    public String getUrl() throws Exception {
        // Only language codes are compared, so any "zh" locale takes this branch, including zh-TW.
        if (Locale.CHINA.getLanguage().equals(Locale.getDefault().getLanguage())) {
            return "http://zh.res.example/api/musicfile.php";
        }
        return "http://zh.res.example/api/musicfile.php";
    }

    @Override
    public RequestParams getParams() {
        RequestParams params = new RequestParams();
        /**
         * 用户唯一id
         */
        String uid = DeviceInfo.getDeviceId(context);
        // uid is reused below as the input to the key, so both fields come from the same device
        // id.
        params.put("uid", uid);

        /**
         * 系统版本
         */
        params.put("sysver", Build.VERSION.RELEASE);

        /**
         * APP版本号（例如14）
         */
        int versioncode = PackageUtils.getVersionCode(context);
        // The int is concatenated into a string, so version code 14 is sent as "14".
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


        // This is the one parameter specific to this request; the rest are the common set.
        params.put("albumId",albumId);
        return params;
    }

    @Override
    protected BaseResult parseResponse(Response response) throws Exception {
        // An OkHttp body can be consumed only once, so the whole body is read into a string first.
        String jsonStr = response.body().string();
        // The full response body is logged at info level.
        Log.i("MusicAlbumNet", "parseHttpResult: jsonStr " + jsonStr);
        AlbumMusicResult result = new AlbumMusicResult();
        // The list is created before parsing, so an empty "data" array gives an empty list rather
        // than null.
        result.musics = new ArrayList<>();

        try {
            JSONObject rootObj = new JSONObject(jsonStr);

            // A missing or non-array "data" throws JSONException, which is logged and rethrown so
            // the caller sees the failure.
            JSONArray groups = rootObj.getJSONArray("data");
            int size = groups.length();
            for (int i = 0; i < size; i++) {
                // The cast assumes every element is an object. A missing id, name or music field
                // throws, and one bad element fails the whole parse instead of being skipped.
                JSONObject item = (JSONObject) groups.get(i);
                result.musics.add(new MusicItem(item.getString("id"), item.getString("name"), item.getString("music")));
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        return result;
    }
}
