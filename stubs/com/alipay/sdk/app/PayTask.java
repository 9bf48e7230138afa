// Stand-in for the Alipay SDK (billing service): billing is not rebuilt, so pay() answers UNPAID
// ("resultStatus={6001}", user cancelled) by default. Only tests (src/test) may set resultStatus to
// "9000"; then, as the payment service would, it first tells the backend: an HTTP POST to the order's
// notify_url with out_trade_no=<the order's out_trade_no>&trade_status=TRADE_SUCCESS.
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayTask {
    /** Status pay() answers with: "6001" (cancelled, unpaid) by default. Only tests may change it. */
    public static volatile String resultStatus = "6001";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Blocking; call it off the UI thread. */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        String status = resultStatus;
        if (!"9000".equals(status)) {
            return "resultStatus={" + status + "};memo={用户中途取消};result={}";
        }
        String notifyUrl = value(orderInfo, "notify_url");
        String tradeNo = value(orderInfo, "out_trade_no");
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(notifyUrl).openConnection();
            c.setConnectTimeout(15000);
            c.setReadTimeout(15000);
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = c.getOutputStream();
            out.write(("out_trade_no=" + URLEncoder.encode(tradeNo, "UTF-8") + "&trade_status=TRADE_SUCCESS")
                    .getBytes("UTF-8"));
            out.close();
            Log.d("PayTask", "notify " + notifyUrl + " -> HTTP " + c.getResponseCode());
            c.disconnect();
        } catch (Exception e) {
            Log.e("PayTask", "notify failed: " + notifyUrl, e);
        }
        return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
    }

    /** Value of key in an order string of key="value" (or URL-encoded key=value) pairs joined by '&'. */
    private static String value(String orderInfo, String key) {
        Matcher m = Pattern.compile("(?:^|&)" + key + "=(\"([^\"]*)\"|([^&]*))").matcher(orderInfo == null ? "" : orderInfo);
        if (!m.find()) return "";
        if (m.group(2) != null) return m.group(2);
        try {
            return URLDecoder.decode(m.group(3), "UTF-8");
        } catch (Exception e) {
            return m.group(3);
        }
    }
}
