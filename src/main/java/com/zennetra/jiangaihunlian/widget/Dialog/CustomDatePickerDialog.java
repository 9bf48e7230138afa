/*
 * Wraps the platform date picker dialog so that its year, month or day column can be hidden, and
 * its title shows only the enabled parts. The constructor and onDateChanged rebuild the title from
 * the three flags. show() walks the window's view tree to the DatePicker and hides the disabled
 * columns through reflection on its private spinner fields. This happens after super.show(),
 * because the view tree is searched only once the dialog is showing.
 */
package com.zennetra.jiangaihunlian.widget.Dialog;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.NumberPicker;

import java.lang.reflect.Field;

/**
 * 自定义改写一个日期选择器，修改了选中监听，添加字段控制是否显示年月日
 */

public class CustomDatePickerDialog extends DatePickerDialog {
    /**
     * Off by default. Each false flag both drops its part from the title and hides its column in
     * show().
     */
    private boolean isShowYear = false;
    private boolean isShowMonth = false;
    private boolean isShowDay = false;

    public CustomDatePickerDialog(Context context, OnDateSetListener callBack,
                                  boolean isShowYear, boolean isShowMonth, boolean isShowDay,
                                  int year, int monthOfYear, int dayOfMonth) {
        super(context, callBack, year, monthOfYear, dayOfMonth);
        this.isShowYear = isShowYear;
        this.isShowMonth = isShowMonth;
        this.isShowDay = isShowDay;
        // monthOfYear is zero-based, hence the +1: monthOfYear 0 with only the month shown gives
        // the title 1月.
        String label = (isShowYear ? year + "年" : "") +
                (isShowMonth ? (monthOfYear + 1) + "月" : "") +
                (isShowDay ? dayOfMonth + "日" : "");
        setTitle(label);
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int day) {
        super.onDateChanged(view, year, month, day);
        // month + 1 is added as numbers before the string join, because + runs left to right;
        // month 0 gives 1月.
        String label = (isShowYear ? year + "年" : "") +
                (isShowMonth ? month + 1 + "月" : "") +
                (isShowDay ? day + "日" : "");
        setTitle(label);
    }

    @SuppressLint("NewApi")
    @Override
    public void show() {
        super.show();
        DatePicker dp = findDatePicker((ViewGroup) getWindow().getDecorView());
        if (dp != null) {
            Class pickerClazz = dp.getClass();
            Field mDaySpinner = null;
            Field mMonthSpinner = null;
            Field mYearSpinner = null;
            // All three lookups share one try, so when a field is missing the stack trace is
            // printed and the columns after it stay visible. getDeclaredField searches only dp's
            // own class, not its superclasses.
            try {
                if (!isShowDay) {
                    mDaySpinner = pickerClazz.getDeclaredField("mDaySpinner");
                    mDaySpinner.setAccessible(true);
                    ((NumberPicker) mDaySpinner.get(dp)).setVisibility(View.GONE);
                }
                if (!isShowMonth) {
                    mMonthSpinner = pickerClazz.getDeclaredField("mMonthSpinner");
                    mMonthSpinner.setAccessible(true);
                    ((NumberPicker) mMonthSpinner.get(dp)).setVisibility(View.GONE);
                }
                if (!isShowYear) {
                    mYearSpinner = pickerClazz.getDeclaredField("mYearSpinner");
                    mYearSpinner.setAccessible(true);
                    ((NumberPicker) mYearSpinner.get(dp)).setVisibility(View.GONE);
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Depth-first search that returns the first DatePicker found, or null for a null group or when
     * there is none.
     */
    private DatePicker findDatePicker(ViewGroup group) {
        if (group != null) {
            for (int i = 0, j = group.getChildCount(); i < j; i++) {
                View child = group.getChildAt(i);
                if (child instanceof DatePicker) {
                    return (DatePicker) child;
                } else if (child instanceof ViewGroup) {
                    DatePicker result = findDatePicker((ViewGroup) child);
                    if (result != null)
                        return result;
                }
            }
        }
        return null;
    }
}
