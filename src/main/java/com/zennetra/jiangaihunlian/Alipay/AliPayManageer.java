package com.zennetra.jiangaihunlian.Alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.zennetra.jiangaihunlian.view.appinfo.Constants;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Alipay payment. init keeps the activity and the listener; pay builds the order string, runs the
 * Alipay PayTask on a worker thread and reports the result on the UI thread: resultStatus 9000 →
 * onSucessed(tn), 8000 → onConfirmed, anything else → onFailed. No signing keys are held here, so
 * the order string goes out unsigned.
 */
public class AliPayManageer {
	private static AliPayManageer instance;
	private final Activity mActivity;
	private final PayResultListener mListener;
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	private AliPayManageer(Activity activity, PayResultListener listener) {
		mActivity = activity;
		mListener = listener;
	}

	public static void init(Activity activity, PayResultListener listener) {
		instance = new AliPayManageer(activity, listener);
	}

	public static AliPayManageer getInstance() {
		return instance;
	}

	public void pay(String subject, String body, String price, final String tn) {
		final String orderInfo = getOrderInfo(subject, body, price, tn);
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = new PayTask(mActivity).pay(orderInfo, true);
				final String status = getResultStatus(result);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if ("9000".equals(status)) {
							mListener.onSucessed(tn);
						} else if ("8000".equals(status)) {
							mListener.onConfirmed();
						} else {
							mListener.onFailed();
						}
					}
				});
			}
		}).start();
	}

	private String getOrderInfo(String subject, String body, String price, String tn) {
		return "out_trade_no=\"" + tn + "\"&subject=\"" + subject + "\"&body=\"" + body + "\"&total_fee=\"" + price
				+ "\"&notify_url=\"" + Constants.PAY_HOST_ALI
				+ "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
	}

	private String getResultStatus(String result) {
		Matcher m = Pattern.compile("resultStatus=\\{([^}]*)\\}").matcher(result == null ? "" : result);
		return m.find() ? m.group(1) : "";
	}
}
