/*
 * Requests the frame package catalogue and turns its JSON reply into a StickerCategoryResult of
 * StickerGroup entries, split into data items and banners. getParams builds the signed form, and
 * parseResponse parses the reply and caches the raw text under the endpoint url. loadCached
 * reparses that text through the same parser. The cache key is the url alone, so each locale host
 * keeps one cached catalogue.
 */
package com.torrorex.photo.sticker.framecate;

import com.torrorex.wallpaperclient.util.Md5Utils;
import com.ralralia.photo.util.PackageUtils;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.torrorex.photo.cache.CacheManager;
import com.torrorex.photo.decorate.frame2.DeviceUtils;
import com.torrorex.photo.httplibrary.c.ApiRequest;
import com.torrorex.photo.httplibrary.c.BaseResult;
import com.torrorex.photo.httplibrary.c.RequestParams;
import com.torrorex.photo.sticker.model.StickerGroup;
import com.torrorex.photo.sticker.stickercate.StickerCategoryResult;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FramePackRequest extends ApiRequest {
    private Context context;
    private StickerCategoryResult result;
    private String data;


    /**
     * The locale picks the Chinese or English host; data is passed through unchanged as the data
     * parameter.
     */
    public FramePackRequest(Context context, String data) {
        this.context = context;
        this.interfaceName = "FramePkg";
        this.id = 301;

        if (DeviceUtils.isChineseLocale(context)) {
            this.url = "http://zh.res.photo-service.example/api/frame_cate.php";
        } else {
            this.url = "http://en.gallery.photo-service.example/api/frame_cate.php";
        }

        this.data = data;
    }

    @Override
    public RequestParams getParams() {
        RequestParams params = new RequestParams();
        String uid = DeviceUtils.getUniqueId(this.context);
        params.put("uid", uid);
        params.put("sysver", android.os.Build.VERSION.RELEASE);
        params.put("ver", PackageUtils.getVersionCode(this.context) + "");
        params.put("mobilemodel", android.os.Build.DEVICE);

        params.put("installtime", getFirstInstallTime(this.context));
        params.put("date", System.currentTimeMillis() + "");
        params.put("channel", "1");
        params.put("country", Locale.getDefault().getCountry());

        final String salt = "KEY_SALT_PLACEHOLDER";
        final String key = uid + salt;
        params.put("key", Md5Utils.md5(Md5Utils.md5(key)));
        params.put("data", this.data);
        params.put("group", "1");
        return params;
    }

    @Override
    protected BaseResult parseResponse(Response response) throws Exception {
        String jsonText = response.body().string();
        StickerCategoryResult parsed = parseFrames(jsonText);
        if (!TextUtils.isEmpty(jsonText) && parsed.resultCode == 200) {
            CacheManager.getInstance(context).put(this.url, jsonText);
        }
        return parsed;
    }

    /**
     * Logs the raw JSON under frame_log at error level. An errorcode key gives -1 and skips all
     * lists. Otherwise the data and banner arrays are parsed with the same mapping, and each list
     * stays null when its key is absent.
     */
    private StickerCategoryResult parseFrames(String jsonText) throws JSONException {
        StickerCategoryResult parsed = new StickerCategoryResult();
        JSONObject json = new JSONObject(jsonText);
        Log.e("frame_log", "jsonStr:" + jsonText);
        if (json.has("errorcode")) {
            parsed.resultCode = -1;
        } else {
            parsed.resultCode = 200;
            if (json.has("data")) {
                JSONArray itemsJson = json.getJSONArray("data");
                parsed.items = new ArrayList<StickerGroup>();
                JSONObject itemObject;
                for (int i = 0; i < itemsJson.length(); i++) {
                    itemObject = itemsJson.getJSONObject(i);
                    // One bad entry is printed and dropped rather than failing the whole list; a
                    // non-object element throws before this try and ends the parse.
                    try {
                        StickerGroup item = parseFrame(itemObject);
                        parsed.items.add(item);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (json.has("banner")) {
                JSONArray itemsJson = json.getJSONArray("banner");
                parsed.banners = new ArrayList<StickerGroup>();
                JSONObject itemObject;
                for (int i = 0; i < itemsJson.length(); i++) {
                    itemObject = itemsJson.getJSONObject(i);
                    try {
                        StickerGroup item = parseFrame(itemObject);
                        parsed.banners.add(item);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (json.has("check")) {
                parsed.check = json.getString("check");
            }
            // Sorting runs after both lists are filled, so entries end up ordered by
            // StickerGroup's own comparison rather than by their position in the reply.
            if (parsed.items != null && !parsed.items.isEmpty()) {
                Collections.sort(parsed.items);
            }
            if (parsed.banners != null && !parsed.banners.isEmpty()) {
                Collections.sort(parsed.banners);
            }
        }
        return parsed;
    }

    /**
     * Maps sid to index, name to url, fid to version, txt to folder, img to coverUrl, url to
     * description and flag to order; absent keys keep StickerGroup's defaults. Count is set to 1
     * here, while the sticker category parser sets 0, the one difference between the two mappings.
     */
    private StickerGroup parseFrame(JSONObject object) throws JSONException {
        StickerGroup item = new StickerGroup();
        if (object.has("sid")) {
            item.setIndex(object.getInt("sid"));
        }
        if (object.has("name")) {
            item.setUrl(object.getString("name"));
        }
        if (object.has("fid")) {
            item.setVersion(object.getInt("fid"));
        }
        if (object.has("txt")) {
            item.setFolder(object.getString("txt"));
        }
        if (object.has("img")) {
            item.setCoverUrl(object.getString("img"));
        }
        if (object.has("url")) {
            item.setDescription(object.getString("url"));
        }
        if (object.has("flag")) {
            item.setOrder(object.getInt("flag"));
        }
        item.setCount(1);
        return item;
    }

    /**
     * Returns null when nothing is cached for this url or the cached text is not valid JSON;
     * otherwise it returns the same sorted result a fresh reply would give.
     */
    public StickerCategoryResult loadCached() {
        String jsonText = CacheManager.getInstance(context).get(this.url);
        if (!TextUtils.isEmpty(jsonText)) {
            try {
                return parseFrames(jsonText);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
