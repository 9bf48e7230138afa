/*
 * Holds the list of labels that setData swaps in and builds one cell per label. Recycled cells are
 * reused, with only their text set.
 */
package com.zennetra.jiangaihunlian.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennetra.jiangaihunlian.R;
import com.zennetra.jiangaihunlian.view.bean.Label;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a user's labels as tags in a grid, one label name per cell. Empty until setData.
 */
public class GridViewLabAdaper extends BaseAdapter {

    private Context context;
    private List<Label> data = new ArrayList<>();

    public GridViewLabAdaper(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list itself, not a copy. labels must not be null, since getCount calls
     * size on it.
     */
    public void setData(List<Label> labels) {
        data = labels;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent, so the layout parameters on the item layout's root are
            // not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_add_impression, null);
        }
        TextView tag = convertView.findViewById(R.id.tags);
        tag.setText(data.get(position).getLablename());
        return convertView;
    }
}
