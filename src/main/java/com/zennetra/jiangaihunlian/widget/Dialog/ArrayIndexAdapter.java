package com.zennetra.jiangaihunlian.widget.Dialog;

import android.content.Context;

/**
 * Wheel adapter showing the entries of a string array.
 */
public class ArrayIndexAdapter extends NumericAdapter {

	private String[] data;

	public ArrayIndexAdapter(Context context, String[] data, int current) {
		// The upper bound is data.length - 1, the last valid index into data.
		super(context, current, data.length - 1);
		this.data = data;
	}

	@Override
	protected String getData(int index) {
		return data[index];
	}

}
