/*
 * Stand-in for the old WeChat Open SDK (com.tencent.mm.sdk), which no registry serves. A sign-in and
 * sharing service is not rebuilt: no WeChat client is reachable here, so requests are refused.
 */
package com.tencent.mm.sdk.openapi;

public class WXImageObject implements WXMediaMessage.IMediaObject {
    public String imagePath;

    public void setImagePath(String path) {
        this.imagePath = path;
    }
}
