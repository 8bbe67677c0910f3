/*
 * Sends a rating for one category. The category id and an integer rate type travel with the usual
 * device, version, locale and hashed-key parameters, to a host chosen by the device language. The
 * response body is read and discarded, and parseResponse returns null, so callers get no result
 * object.
 */
package com.torrorex.wallpaperclient.api.rate;

import android.content.Context;
import android.os.Build;

import com.torrorex.photo.httplibrary.c.ApiRequest;
import com.torrorex.photo.httplibrary.c.BaseResult;
import com.torrorex.photo.httplibrary.c.RequestParams;
import com.torrorex.photo.httplibrary.util.DeviceUtils;
import com.torrorex.photo.httplibrary.util.EncryptUtils;
import com.ralralia.photo.util.PackageUtils;
import com.squareup.okhttp.Response;

import java.util.Locale;

public class CategoryRateRequest extends ApiRequest {
    private String categoryId;
    private Context context;
    private int rateType;

    public CategoryRateRequest(Context context, String categoryId, int rateType) {
        this.context = context;
        this.interfaceName = "setcaterate";
        this.categoryId = categoryId;
        this.rateType = rateType;
        this.id = 1033;
        this.url = "http://en.gallery.example/shiguang/api/setcaterate.php";
    }

    @Override
    public String getUrl() throws Exception {
        if (Locale.CHINA.getLanguage().equals(Locale.getDefault().getLanguage())) {
            return "http://zh.res.example/shiguang/api/setcaterate.php";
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
        params.put("installtime", getFirstInstallTime(this.context));
        params.put("date", "" + System.currentTimeMillis());
        params.put("channel", "1");
        params.put("country", Locale.getDefault().getCountry());
        // The key has the same form as in the other requests, md5 applied twice to the uid plus
        // suffix, but it is computed with EncryptUtils instead of Md5Utils.
        params.put("key", EncryptUtils.md5(EncryptUtils.md5(uid + "KEY_SALT_PLACEHOLDER")));
        params.put("id", this.categoryId);
        params.put("type", this.rateType);
        return params;
    }

    @Override
    protected BaseResult parseResponse(Response response) throws Exception {
        // The body is read to the end but its content is never inspected.
        response.body().string();
        return null;
    }
}
