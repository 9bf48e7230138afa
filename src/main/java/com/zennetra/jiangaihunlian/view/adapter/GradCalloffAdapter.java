/*
 * BaseAdapter for picture tiles, backed by a list of strings. Each string is either a local file
 * path or the marker "add" for an add-picture tile. getView reuses convertView with a holder kept
 * in its tag. It loads every tile through Glide at 80dp square and falls back to buzhai_defult on
 * error.
 */
package com.zennetra.jiangaihunlian.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.zennetra.jiangaihunlian.R;
import com.zennetra.jiangaihunlian.utils.TextUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.util.List;

public class GradCalloffAdapter extends BaseAdapter {

    private List<String> datas;

    private GradCalloffAdapter gradCalloffAdapter;
    private Context context;

    public GradCalloffAdapter(Context context, List<String> datas){
        this.context = context;
        // Keeps the caller's list by reference, so the clear and addAll in setData change that
        // caller's list too.
        this.datas = datas;
    }

    public void addData(List<String> datas_add){
        // Replaces the list reference with datas_add instead of appending to it.
        datas = datas_add;
        notifyDataSetChanged();
    }

    public void setData(List<String> datas_set){
        datas.clear();
        datas.addAll(datas_set);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not stay stable when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holderView;
        // A new row is inflated only when no recycled view is passed. Otherwise the holder stored
        // in the view's tag supplies the image view.
        if (convertView == null) {
            holderView = new HolderView();
            convertView = LayoutInflater.from(context).inflate(R.layout.gradcalloff_item, null);
            holderView.picture_img = convertView.findViewById(R.id.picture_img);
            convertView.setTag(holderView);
        } else {
            holderView = (HolderView)convertView.getTag();
        }
        String image_path = datas.get(position);
        // "add" marks the placeholder tile for adding a new picture
        if("add".equals(image_path)){
            Glide.with(context).load(R.drawable.add_img).override(TextUtil.dipToPixels(context, 80), TextUtil.dipToPixels(context, 80)).error(R.drawable.buzhai_defult).into(holderView.picture_img);
        }else{
            Glide.with(context).load(new File(image_path)).override(TextUtil.dipToPixels(context, 80), TextUtil.dipToPixels(context, 80)).error(R.drawable.buzhai_defult).into(holderView.picture_img);
        }
        return convertView;
    }

    class HolderView {
        private RoundedImageView picture_img;
    }
}
