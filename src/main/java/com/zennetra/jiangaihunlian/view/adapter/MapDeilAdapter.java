/*
 * Shows a list of map points in a RecyclerView, one row per point with its title and snippet, and
 * tapping a row hands that point back to the calling activity and closes it. setData replaces the
 * backing list, and onBindViewHolder fills each row and stores "title==snippet" as the row's tag.
 * The holder's click handler reads that tag back as the result. The adapter and every holder share
 * the same Activity.
 */
package com.zennetra.jiangaihunlian.view.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zennetra.jiangaihunlian.R;
import com.zennetra.jiangaihunlian.view.bean.Poidata;

import java.util.ArrayList;
import java.util.List;

public class MapDeilAdapter extends RecyclerView.Adapter {

    private Activity context;
    private List<Poidata> poiItems = new ArrayList<Poidata>();


    public MapDeilAdapter(Activity context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout params from the row layout's root are not applied when
        // the row is created.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_mapdeil_list, null);
        return new HolderView(context, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HolderView mHolder = (HolderView) holder;
        Poidata poiItem = poiItems.get(position);
        // The tag is rebuilt on every bind so that a recycled row reports the point it now shows.
        // For example, title "A" and snippet "B" give "A==B".
        mHolder.itemView.setTag(poiItem.getTitle_str()+"=="+poiItem.getSnippet_str());

        // Empty text is set explicitly so that a recycled row doesn't keep the previous point's
        // title or snippet.
        if (!TextUtils.isEmpty(poiItem.getTitle_str())) {
            mHolder.map_name.setText(poiItem.getTitle_str());
        } else {
            mHolder.map_name.setText("");
        }
        if (!TextUtils.isEmpty(poiItem.getSnippet_str())) {
            mHolder.map_location.setText(poiItem.getSnippet_str());
        } else {
            mHolder.map_location.setText("");
        }


    }


    public void showDialog(){
    }
    @Override
    public int getItemCount() {
        return poiItems.size();
    }

    /**
     * A null list is ignored, and the current rows stay in place.
     */
    public void setData(List<Poidata> items) {
        if (items != null){
            poiItems.clear();
            poiItems.addAll(items);
            notifyDataSetChanged();
        }



    }

    public static class HolderView extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.map_name)
        TextView map_name;
        @Bind(R.id.map_location)
        TextView map_location;
        private Activity context;

        public HolderView(Activity context, View rootView) {
            super(rootView);
            this.context = context;
            ButterKnife.bind(this, rootView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
                String titleAndSnippet = (String)itemView.getTag();
                Intent intent = new Intent();
                intent.putExtra("tt", titleAndSnippet);
                // Result code 234 carries the tag under the extra "tt", and finishing the activity
                // delivers it to the caller.
                context.setResult(234,intent);
                context.finish();
        }

    }


}
