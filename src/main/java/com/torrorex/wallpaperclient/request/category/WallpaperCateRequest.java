/*
 * Fetches the wallpaper category list. The constructor sets the default endpoint and request id,
 * and getUrl picks a Chinese host when the default locale's language is Chinese. getParams builds
 * the signed device and app parameters. parseResponse turns the JSON "data" array into
 * ThemeSummary items held by a WallpaperCateResponse.
 */
package com.torrorex.wallpaperclient.request.category;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.torrorex.photo.httplibrary.c.ApiRequest;
import com.torrorex.photo.httplibrary.c.BaseResult;
import com.torrorex.photo.httplibrary.c.RequestParams;
import com.torrorex.wallpaperclient.model.ThemeSummary;
import com.ralralia.photo.util.PackageUtils;
import com.torrorex.wallpaperclient.util.DeviceInfo;
import com.torrorex.wallpaperclient.util.Md5Utils;
import com.squareup.okhttp.Response;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WallpaperCateRequest extends ApiRequest {

    public WallpaperCateRequest(Context context) {
        url = "http://en.gallery.example/shiguang/api/wallpaper_cate.php";
        id = 1024;
        this.interfaceName = "WallpaperCateRequest";
        this.context = context;
    }

    @Override
    public String getUrl() throws Exception {
        Locale locale = Locale.getDefault();
        String lang = locale.getLanguage();
        // Only the language is compared, so every Chinese locale, whatever its country, picks the
        // Chinese host; other languages fall through to super.getUrl().
        if (Locale.CHINA.getLanguage().equals(lang)) {
            return "http://zh.res.example/shiguang/api/wallpaper_cate.php";
        }
        return super.getUrl();
    }

    @Override
    public RequestParams getParams() {
        RequestParams params = new RequestParams();
        // The uid is read once and reused below so the key signs the same value that is sent.
        String uid = DeviceInfo.getDeviceFingerprint(context);
        params.put("uid", uid);
        params.put("sysver", Build.VERSION.RELEASE);
        params.put("ver", PackageUtils.getVersionCode(context) + "");
        params.put("date", System.currentTimeMillis() + "");
        params.put("country", Locale.getDefault().getCountry());
        params.put("mobilemodel", Build.DEVICE);
        params.put("installtime", getFirstInstallTime(context));
        params.put("channel", "1");
        // The key is the MD5 of the uid followed by a fixed salt string; date is epoch
        // milliseconds as decimal text.
        String md5 = Md5Utils.md5(uid + "YOUR_SIGN_SALT");
        params.put("key", md5);
        return params;
    }

    @Override
    protected BaseResult parseResponse(Response response) throws Exception {
        String jsonStr = response.body().string();

        WallpaperCateResponse result = new WallpaperCateResponse();
        JSONObject jsonObj = new JSONObject(jsonStr);
        // A missing "data" key or an empty string gives a response whose items stay null, an empty
        // array returns null, and otherwise each element is parsed in order; text that is not a
        // JSON array makes JSONArray throw out of this method.
        if (jsonObj.has("data")) {

            String strData = jsonObj.getString("data");
            if (!TextUtils.isEmpty(strData)) {
                JSONArray jsonArr = new JSONArray(strData);
                if (jsonArr.length() <= 0) {
                    return null;
                }
                int num = jsonArr.length();
                for (int i = 0; i < num; i++) {
                    JSONObject json = jsonArr.getJSONObject(i);
                    parseItem(json, result);
                }
            }
        }
        if (jsonObj.has("check")) {

        }
        return result;
    }

    /**
     * Mapping as coded: "id" goes to name, "name" to code and "img" to description, and absent
     * keys leave the field unset; a JSONException is printed and drops only this item.
     */
    private void parseItem(JSONObject json, WallpaperCateResponse result) {
        if (json != null) {
            ThemeSummary themeItem = new ThemeSummary();
            try {
                if (json.has("id")) {
                    themeItem.name = json.getString("id");
                }
                if (json.has("name")) {
                    themeItem.code = json.getString("name");
                }
                if (json.has("img")) {
                    themeItem.description = json.getString("img");
                }
                result.addItem(themeItem);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private Context context;

}
