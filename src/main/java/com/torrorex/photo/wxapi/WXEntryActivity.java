/*
 * Receives WeChat SDK callbacks. onCreate builds an IWXAPI and hands the launching intent to
 * handleIntent, with this activity as the event handler. onResp logs which of three known result
 * codes arrived, then closes the activity.
 */
package com.torrorex.photo.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.platformtools.Log;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.handleIntent(this.getIntent(), this);

    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Codes other than these three are not logged, but the activity still finishes.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Log.i("cmfsea", "ERR_AUTH_DENIED");
                break;
            case BaseResp.ErrCode.ERR_OK:
                Log.i("cmfsea", "ERR_OK");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Log.i("cmfsea", "ERR_USER_CANCEL");
                break;
        }
        finish();
    }
}
