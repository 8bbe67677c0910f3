/*
 * Stand-in for the old WeChat Open SDK (com.tencent.mm.sdk), which no registry serves. A sign-in and
 * sharing service is not rebuilt: no WeChat client is reachable here, so requests are refused.
 */
package com.tencent.mm.sdk.openapi;

public abstract class BaseResp {
    public int errCode;

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }
}
