/*
 * Builds and parses one paged wallpaper-list request for a category. The constructor fixes the
 * interface name, id and default URL, and getUrl swaps in another host for Chinese-language
 * locales. getParams assembles device, version, locale, page and category fields plus a key
 * derived from the device fingerprint. parseResponse turns the JSON body into a WallpaperPageList,
 * adding one WallpaperItem per array element through addWallpaper and copying the page counters.
 */
package com.torrorex.wallpaperclient.api.request;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.torrorex.photo.httplibrary.c.ApiRequest;
import com.torrorex.photo.httplibrary.c.BaseResult;
import com.torrorex.photo.httplibrary.c.RequestParams;
import com.torrorex.wallpaperclient.model.WallpaperItem;
import com.ralralia.photo.util.PackageUtils;
import com.torrorex.wallpaperclient.util.DeviceInfo;
import com.torrorex.wallpaperclient.util.Md5Utils;
import com.squareup.okhttp.Response;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LatestWallpaperRequest extends ApiRequest {
    private Context context;
    private String cateId;
    private int pageNumber;

    public LatestWallpaperRequest(Context context, String cateId, int pageNumber) {
        interfaceName = "CateLatestRequest";
        id = 1025;
        url = "http://en.gallery.example/app/api/wallpaper_img.php";
        this.context = context;
        this.cateId = cateId;
        this.pageNumber = pageNumber;
    }

    @Override
    public String getUrl() throws Exception {
        // Compares only the language code "zh", so zh-CN and zh-TW both take the alternate host;
        // the country is ignored.
        boolean isChina = Locale.CHINA.getLanguage().equals(Locale.getDefault().getLanguage());
        if (isChina) {
            return "http://zh.res.example/app/api/wallpaper_img.php";
        }
        return super.getUrl();
    }

    @Override
    public RequestParams getParams() {
        RequestParams params = new RequestParams();
        String globalId = DeviceInfo.getDeviceFingerprint(context);
        params.put("uid", globalId);
        params.put("sysver", Build.VERSION.RELEASE);
        params.put("ver", "" + PackageUtils.getVersionCode(context));
        // Current epoch time in milliseconds, sent as a string.
        params.put("date", "" + System.currentTimeMillis());
        params.put("country", Locale.getDefault().getCountry());
        params.put("page", pageNumber);
        params.put("fid", cateId);
        params.put("mobilemodel", Build.DEVICE);
        params.put("installtime", getFirstInstallTime(context));
        params.put("channel", "1");
        // request signature: MD5 of the device id plus a salt
        params.put("key", Md5Utils.md5(globalId + ("YOUR_KEY_SALT")));
        return params;
    }

    @Override
    protected BaseResult parseResponse(Response resp) throws Exception {
        // An OkHttp body can be read only once, so the whole string is taken here.
        String respString = resp.body().string();
        WallpaperPageList result = new WallpaperPageList();
        JSONObject object = new JSONObject(respString);
        if (object.has("data")) {
            // Read as a string and then parsed again, so this accepts either a JSON array or a
            // string holding one. A missing or empty value yields a result with no wallpapers.
            String dataStr = object.getString("data");
            if (!TextUtils.isEmpty(dataStr)) {
                JSONArray imgs = new JSONArray(dataStr);
                if (imgs.length() > 0) {
                    // getJSONObject throws if an element is not an object, and that exception
                    // leaves parseResponse; errors inside parseWallpaper are caught there instead.
                    for (int i = 0, len = imgs.length(); i < len; i++) {
                        JSONObject json = imgs.getJSONObject(i);
                        parseWallpaper(json, result);
                    }
                }
            }
        }

        // page and pages stay 0 when absent, so hasMorePages then reports false.
        if (object.has("page")) {
            result.page = object.getInt("page");
        }

        if (object.has("pages")) {
            result.pages = object.getInt("pages");
        }

        if (object.has("check")) {
        }

        return result;
    }

    /**
     * Copies each key that is present, renaming cid to categoryId, fid to folderId, img to url and
     * clink to link. Absent keys leave the defaults, and the item is added even if no keys are
     * present; a JSONException drops only that item.
     */
    private void parseWallpaper(JSONObject json, WallpaperPageList result) {
        try {
            WallpaperItem item = new WallpaperItem();
            if (json.has("id")) {
                item.id = json.getString("id");
            }
            if (json.has("name")) {
                item.name = json.getString("name");
            }
            if (json.has("cid")) {
                item.categoryId = json.getString("cid");

            }
            if (json.has("fid")) {
                item.folderId = json.getString("fid");
            }
            if (json.has("thumb")) {
                item.thumbUrl = json.getString("thumb");
            }
            if (json.has("img")) {
                item.url = json.getString("img");
            }
            if (json.has("intro")) {
                item.intro = json.getString("intro");
            }
            if (json.has("clink")) {
                item.link = json.getString("clink");
            }
            result.addWallpaper(item);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
