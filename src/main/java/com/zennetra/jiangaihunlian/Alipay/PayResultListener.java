package com.zennetra.jiangaihunlian.Alipay;

/**
 * Payment outcome callback; only onSucessed receives a message string.
 */
public interface PayResultListener {
	public void onSucessed(String msg);

	public void onConfirmed();

	public void onFailed();
}
