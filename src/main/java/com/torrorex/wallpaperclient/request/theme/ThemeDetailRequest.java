/*
 * Fetches one page of wallpapers for a category. The constructor stores the category id and page
 * number, and getParams adds them as "cid" and "page" to the usual signed parameters.
 * parseResponse fills a ThemeDetailResponse with WallpaperItem entries plus the server's "page"
 * and "pages" values. Unlike the category and label requests, an empty "data" array still returns
 * a response object rather than null.
 */
package com.torrorex.wallpaperclient.request.theme;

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

public class ThemeDetailRequest extends ApiRequest {

    public ThemeDetailRequest(Context context, String categoryId,int page) {
        this.context = context;
        this.page = page;
        this.categoryId= categoryId;
        this.interfaceName = "ThemeDetailRequest";
        this.id = 1027;
        url = "http://en.gallery.example/shiguang/api/album_img.php";
    }

    @Override
    public String getUrl() throws Exception {
        Locale locale = Locale.getDefault();
        String lang = locale.getLanguage();
        // Only the language is compared; any Chinese locale picks the Chinese host.
        if (Locale.CHINA.getLanguage().equals(lang))
            return "http://zh.res.example/shiguang/api/album_img.php";
        return super.getUrl();
    }

    @Override
    public RequestParams getParams() {
        RequestParams params = new RequestParams();

        String uid = DeviceInfo.getDeviceFingerprint(this.context);
        params.put("uid", uid);
        params.put("sysver", Build.VERSION.RELEASE);
        params.put("ver", PackageUtils.getVersionCode(this.context) + "");
        params.put("date", System.currentTimeMillis() + "");
        // page is passed as an int, while ver and date are turned into strings first.
        params.put("page", page);
        params.put("country", Locale.getDefault().getCountry());
        params.put("cid", categoryId);
        params.put("mobilemodel", Build.DEVICE);
        params.put("installtime", getFirstInstallTime(this.context));
        params.put("channel", "1");
        // The key covers only the uid plus a fixed salt; page and cid are not part of the
        // signature.
        String md5 = Md5Utils.md5(uid + "YOUR_SIGN_SALT");
        params.put("key", md5);

        return params;
    }

    @Override
    protected BaseResult parseResponse(Response response) throws Exception {
        String jsonStr = response.body().string();

        ThemeDetailResponse result = new ThemeDetailResponse();
        JSONObject jsonObj = new JSONObject(jsonStr);
        if (jsonObj.has("data")) {

            String strData = jsonObj.getString("data");
            if (!TextUtils.isEmpty(strData)) {
                JSONArray jsonArr = new JSONArray(strData);
                // An empty array adds no wallpapers and falls through to read the paging fields.
                if (jsonArr.length() > 0) {
                    int num = jsonArr.length();
                    for (int i = 0; i < num; i++) {
                        JSONObject json = jsonArr.getJSONObject(i);
                        parseItem(json, result);
                    }
                }
            }
        }
        // Absent paging keys leave the inherited defaults; a value that cannot be read as an int
        // makes getInt throw out of parseResponse.
        if (jsonObj.has("page")) {
            result.page = jsonObj.getInt("page");

        }
        if (jsonObj.has("pages")) {
            result.pages = jsonObj.getInt("pages");
        }
        if (jsonObj.has("check")) {

        }
        return result;
    }

    /**
     * Maps "cid" to categoryId, "fid" to folderId, "thumb" to thumbUrl, "img" to url and "clink"
     * to link, and id, name and intro to same-named fields; a JSONException is printed and drops
     * only this item.
     */
    private void parseItem(JSONObject json, ThemeDetailResponse result) {
        try {
            WallpaperItem themeItem = new WallpaperItem();
            if (json.has("id")) {
                themeItem.id = json.getString("id");
            }
            if (json.has("name")) {
                themeItem.name = json.getString("name");
            }
            if (json.has("cid")) {
                themeItem.categoryId = json.getString("cid");
            }
            if (json.has("fid")) {
                themeItem.folderId = json.getString("fid");
            }
            if (json.has("thumb")) {
                themeItem.thumbUrl = json.getString("thumb");
            }
            if (json.has("img")) {
                themeItem.url = json.getString("img");
            }
            if (json.has("intro")) {
                themeItem.intro = json.getString("intro");
            }
            if (json.has("clink")) {
                themeItem.link = json.getString("clink");
            }
            result.addWallpaper(themeItem);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private Context context;
    private String categoryId;
    private int page;

}
