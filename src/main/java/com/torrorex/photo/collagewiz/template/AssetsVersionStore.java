/*
 * Reads and writes an integer assets version stored under the preference key "assets_version",
 * passing 0 as the default when reading.
 */
package com.torrorex.photo.collagewiz.template;

import android.content.Context;

/**
 * 资源数据版本号存储管理器
 */
public final class AssetsVersionStore {
    public static int getAssetsVersion(Context context){
        return (Integer)SharedPrefUtil.getValue(context, "assets_version", Integer.valueOf(0));
    }

    public static void setAssetsVersion(Context context, int version){
        SharedPrefUtil.putValue(context, "assets_version", Integer.valueOf(version));
    }
}
