/*
 * Stand-in for the old WeChat Open SDK (com.tencent.mm.sdk), which no registry serves. A sign-in and
 * sharing service is not rebuilt: no WeChat client is reachable here, so requests are refused.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {
    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
