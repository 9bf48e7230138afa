/*
 * Base for wheel adapters: subclasses supply the item count and each item's text, and getItem
 * inflates or reuses a view and writes that text into it. Wheels register DataSetObservers, which
 * are kept in a list; notifyDataChangedEvent calls onChanged on each of them.
 */
package com.zennetra.jiangaihunlian.widget.wheelwidget;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel adapter whose items are inflated from itemResource, with the text of getItemText put into
 * the TextView itemTextResource (or into the item itself when that id is 0).
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    protected Context context;
    protected LayoutInflater inflater;
    protected int itemResourceId;
    protected int itemTextResourceId;

    private final List<DataSetObserver> observers = new ArrayList<DataSetObserver>();

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
        this.inflater = LayoutInflater.from(context);
    }

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    protected abstract CharSequence getItemText(int index);

    @Override
    public abstract int getItemsCount();

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // An index outside 0 to count-1 gets null instead of a view.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        if (convertView == null) {
            convertView = inflater.inflate(itemResourceId, parent, false);
        }
        // If the id is set but not found, or the chosen view is not a TextView, the view is
        // returned with its text unchanged.
        View text = itemTextResourceId != 0 ? convertView.findViewById(itemTextResourceId) : convertView;
        if (text instanceof TextView) {
            // A null text is written as empty, so a reused view does not keep the previous item's
            // text.
            CharSequence s = getItemText(index);
            ((TextView) text).setText(s == null ? "" : s);
        }
        return convertView;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }

    /**
     * Makes the wheels showing this adapter reload their items.
     */
    protected void notifyDataChangedEvent() {
        // Iterates over a copy, so an observer can register or unregister during onChanged without
        // disturbing the loop.
        for (DataSetObserver observer : new ArrayList<DataSetObserver>(observers)) {
            observer.onChanged();
        }
    }
}
