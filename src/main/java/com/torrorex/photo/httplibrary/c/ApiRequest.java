/*
 * Base for one API call: subclasses supply the params and parse the OkHttp response into a
 * BaseResult; the id set here comes back in the listener callbacks.
 */
package com.torrorex.photo.httplibrary.c;

import android.content.Context;
import android.content.pm.PackageManager;

import com.torrorex.photo.httplibrary.util.FileUtils;
import com.squareup.okhttp.Response;

/**
 * HTTP API 基类
 */
public abstract class ApiRequest {
    protected int id;
    protected String url ;
    protected String interfaceName ;
    protected RequestParams params = new RequestParams();

    public ApiRequest() {
    }

    public abstract RequestParams getParams();
    /**
     * The url is built once from a fixed base address, interfaceName and a .php suffix, then
     * cached; a url already set skips this.
     */
    public String getUrl() throws  Exception {
        if (FileUtils.isEmpty(url)) {
            if (FileUtils.isEmpty(interfaceName)) {
                throw  new Exception("没有正确的接口名称...");
            }
            url =  ("http://photos.example/scenephotos/" + interfaceName + ".php");
        }

        return url ;
    }
    public void setId(int id) {
        this.id = id;
    }
    public int getId() {
        return id;
    }

    protected long getFirstInstallTime(Context context) {
        long firstInstallTime = 0 ;
        try {
            // Returns 0 when the package lookup fails.
            firstInstallTime = context.getPackageManager().getPackageInfo(context.getPackageName() , 0).firstInstallTime ;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return firstInstallTime;
    }

    /**
     * Called by ApiCallback on OkHttp's worker thread; anything thrown turns into the listener's
     * onFailure.
     */
    protected abstract BaseResult parseResponse(Response response) throws Exception;
}
