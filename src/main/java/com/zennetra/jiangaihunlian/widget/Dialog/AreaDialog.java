/*
 * Shows two linked wheels, provinces and the cities of the chosen province, and reports the chosen
 * pair as indices. onCreate fills the province wheel from Constants.provinces. Whenever that wheel
 * changes or stops, updateCities gives the city wheel a new adapter built from the matching row of
 * Constants.cities. The scroll listeners copy both wheels' current items into locProvince and
 * locCity, and the commit button passes those to the AreaSelectedCallback, so the caller maps them
 * back through the same arrays.
 */
package com.zennetra.jiangaihunlian.widget.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zennetra.jiangaihunlian.R;
import com.zennetra.jiangaihunlian.app.Constants;
import com.zennetra.jiangaihunlian.widget.wheelwidget.AbstractWheelTextAdapter;
import com.zennetra.jiangaihunlian.widget.wheelwidget.OnWheelChangedListener;
import com.zennetra.jiangaihunlian.widget.wheelwidget.OnWheelScrollListener;
import com.zennetra.jiangaihunlian.widget.wheelwidget.WheelView;

public class AreaDialog extends Dialog implements View.OnClickListener {
	private Button btCommit;
	private Button btCancle;
	private TextView tv;
	private WheelView province;
	private WheelView city;
	/**
	 * Set while the province wheel is being dragged, so its change events do not rebuild the city
	 * adapter on every step; the rebuild happens once, when scrolling finishes.
	 */
	private boolean scrolling = false;
	private boolean cityScrolling = false;
	private Context mContext;
	private CityAdapter cityAdapter;
	private AreaSelectedCallback mCallback;
	/**
	 * Last indices read from the wheels. They are updated only when a scroll finishes, and they
	 * are what commit reports.
	 */
	private int locProvince;
	private int locCity;

	public AreaDialog(Context context, AreaSelectedCallback cb) {
		super(context, R.style.dialog);
		mContext = context;

		mCallback = cb;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.buzhai_dialog_area);

		province = findViewById(R.id.wheel1);
		province.setVisibleItems(3);
		province.setViewAdapter(new ProvinceAdapter(mContext));

		// city
		city = findViewById(R.id.wheel2);
		city.setVisibleItems(3);

		locProvince = province.getCurrentItem();
		locCity = city.getCurrentItem();

		btCommit = findViewById(R.id.bt_commit);
		btCommit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no callback, the commit button neither reports nor dismisses the dialog.
				if (mCallback != null) {
					mCallback.select(locProvince, locCity);
					dismiss();
				}
			}
		});

		btCancle = findViewById(R.id.bt_cancel);
		btCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		province.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (!scrolling) {
					updateCities(city, Constants.cities, newValue);
				}

			}
		});

		province.addScrollingListener(new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
				scrolling = true;
			}

			public void onScrollingFinished(WheelView wheel) {
				scrolling = false;
				// Rebuild the city wheel for the province the wheel settled on, then record both
				// indices so commit sees the new pair.
				updateCities(city, Constants.cities,
						province.getCurrentItem());

				locProvince = province.getCurrentItem();
				locCity = city.getCurrentItem();

			}
		});

		city.addScrollingListener(new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
				cityScrolling = true;
			}

			public void onScrollingFinished(WheelView wheel) {
				cityScrolling = false;

				locProvince = province.getCurrentItem();
				locCity = city.getCurrentItem();

			}
		});

		province.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (!cityScrolling) {
					updateCities(city, Constants.cities, newValue);
				}
			}
		});

		// select the first province and its cities
		setDefault(0, 0);
	}

	/**
	 * Must run after onCreate, because it uses the wheels created there; e.g. setDefault(2, 0)
	 * shows province 2 and fills the city wheel with Constants.cities[2].
	 */
	public void setDefault(int provinceIndex, int cityIndex) {
		province.setCurrentItem(provinceIndex);
		updateCities(city, Constants.cities, provinceIndex);
	}

	/**
	 * Updates the city wheel
	 */
	private void updateCities(WheelView city, String cities[][], int index) {
		// index is a province index, so Constants.cities needs a row for every entry of
		// Constants.provinces; a shorter array throws ArrayIndexOutOfBoundsException here. Each
		// call makes a new adapter rather than reusing cityAdapter.
		cityAdapter = new CityAdapter(mContext, cities[index]);
		city.setViewAdapter(cityAdapter);
	}

	/**
	 * Adapter for provinces
	 */

	private class ProvinceAdapter extends AbstractWheelTextAdapter {

		protected ProvinceAdapter(Context context) {
			super(context, R.layout.buzhai_country_layout, 0);
			setItemTextResource(R.id.country_name);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			return super.getItem(index, cachedView, parent);
		}

		@Override
		public int getItemsCount() {
			// The row count equals Constants.provinces.length, and getItemText reads the same
			// array, so index stays within 0..length-1.
			return Constants.provinces.length;
		}

		@Override
		protected CharSequence getItemText(int index) {
			return Constants.provinces[index];
		}
	}

	/**
	 * Adapter for cities
	 */
	private class CityAdapter extends AbstractWheelTextAdapter {
		// City names
		String[] arr;

		protected CityAdapter(Context context, String[] arr) {
			super(context, R.layout.buzhai_country_layout, 0);
			// Holds one row of Constants.cities, and the wheel's row count follows arr.length.
			this.arr = arr;
			setItemTextResource(R.id.country_name);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			return super.getItem(index, cachedView, parent);
		}

		@Override
		public int getItemsCount() {
			return arr.length;
		}

		@Override
		protected CharSequence getItemText(int index) {
			return arr[index];
		}
	}

	public void setModifyOnce() {

	}

	/**
	 * Receives indices, not names: province indexes Constants.provinces, and city indexes
	 * Constants.cities[province].
	 */
	public interface AreaSelectedCallback {
		public void select(int province, int city);
	}

	@Override
	public void onClick(View v) {

	}
}
