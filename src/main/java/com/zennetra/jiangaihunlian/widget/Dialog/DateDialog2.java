/*
 * Shows a three-wheel picker for a day label, an hour and a minute, and reports the chosen
 * positions through PickerCallback when commit is pressed. onCreate inflates the layout, fills the
 * day wheel from TimeUtil.getTodays(), builds the hour and minute adapters from the current range
 * fields, wires the buttons and scroll listeners, then selects a default position. The scroll
 * listeners track each wheel's index as it settles, but update() reads all three wheels again on
 * commit, so the callback sees their current positions. Cancel only dismisses.
 */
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

public class DateDialog2 extends Dialog implements View.OnClickListener {

    private Context mContext;
    private WheelView day;
    private WheelView hour;
    private WheelView minute;
    private ArrayIndexAdapter dayAdapter;
    private NumericAdapter hourAdapter;
    private NumericAdapter minuteAdapter;
    /**
     * Labels for the first wheel, loaded in onCreate; the callback's day argument is an index into
     * this array.
     */
    private String[] days;
    /**
     * These bounds are read only in onCreate when the adapters are built.
     * setHourRange/setMinuteRange must therefore run before the dialog is first shown to have any
     * effect.
     */
    private int START_HOUR = 0;
    private int END_HOUR = 23;
    private int START_MINUTE = 0;
    private int END_MINUTE = 59;
    private TextView mName;
    private PickerCallback mCallback;
    private int mSelectedDay;
    private Button btCommit;
    private Button btCancle;
    /**
     * Start at 0 and hold a raw wheel index after scrolling; update() replaces them with index
     * plus one just before the callback.
     */
    private int mSelectedHour = 0;
    private int mSelectedMinute = 0;
    private TextView mInfoTv;

    /**
     * Only stores the context and callback; views are looked up in onCreate, so setTitelName,
     * setDefault and setDayNot throw NullPointerException if called before the dialog has been
     * created.
     */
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
        day = findViewById(R.id.wheel1);
        day.setVisibleItems(0);
        dayAdapter = new ArrayIndexAdapter(mContext, days, 0);
        day.setViewAdapter(dayAdapter);

        hour = findViewById(R.id.wheel2);
        hour.setVisibleItems(3);
        // With the default 0..23 range this gives 24 items, shown as "00" to "23".
        hourAdapter = new NumericAdapter(mContext, START_HOUR, END_HOUR);
        hour.setViewAdapter(hourAdapter);

        minute = findViewById(R.id.wheel3);
        minute.setVisibleItems(3);
        minuteAdapter = new NumericAdapter(mContext, START_MINUTE, END_MINUTE);
        minute.setViewAdapter(minuteAdapter);

        mInfoTv = findViewById(R.id.info);
        mName = findViewById(R.id.name);
        btCommit = findViewById(R.id.bt_commit);
        btCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // update() runs first so the callback reads the wheels before the dialog closes.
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
        day.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // mSelectedDay follows the first wheel when it stops; update() reads it again.
                mSelectedDay = day.getCurrentItem();

            }
        });

        hour.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                mSelectedHour = DateDialog2.this.hour.getCurrentItem();
            }
        });
        minute.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                mSelectedMinute = DateDialog2.this.minute.getCurrentItem();
            }
        });
        // Runs after every adapter is set, so the indices land on real items: the second day
        // label, hour "06" and minute "04" with default ranges. Committing without scrolling then
        // reports day 1, hour 7, minute 5.
        setDefault(1, 6, 4);

    }

    public void setTitelName(String str) {
        mName.setText(str);
    }

    /**
     * Takes wheel indices, not values; hour index 6 shows "06" only when START_HOUR is 0.
     */
    public void setDefault(int day, int hour, int minute) {
        this.day.setCurrentItem(day);
        this.hour.setCurrentItem(hour);
        this.minute.setCurrentItem(minute);
    }

    private void update() {
        // Index plus one, whatever START_HOUR/START_MINUTE are. With range 1..12, index 0 shows "01"
        // but commits as 1.
        mSelectedDay = day.getCurrentItem();
        mSelectedHour = hour.getCurrentItem() + 1;
        mSelectedMinute = minute.getCurrentItem() + 1;
        // A null callback is skipped, so commit just closes the dialog.
        if (mCallback != null)
            mCallback.select(mSelectedDay, mSelectedHour, mSelectedMinute);
    }

    public void setModifyOnce() {

    }

    @Override
    public void onClick(View v) {

    }

    public void setDayNot(){
        day.setEnabled(false);
    }
    /**
     * Argument order does not matter: setHourRange(20, 8) stores 8..20, which gives 13 hour items
     * once onCreate builds the adapter.
     */
    public void setHourRange(int min,int max){
        this.START_HOUR=Math.min(min,max);
        this.END_HOUR=Math.max(min,max);
    }
    public void setMinuteRange(int min,int max){
        this.START_MINUTE=Math.min(min,max);
        this.END_MINUTE=Math.max(min,max);
    }

    /**
     * Receives the day as an index into days, and hour and minute as wheel index plus one.
     */
    public interface PickerCallback {
        public void select(int day, int hour, int minute);
    }


}
