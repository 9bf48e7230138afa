package com.zennetra.jiangaihunlian.widget.wheelwidget;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Items shown by a WheelView.
 */
public interface WheelViewAdapter {
    int getItemsCount();

    /**
     * The view for the item at index, or null when index is out of range.
     */
    View getItem(int index, View convertView, ViewGroup parent);

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);
}
