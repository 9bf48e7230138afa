/*
 * Lets the user pick a year, month and day on three wheels and reports the date as numbers through
 * DataPickerCallback. onCreate builds NumericAdapters from the range fields, and a shared change
 * listener resizes the day wheel to the length of the selected month. On commit, update() turns
 * the wheel positions into a year plus a one-based month and day. setTitelName, setDefault and
 * setYearNot need the views that onCreate creates.
 */
package com.zennetra.jiangaihunlian.widget.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zennetra.jiangaihunlian.R;
import com.zennetra.jiangaihunlian.widget.wheelwidget.OnWheelChangedListener;
import com.zennetra.jiangaihunlian.widget.wheelwidget.OnWheelScrollListener;
import com.zennetra.jiangaihunlian.widget.wheelwidget.WheelView;

import java.util.Calendar;

public class DateDialog extends Dialog {
	private Button btCommit;
	private Button btCancle;
	private WheelView year;
	private WheelView month;
	private WheelView day;

	private NumericAdapter yearAdapter;
	private NumericAdapter monthAdapter;
	private NumericAdapter dayAdapter;

	// 可选择的年范围
	private int START_YEAR = 1940;
	/**
	 * Replaced in the constructor by the year before the current one.
	 */
	private int END_YEAR = 2016;
	// 可选择的月范围
	private int START_MONTH = 1;
	private int END_MONTH = 12;
	// 可选择的日范围
	private int START_DAY = 1;
	private int END_DAY = 31;

	private TextView mInfoTv;
	private TextView mName;
	private Context mContext;
	private DataPickerCallback mCallback;
	// 记录当前选中的生日
	private int mSelectedYear = START_YEAR;
	private int mSelectedMonth = 0;
	private int mSelectedDay = 0;

	public DateDialog(Context context, DataPickerCallback cb) {
		super(context, R.style.dialog);
		mContext = context;
		mCallback = cb;
		int thisYear = Calendar.getInstance().get(Calendar.YEAR);
		END_YEAR = thisYear - 1;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_date_dialog);

		year = findViewById(R.id.wheel1);
		year.setVisibleItems(3);
		yearAdapter = new NumericAdapter(mContext, START_YEAR, END_YEAR);
		yearAdapter.setYearAdapter(true);
		year.setViewAdapter(yearAdapter);

		// month
		month = findViewById(R.id.wheel2);
		month.setVisibleItems(3);
		monthAdapter = new NumericAdapter(mContext, START_MONTH, END_MONTH);

		month.setViewAdapter(monthAdapter);

		// day
		day = findViewById(R.id.wheel3);
		day.setVisibleItems(3);
		dayAdapter = new NumericAdapter(mContext, START_DAY, END_DAY);
		day.setViewAdapter(dayAdapter);

		mInfoTv = findViewById(R.id.info);
		mName = findViewById(R.id.name);
		btCommit = findViewById(R.id.bt_commit);
		btCommit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				update();
				dismiss();
			}
		});

		btCancle = findViewById(R.id.bt_cancel);
		btCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		year.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {

			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				// The year is START_YEAR plus the wheel index; e.g. index 52 with START_YEAR 1940
				// is 1992.
				mSelectedYear = START_YEAR + year.getCurrentItem();
			}
		});

		month.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {

			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				mSelectedMonth = month.getCurrentItem();
			}
		});

		day.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {

			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				mSelectedDay = day.getCurrentItem();
			}
		});

		// The day wheel offers the days of the year and month shown; a day past the month's last
		// moves back to it.
		OnWheelChangedListener monthDays = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				Calendar c = Calendar.getInstance();
				// Calendar months are zero-based like the month wheel index, so the index is
				// passed as is. The day is fixed at 1 so that a lenient Calendar cannot roll into
				// the next month; e.g. index 1 in a leap year gives 29 days.
				c.set(START_YEAR + year.getCurrentItem(), month.getCurrentItem(), 1);
				dayAdapter.update(START_DAY, Math.min(END_DAY, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
			}
		};
		year.addChangingListener(monthDays);
		month.addChangingListener(monthDays);

		// Month and day are wheel indices here: (1992, 6, 4) puts the year wheel at 52 and month
		// and day at indices 6 and 4, which update() reports as 7 and 5.
		setDefault(1992, 6, 4);

	}

	public void setTitelName(String name) {
		mName.setText(name);
	}

	/**
	 * Arguments may come in either order, so (2000, 1950) gives 1950..2000. The year wheel follows
	 * the new range only if this runs before the first show, because onCreate builds the adapter,
	 * but update() uses the new START_YEAR at once.
	 */
	public void setYearRange(int min, int max) {
		START_YEAR = Math.min(min, max);
		END_YEAR = Math.max(min, max);
		mSelectedYear = START_YEAR;
	}

	public void setDefault(int y, int m, int d) {
		year.setCurrentItem(y - START_YEAR);
		month.setCurrentItem(m);
		day.setCurrentItem(d);
	}

	private void update() {
		mSelectedYear = START_YEAR + year.getCurrentItem();
		// Wheel indices start at 0, so index 0 is reported as month 1 and day 1.
		mSelectedMonth = month.getCurrentItem() + 1;
		mSelectedDay = day.getCurrentItem() + 1;
		if (mCallback != null) {
			mCallback.select(mSelectedYear, mSelectedMonth, mSelectedDay);
		}
	}

	public void setModifyOnce() {

	}

	public interface DataPickerCallback {
		public void select(int year, int month, int day);
	}

	public void setYearNot() {
		year.setEnabled(false);
		
	}

	public void setMonthRange(int min, int max) {
		START_MONTH = Math.min(min, max);
		END_MONTH = Math.max(min, max);
	}

	/**
	 * START_DAY and END_DAY also bound the day count that the change listener computes, so calling
	 * this later affects the next month or year change.
	 */
	public void setDayRange(int min, int max) {
		START_DAY = Math.min(min, max);
		END_DAY = Math.max(min, max);
	}
}
