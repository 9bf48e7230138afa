/*
 * RecyclerView adapter that lists School entries by name and reports a tapped school to an
 * onSelectItemListener. onBindViewHolder stores each row's School object as the tag of its
 * itemView. The holder's click handler reads that tag back, so the callback receives the school
 * currently bound to the tapped row. setData replaces the list contents and refreshes the whole
 * view.
 */
package com.zennetra.jiangaihunlian.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zennetra.jiangaihunlian.R;
import com.zennetra.jiangaihunlian.view.bean.School;

import java.util.ArrayList;
import java.util.List;

public class ChoiceSchoolAdapter  extends RecyclerView.Adapter {

    private Context context;
    private List<School> data = new ArrayList<>();
    private onSelectItemListener mSelectListener;

    public ChoiceSchoolAdapter(Context context, onSelectItemListener  listener) {
        this.context = context;
        this.mSelectListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_chioce_school, null);
        return new HolderView(context, view,mSelectListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final HolderView mHolder = (HolderView)holder;
        mHolder.mItem.setText(data.get(position).getName());
        // Clicks read this tag, so it must be set on every bind for recycled rows to report the
        // right school.
        mHolder.itemView.setTag(data.get(position));
    }

    public void setData(List<School> schools){
        data.clear();
        data.addAll(schools);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class HolderView extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.item)
        TextView mItem;
        private Context context;
        private onSelectItemListener mSelectListener;

        public  HolderView(Context context, View itemView,onSelectItemListener listener) {
            super(itemView);
            this.mSelectListener = listener;
            this.context = context;
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The constructor accepts a null listener, and in that case taps do nothing.
            if (mSelectListener != null) {
                    School info = (School)v.getTag();
                    mSelectListener.onSelectItem(info);
            }
        }

    }

    /**
     * Callback passed through the adapter to each holder. onSelectItem receives the School stored
     * on the tapped row.
     */
    public interface onSelectItemListener {
        void onSelectItem(School school);
    }
}
