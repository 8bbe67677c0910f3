/*
 * Builds and parses one page of the themes inside a category. The constructor stores the category
 * id and page and sets the English endpoint. getUrl swaps in the Chinese host when the device
 * language matches, and getParams assembles device, version, locale and a double-hashed key.
 * parseResponse reads the paging counters and passes each element of the "data" array to
 * parseCategory, which turns it into a Wallpaper added to a CategoryThemeResult.
 */
package com.torrorex.wallpaperclient.api.category;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.torrorex.photo.httplibrary.c.ApiRequest;
import com.torrorex.photo.httplibrary.c.BaseResult;
import com.torrorex.photo.httplibrary.c.RequestParams;
import com.torrorex.wallpaperclient.model.Wallpaper;
import com.ralralia.photo.util.PackageUtils;
import com.torrorex.wallpaperclient.util.DeviceInfo;
import com.torrorex.wallpaperclient.util.Md5Utils;
import com.squareup.okhttp.Response;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryThemeRequest extends ApiRequest {
    private Context context;
    private String fid;
    private int page;

    public CategoryThemeRequest(Context context, String fid, int page) {
        this.context = context;
        this.fid = fid;
        this.page = page;
        this.interfaceName = "CateThemeRequest";
        this.id = 1026;
        this.url = "http://en.gallery.example/shiguang/api/wallpaper_album.php";
    }

    @Override
    public String getUrl() throws Exception {
        // Only the language is compared, never the country, so any Chinese-language locale (for
        // example zh-TW as well as zh-CN) is sent to the Chinese host; every other language falls
        // back to the url set in the constructor.
        if (Locale.CHINA.getLanguage().equals(Locale.getDefault().getLanguage())) {
            return "http://zh.res.example/shiguang/api/wallpaper_album.php";
        }
        return super.getUrl();
    }

    @Override
    public RequestParams getParams() {
        RequestParams params = new RequestParams();
        // The same fingerprint is sent as "uid" and hashed into "key" below, so both parameters
        // always describe one device.
        String uid = DeviceInfo.getDeviceFingerprint(this.context);
        params.put("uid", uid);
        params.put("sysver", Build.VERSION.RELEASE);
        params.put("ver", "" + PackageUtils.getVersionCode(this.context));
        params.put("date", "" + System.currentTimeMillis());
        params.put("page", this.page);
        params.put("country", Locale.getDefault().getCountry());
        params.put("fid", this.fid);
        params.put("mobilemodel", Build.DEVICE);
        params.put("installtime", getFirstInstallTime(this.context));
        params.put("channel", "1");
        // The key is md5 applied twice to the uid with a fixed suffix appended, which ties it to
        // the uid sent in this same request.
        params.put("key", Md5Utils.md5(Md5Utils.md5(uid + "KEY_SALT_PLACEHOLDER")));
        return params;
    }

    @Override
    protected BaseResult parseResponse(Response response) throws Exception {
        String jsonStr = response.body().string();
        CategoryThemeResult result = new CategoryThemeResult();
        JSONObject jsonObject = new JSONObject(jsonStr);
        // Missing counters stay at 0; then hasMore compares 0 > 0 and reports no further pages.
        if (jsonObject.has("page")) {
            result.page = jsonObject.getInt("page");
        }
        if (jsonObject.has("pages")) {
            result.pages = jsonObject.getInt("pages");
        }
        if (jsonObject.has("data")) {
            // The array is read as text and reparsed. An empty string leaves items null rather
            // than an empty list, so callers must use hasItems or itemCount instead of touching
            // items directly.
            String data = jsonObject.getString("data");
            if (!TextUtils.isEmpty(data)) {
                JSONArray array = new JSONArray(data);
                int len = array.length();
                if (len > 0) {
                    for (int i = 0; i < len; i++) {
                        parseCategory(array.getJSONObject(i), result);
                    }
                }
            }
        }
        if (jsonObject.has("check")) {
        }
        return result;
    }

    /**
     * Maps cid to timestamp, fid to author, thumb to url, intro to path and num to version. A
     * JSONException, for example a non-numeric num, skips this entry because addItem runs last;
     * the other entries still parse.
     */
    private void parseCategory(JSONObject jsonObject, CategoryThemeResult result) {
        if (jsonObject != null) {
            try {
                Wallpaper wallpaper = new Wallpaper();
                if (jsonObject.has("cid")) {
                    wallpaper.timestamp = jsonObject.getString("cid");
                }
                if (jsonObject.has("name")) {
                    wallpaper.name = jsonObject.getString("name");
                }
                if (jsonObject.has("fid")) {
                    wallpaper.author = jsonObject.getString("fid");
                }
                if (jsonObject.has("thumb")) {
                    wallpaper.url = jsonObject.getString("thumb");
                }
                if (jsonObject.has("intro")) {
                    wallpaper.path = jsonObject.getString("intro");
                }
                if (jsonObject.has("num")) {
                    wallpaper.version = jsonObject.getInt("num");
                }
                result.addItem(wallpaper);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
