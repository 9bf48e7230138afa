// Stand-in for the QQ open SDK (host-app service): no QQ app exists here, so the stand-in plays the
// QQ side of a share. A share of a link (title and target URL present) is taken as done and reported
// to the listener on the main thread as onComplete({"ret":0}); a share missing them gets onError.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.connect.share.QQShare;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(params, listener);
    }

    /** Results are delivered straight to the listener, so there is never a pending activity result. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    private void share(final Bundle params, final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (params == null || TextUtils.isEmpty(params.getString(QQShare.SHARE_TO_QQ_TITLE))
                        || TextUtils.isEmpty(params.getString(QQShare.SHARE_TO_QQ_TARGET_URL))) {
                    listener.onError(new UiError(-6, "title and targetUrl are required", null));
                    return;
                }
                Log.d("Tencent", "app " + appId + " shared " + params.getString(QQShare.SHARE_TO_QQ_TARGET_URL));
                try {
                    listener.onComplete(new JSONObject().put("ret", 0));
                } catch (JSONException e) {
                    listener.onError(new UiError(-1, e.getMessage(), null));
                }
            }
        });
    }
}
