/*
 * Supplies a wheel with consecutive integers from minValue to maxValue, item index i showing
 * minValue + i as text. Numbers below 10 get a leading zero unless yearAdapter is set, and a
 * non-null format string is appended as a suffix. Each item is rendered into the country_name view
 * of layout_country_dialog; update() swaps the range on a live adapter and fires
 * notifyDataChangedEvent.
 */
package com.zennetra.jiangaihunlian.widget.Dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zennetra.jiangaihunlian.R;
import com.zennetra.jiangaihunlian.widget.wheelwidget.AbstractWheelTextAdapter;

public class NumericAdapter extends AbstractWheelTextAdapter {
    // Default
    public static final int DEFAULT_MAX_VALUE = 9;

    // Values  
    private int minValue;
    private int maxValue;

    // format  
    private String format;

    private boolean yearAdapter;

    private static final int DEFAULT_MIN_VALUE = 0;

    public NumericAdapter(Context context) {
        this(context, DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE, null);
    }

    public NumericAdapter(Context context, int minValue, int maxValue) {
        super(context, R.layout.layout_country_dialog, 0);
        this.minValue = minValue;
        this.maxValue = maxValue;

        setItemTextResource(R.id.country_name);
    }

    /**
     * Callers keep minValue <= maxValue; getItemsCount uses maxValue - minValue + 1 unchecked.
     */
    public void update(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        notifyDataChangedEvent();
    }

    public NumericAdapter(Context context, int minValue, int maxValue, String format) {
        super(context, R.layout.layout_country_dialog, 0);
        this.minValue = minValue;
        this.maxValue = maxValue;
        if (format != null) {
            this.format = format;
        }

        setItemTextResource(R.id.country_name);
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        return super.getItem(index, cachedView, parent);

    }

    @Override
    public CharSequence getItemText(int index) {
        // Calls the private String getItem(int) overload, not the View-returning one above.
        return getItem(index);
    }

    private String getItem(int index) {
        // Indices outside 0..getItemsCount()-1 give null text.
        if (index >= 0 && index < getItemsCount()) {
            // Example: minValue 8 and index 3 give 11 and text "11"; minValue 0 and index 3 give
            // "03".
            int value = minValue + index;
            String ret = "" + getData(value);
            if (format != null) {
                ret += format;
            }
            return ret;
        }
        return null;
    }

    // Pads values up to 9 with a leading zero unless this is a year adapter
    protected String getData(int value) {
        return yearAdapter ? value + "" : (value > 9) ? value + "" : "0" + value;
    }

    @Override
    public int getItemsCount() {

        // A 0..23 range gives 24 items; 0..59 gives 60.
        return maxValue - minValue + 1;
    }

    /**
     * With true, 5 renders as "5" rather than "05".
     */
    public void setYearAdapter(boolean year) {
        this.yearAdapter = year;
    }
}
