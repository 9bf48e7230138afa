package com.zennetra.jiangaihunlian.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zennetra.jiangaihunlian.view.activity.PayShareActivity;
import com.zennetra.jiangaihunlian.view.appinfo.Constants;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat share callback. The share result code is left in PayShareActivity.wx_code (0 shared,
 * -1 error, -2 cancelled), which PayShareActivity reads when it resumes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constants.APP_ID, false);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        keep(resp.errCode);
        finish();
    }

    /** Leaves the result code where the screen that asked reads it. */
    protected void keep(int errCode) {
        PayShareActivity.wx_code = errCode;
    }
}
