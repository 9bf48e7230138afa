package com.zennetra.jiangaihunlian.widget.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zennetra.jiangaihunlian.R;
import com.zennetra.jiangaihunlian.utils.TimeUtil;
import com.zennetra.jiangaihunlian.widget.wheelwidget.OnWheelScrollListener;
import com.zennetra.jiangaihunlian.widget.wheelwidget.WheelView;

/**
 * Picker with three wheels. The first lists the strings from TimeUtil.getTodays(). The second and
 * third are numeric, 0..23 and 0..59 unless changed beforehand. The callback gets the first
 * wheel's index and the other two indices plus one.
 */
public class DateDialog2 extends Dialog implements View.OnClickListener {

    private Context mContext;
    private WheelView year;
    private WheelView month;
    private WheelView day;
    private ArrayIndexAdapter yearAdapter;
    private NumericAdapter monthAdapter;
    private NumericAdapter dayAdapter;
    private String[] days;
    /**
     * These bounds are read only in onCreate when the adapters are built.
     * setMonthRange/setDayRange must therefore run before the dialog is first shown to have any
     * effect.
     */
    private int START_MONTH = 0;
    private int END_MONTH = 23;
    private int START_DAY = 0;
    private int END_DAY = 59;
    private TextView mName;
    private PickerCallback mCallback;
    private int mSelectedYear;
    private Button btCommit;
    private Button btCancle;
    private int mSelectedMonth = 0;
    private int mSelectedDay = 0;
    private TextView mInfoTv;

    public DateDialog2(Context context, PickerCallback callback) {
        super(context, R.style.dialog);
        this.mContext = context;
        this.mCallback = callback;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buzhai_dialog_date2);
        days = TimeUtil.getTodays();
        year = findViewById(R.id.wheel1);
        year.setVisibleItems(0);
        yearAdapter = new ArrayIndexAdapter(mContext, days, 0);
        year.setViewAdapter(yearAdapter);

        month = findViewById(R.id.wheel2);
        month.setVisibleItems(3);
        monthAdapter = new NumericAdapter(mContext, START_MONTH, END_MONTH);
        month.setViewAdapter(monthAdapter);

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

        //add listener
        year.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // mSelectedYear follows the first wheel when it stops; update() reads it again.
                mSelectedYear = year.getCurrentItem();

            }
        });

        month.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                mSelectedMonth = DateDialog2.this.month.getCurrentItem();
            }
        });
        day.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                mSelectedDay = DateDialog2.this.day.getCurrentItem();
            }
        });
        // These are item indices, not values. With the default range, index 6 on the second wheel
        // shows "06" and commits as 7.
        setDefault(1, 6, 4);

    }

    /**
     * mName is looked up in onCreate, so this must be called after the dialog has been created.
     */
    public void setTitelName(String str) {
        mName.setText(str);
    }

    /**
     * Indices into each adapter. The wheels exist only after onCreate, so calling this earlier
     * throws.
     */
    public void setDefault(int year, int month, int day) {
        this.year.setCurrentItem(year);
        this.month.setCurrentItem(month);
        this.day.setCurrentItem(day);
    }

    private void update() {
        // Index plus one, whatever START_MONTH/START_DAY are. With range 1..12, index 0 shows "01"
        // but commits as 1.
        mSelectedYear = year.getCurrentItem();
        mSelectedMonth = month.getCurrentItem() + 1;
        mSelectedDay = day.getCurrentItem() + 1;
        if (mCallback != null)
            mCallback.select(mSelectedYear, mSelectedMonth, mSelectedDay);
    }

    public void setModifyOnce() {

    }

    @Override
    public void onClick(View v) {

    }

    public void setYearNot(){
        year.setEnabled(false);
    }
    /**
     * Arguments may come in either order: (12, 1) gives 1..12.
     */
    public void setMonthRange(int min,int max){
        this.START_MONTH=Math.min(min,max);
        this.END_MONTH=Math.max(min,max);
    }
    public void setDayRange(int min,int max){
        this.START_DAY=Math.min(min,max);
        this.END_DAY=Math.max(min,max);
    }

    public interface PickerCallback {
        public void select(int year, int month, int day);
    }


}
