// Stand-in for the WeChat open SDK (host-app service): no WeChat app exists here, so the stand-in
// answers as the WeChat app would. A share (SendMessageToWX.Req) is taken as done (errCode 0) and a
// payment (PayReq) is NOT paid (billing is not rebuilt): the answer goes back by starting the app's
// <package>.wxapi.WXEntryActivity (share) or <package>.wxapi.WXPayEntryActivity (pay) with an Intent
// carrying the response, which IWXAPI.handleIntent turns into an onResp call. Paid (tests only), it first
// tells the backend as the payment service would: a POST to jiangai.base.url + rest/order/zfbresult with
// out_trade_no=<prepayId>&trade_status=TRADE_SUCCESS.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class WXAPIFactory {
    /** errCode a payment is answered with: -2 (user cancelled) by default. Only tests (src/test) may change it. */
    public static volatile int payErrCode = BaseResp.ErrCode.ERR_USER_CANCEL;

    private static final String TYPE = "_wxapi_command_type";
    private static final String ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String ERR_STR = "_wxapi_baseresp_errstr";
    private static final String TRANSACTION = "_wxapi_baseresp_transaction";
    private static final int TYPE_SHARE = 2;
    private static final int TYPE_PAY = 5;

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            public boolean registerApp(String id) {
                return id != null && id.length() > 0;
            }

            public boolean sendReq(BaseReq req) {
                Intent answer = new Intent();
                if (req instanceof SendMessageToWX.Req && ((SendMessageToWX.Req) req).message != null) {
                    answer.setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity");
                    answer.putExtra(TYPE, TYPE_SHARE).putExtra(ERR_CODE, BaseResp.ErrCode.ERR_OK);
                } else if (req instanceof PayReq) {
                    int code = payErrCode;
                    if (code == BaseResp.ErrCode.ERR_OK) notifyPaid(((PayReq) req).prepayId);
                    answer.setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
                    answer.putExtra(TYPE, TYPE_PAY).putExtra(ERR_CODE, code)
                            .putExtra(ERR_STR, code == BaseResp.ErrCode.ERR_OK ? "" : "not paid");
                } else {
                    return false;
                }
                answer.putExtra(TRANSACTION, req.transaction);
                if (!(context instanceof Activity)) answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(answer);
                    return true;
                } catch (RuntimeException e) {
                    Log.e("WXAPI", "cannot answer " + answer.getComponent(), e);
                    return false;
                }
            }

            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || handler == null || !intent.hasExtra(TYPE)) return false;
                BaseResp resp = intent.getIntExtra(TYPE, 0) == TYPE_PAY ? new PayResp() : new SendMessageToWX.Resp();
                resp.errCode = intent.getIntExtra(ERR_CODE, BaseResp.ErrCode.ERR_COMM);
                resp.errStr = intent.getStringExtra(ERR_STR);
                resp.transaction = intent.getStringExtra(TRANSACTION);
                handler.onResp(resp);
                return true;
            }
        };
    }

    /** Blocks until the backend has the notify, so the app hears "paid" only after the server does. */
    private static void notifyPaid(final String tradeNo) {
        Thread t = new Thread(new Runnable() {
            public void run() {
                try {
                    HttpURLConnection c = (HttpURLConnection) new URL(
                            System.getProperty("jiangai.base.url", "") + "rest/order/zfbresult").openConnection();
                    c.setRequestMethod("POST");
                    c.setDoOutput(true);
                    c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    OutputStream out = c.getOutputStream();
                    out.write(("out_trade_no=" + URLEncoder.encode(String.valueOf(tradeNo), "UTF-8")
                            + "&trade_status=TRADE_SUCCESS").getBytes("UTF-8"));
                    out.close();
                    Log.d("WXAPI", "notify " + tradeNo + " -> HTTP " + c.getResponseCode());
                    c.disconnect();
                } catch (Exception e) {
                    Log.e("WXAPI", "notify failed: " + tradeNo, e);
                }
            }
        });
        t.start();
        try {
            t.join(15000);
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
        }
    }
}
