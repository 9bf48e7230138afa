package com.zennetra.jiangaihunlian.widget.Dialog;

import android.content.Context;

/**
 * Wheel adapter showing the entries of a string array.
 */
public class ArrayIndexAdapter extends NumericAdapter {

	private String[] data;

	public ArrayIndexAdapter(Context context, String[] data, int current) {
		// Rows are the indices 0..data.length - 1, so every entry of data is shown.
		super(context, 0, data.length - 1);
		this.data = data;
	}

	@Override
	protected String getData(int index) {
		return data[index];
	}

}
