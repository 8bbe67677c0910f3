/*
 * Requests a batch of wallpapers for a one-key change. Besides the device, version and locale
 * fields, it sends the max and min ids kept in preferences and the saved labels joined by commas.
 * Unlike the category requests, uid comes from DeviceUtils and channel from AppInfoUtils. The
 * response's "data" array is mapped by parseWallpaper into WallpaperItem id/url pairs, and those
 * are gathered in a KeyWallpaperResult.
 */
package com.torrorex.wallpaperclient.api.onekey;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.torrorex.photo.httplibrary.c.ApiRequest;
import com.torrorex.photo.httplibrary.c.BaseResult;
import com.torrorex.photo.httplibrary.c.RequestParams;
import com.torrorex.photo.httplibrary.util.DeviceUtils;
import com.torrorex.wallpaperclient.model.WallpaperItem;
import com.torrorex.wallpaperclient.storage.WallpaperLabelStore;
import com.torrorex.wallpaperclient.util.AppInfoUtils;
import com.torrorex.wallpaperclient.util.Md5Utils;
import com.ralralia.photo.util.PackageUtils;
import com.torrorex.wallpaperclient.util.WallpaperPrefs;
import com.squareup.okhttp.Response;

import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class KeyWallpaperRequest extends ApiRequest {
    private Context context;

    public KeyWallpaperRequest(Context context) {
        this.context = context;
        this.interfaceName = "on_key_wallpaper";
        this.id = 1031;
        this.url = "http://en.gallery.example/shiguang/api/change_wallpaper.php";
    }

    @Override
    public String getUrl() throws Exception {
        if (Locale.CHINA.getLanguage().equals(Locale.getDefault().getLanguage())) {
            return "http://zh.res.example/shiguang/api/change_wallpaper.php";
        }
        return super.getUrl();
    }

    @Override
    public RequestParams getParams() {
        RequestParams params = new RequestParams();
        String uid = DeviceUtils.getDeviceUniqueId(this.context);
        params.put("uid", uid);
        params.put("sysver", Build.VERSION.RELEASE);
        params.put("ver", "" + PackageUtils.getVersionCode(this.context));
        params.put("mobilemodel", Build.DEVICE);
        params.put("installtime", AppInfoUtils.getFirstInstallTime(this.context));
        params.put("date", "" + System.currentTimeMillis());
        params.put("channel", AppInfoUtils.getChannel(this.context));
        params.put("country", Locale.getDefault().getCountry());
        params.put("key", Md5Utils.md5(Md5Utils.md5(uid + "KEY_SALT_PLACEHOLDER")));
        // Both ids are read fresh from preferences on every call and sent as decimal strings.
        params.put("max", String.valueOf(WallpaperPrefs.getOneKeyMaxId(this.context)));
        params.put("min", String.valueOf(WallpaperPrefs.getOneKeyMinId(this.context)));
        // The list is raw, so each element is joined through its string form.
        List labels = WallpaperLabelStore.getInstance().loadLabels();
        if (labels != null && !labels.isEmpty()) {
            // Each element is appended with a leading comma, and substring(1) then drops the first
            // one. For example, labels [3, 7] build ",3,7", which is sent as "3,7". The isEmpty
            // check above ensures substring is never called on an empty string.
            String ids = "";
            for (int i = 0; i < labels.size(); i++) {
                ids = ids + "," + labels.get(i);
            }
            params.put("ids", ids.substring(1));
        }
        return params;
    }

    @Override
    protected BaseResult parseResponse(Response response) throws Exception {
        KeyWallpaperResult result = new KeyWallpaperResult();
        String jsonStr = response.body().string();
        Log.e("jth", "jsonStr>>" + jsonStr);
        JSONObject jsonObject = new JSONObject(jsonStr);
        if (jsonObject.has("data")) {
            String dataStr = jsonObject.getString("data");
            if (!TextUtils.isEmpty(dataStr)) {
                JSONArray array = new JSONArray(dataStr);
                int len = array.length();
                Log.e("jth", "json length >>" + len);
                // An empty array simply skips the loop and leaves wallpapers null.
                for (int i = 0; i < len; i++) {
                    WallpaperItem wallpaperItem = parseWallpaper(array.getJSONObject(i));
                    if (wallpaperItem != null) {
                        result.addWallpaper(wallpaperItem);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns null on any exception, and parseResponse skips null items. An object missing "id" or
     * "img" is still returned, with that field left at its default.
     */
    private WallpaperItem parseWallpaper(JSONObject jsonObject) {
        WallpaperItem wallpaperItem;
        try {
            wallpaperItem = new WallpaperItem();
            if (jsonObject.has("id")) {
                wallpaperItem.id = jsonObject.getString("id");
            }
            if (jsonObject.has("img")) {
                wallpaperItem.url = jsonObject.getString("img");
            }
        } catch (Exception e) {
            e.printStackTrace();
            wallpaperItem = null;
        }
        return wallpaperItem;
    }
}
