/*
 * Fetches the list of album templates. getParams sends the common device fields and the double-MD5
 * key. parseResponse parses "data" as a JSON array and passes each object to parseTemplateItem.
 * That method fills a PhotoInfo, saves the album name and music into AlbumPrefs keyed by template
 * id, and marks whether TempletStorage already holds the template. Parsing therefore writes
 * preferences as a side effect, before any caller sees the result.
 */
package com.torrorex.musicalbum.network;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.ralralia.photo.util.PackageUtils;
import com.torrorex.musicalbum.device.DeviceInfo;
import com.torrorex.musicalbum.device.HashUtil;
import com.torrorex.musicalbum.upload.AlbumPrefs;
import com.torrorex.musicalbum.model.AlbumResult;
import com.torrorex.musicalbum.template.TempletStorage;
import com.torrorex.photo.httplibrary.c.ApiRequest;
import com.torrorex.photo.httplibrary.c.BaseResult;
import com.torrorex.photo.httplibrary.c.RequestParams;
import com.squareup.okhttp.Response;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TemplateListRequest extends ApiRequest {
    private Context context;

    public TemplateListRequest(Context context) {
        this.url = "http://zh.res.example/api/music.php";
        this.id = 1;
        this.interfaceName = "TemplateInfoListRequest";
        this.context = context;
    }

    @Override
    public String getUrl() throws Exception {
        String lan = Locale.getDefault().getLanguage();
        if (Locale.CHINA.getLanguage().equals(lan)) {
            return "http://zh.res.example/api/music.php";
        }
        // Non-Chinese locales defer to ApiRequest.getUrl rather than returning a string here.
        return super.getUrl();
    }

    @Override
    public RequestParams getParams() {
        RequestParams params = new RequestParams();
        /**
         * 用户唯一id
         */
        String uid = DeviceInfo.getDeviceId(context);
        // The key built below is derived from this uid.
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
        return params;
    }

    @Override
    protected BaseResult parseResponse(Response response) throws Exception {
        String jsonStr = response.body().string();
        Log.i("MusicAlbumNet", "jsonStr " + jsonStr);
        AlbumResult result = new AlbumResult();
        JSONObject jsonObject = new JSONObject(jsonStr);
        // A missing "data" key skips parsing and returns an empty AlbumResult without failing.
        if (jsonObject.has("data")) {
            // "data" is read as a string and then re-parsed as an array. A value that is not array
            // text makes the JSONArray constructor throw, and this method has no catch, so the
            // exception propagates.
            String data = jsonObject.getString("data");
            if (!TextUtils.isEmpty(data)) {
                JSONArray jsonArray = new JSONArray(data);
                // An empty array returns null, while a missing or empty-string "data" returns an
                // empty result, so callers must handle both cases.
                if (jsonArray.length() <= 0) {
                    return null;
                }

                int size = jsonArray.length();
                for (int i = 0; i < size; i++) {
                    // Items that fail inside parseTemplateItem are dropped; the loop still
                    // continues with the rest.
                    parseTemplateItem(jsonArray.getJSONObject(i), result);
                }
            }
        }
        if (jsonObject.has("check")) {

        }
        return result;
    }


    /**
     * Fields are mapped under different names: "img" goes into path, "url" into caption, and
     * "name" into url. Preferences are written as each field is read, so a later JSONException
     * drops the item but keeps whatever was already saved.
     */
    private void parseTemplateItem(JSONObject obj, AlbumResult result) {
        if (obj != null) {
            AlbumResult.PhotoInfo itemInfo = new AlbumResult.PhotoInfo();

            try {
                if (obj.has("id"))
                    itemInfo.id = obj.getString("id");
                if (obj.has("img"))
                    itemInfo.path = obj.getString("img");
                if (obj.has("url"))
                    itemInfo.caption = obj.getString("url");
                if (obj.has("name")) {
                    itemInfo.url = obj.getString("name");
                    // This is keyed by itemInfo.id, which is filled only if the "id" check above
                    // ran first in this same object.
                    AlbumPrefs.saveAlbumName(context, itemInfo.id, itemInfo.url);

                }
                if (obj.has("music")) {
                    String music = obj.getString("music");
                    AlbumPrefs.saveMusic(context, itemInfo.id, music);
                }
                // height is set to 0, and width holds the download state instead of a size:
                // STATE_DONE when the template is stored locally, STATE_IDLE otherwise.
                itemInfo.height = 0;
                // 本地已有该模板时标记为 2
                if (TempletStorage.hasTemplet(context, itemInfo.id)) {
                    itemInfo.width = AlbumResult.STATE_DONE;
                } else {
                    itemInfo.width = AlbumResult.STATE_IDLE;
                }
                result.addItem(itemInfo);
            } catch (JSONException e) {
                // Only this item is skipped; the caller's loop goes on with the next one.
                e.printStackTrace();
            }
        }
    }
}
