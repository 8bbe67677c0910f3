/*
 * Sends a rating report for one item id and type string to a rate endpoint. It sends the same
 * device fields and double-MD5 key as the frame request, and getUrl picks a regional host for
 * Chinese-language devices. The reply body is read and discarded, so parseResponse always returns
 * null to its caller.
 */
package com.torrorex.photo.decorate.frame;

import com.torrorex.wallpaperclient.util.Md5Utils;
import com.ralralia.photo.util.PackageUtils;
import android.content.Context;

import com.torrorex.photo.decorate.frame2.DeviceUtils;
import com.torrorex.photo.httplibrary.c.ApiRequest;
import com.torrorex.photo.httplibrary.c.BaseResult;
import com.torrorex.photo.httplibrary.c.RequestParams;
import com.squareup.okhttp.Response;

import java.util.Locale;

public class SetRateRequest extends ApiRequest {
    private Context context;
    private int rateId;
    private String type;

    public SetRateRequest(Context context, int rateId, String type) {
        this.context = context;
        this.interfaceName = "setrate";// 接口名字
        this.rateId = rateId;
        this.type = type;
        // Id 400 sets this request apart from FrameInfoRequest, which uses 100.
        this.id = 400;
        this.url = "http://api.photoapp.example/api/setrate.php";
    }

    @Override
    public String getUrl() throws Exception {
        if (Locale.CHINA.getLanguage().equals(Locale.getDefault().getLanguage())) {
            return "http://cn.photoapp.example/api/setrate.php";
        } else {
            return super.getUrl();
        }
    }

    @Override
    public RequestParams getParams() {
        RequestParams params = new RequestParams();
        String uid = DeviceUtils.getUniqueId(context);
        params.put("uid", uid);
        params.put("sysver", android.os.Build.VERSION.RELEASE);
        params.put("ver", PackageUtils.getVersionCode(context) + "");
        params.put("mobilemodel", android.os.Build.DEVICE);
        params.put("installtime", getFirstInstallTime(context));
        params.put("date", System.currentTimeMillis() + "");
        params.put("channel", "1");
        params.put("country", Locale.getDefault().getCountry());
        // 明文加密
        String salted = uid + "API_SALT_PLACEHOLDER";// 加上盐
        String md5Str = Md5Utils.md5(salted);
        String key = Md5Utils.md5(md5Str);
        params.put("key", key);
        // The rated item id and the type string are the only request-specific fields. Everything
        // above them is device data shared with the frame request.
        params.put("id", rateId);
        params.put("type", type);
        return params;
    }

    @Override
    protected BaseResult parseResponse(Response response) throws Exception {
        // This reads the whole body, but nothing from it is parsed or kept.
        response.body().string();
        return null;
    }
}
