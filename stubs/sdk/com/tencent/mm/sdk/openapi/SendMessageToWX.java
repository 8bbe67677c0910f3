/*
 * Stand-in for the old WeChat Open SDK (com.tencent.mm.sdk), which no registry serves. A sign-in and
 * sharing service is not rebuilt: no WeChat client is reachable here, so requests are refused.
 */
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {

    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;
    }
}
