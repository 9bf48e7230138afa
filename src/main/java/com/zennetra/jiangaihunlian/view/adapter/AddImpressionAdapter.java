/*
 * RecyclerView adapter that shows Label tags and lets the user toggle them, with at most four
 * selected at once. Each row's background drawable follows the label's checked flag. That flag
 * lives on the Label objects themselves, so isCanClick and getlableIds read the selection straight
 * from the data list. Callers fill the list with addData or setData, then collect the chosen codes
 * through getlableIds.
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
import com.zennetra.jiangaihunlian.view.bean.Label;

import java.util.ArrayList;
import java.util.List;

public class AddImpressionAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context context;
    /**
     * Internal list. addData and setData copy elements into it rather than keeping the caller's
     * list.
     */
    private List<Label> data = new ArrayList<>();

    public AddImpressionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_add_impression, null);
        return new HolderView(context, view ,this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final HolderView mHolder = (HolderView)holder;
        mHolder.mTag.setText(data.get(position).getLablename());
        mHolder.mTag.setTag(position);
        mHolder.mTag.setBackgroundResource(data.get(position).isChecked() ? R.drawable.all_corner10_red_shep : R.drawable.all_corner10_grade_shape);
        // Replaces the adapter listener set in the HolderView constructor, and uses the position
        // captured at bind time. Unchecking always succeeds. Checking succeeds only while
        // isCanClick reports fewer than four checked; otherwise the label stays unchecked and
        // grey.
        mHolder.mTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(data.get(position).isChecked()){
                    data.get(position).setIsChecked(false);
                    mHolder.mTag.setBackgroundResource(R.drawable.all_corner10_grade_shape);
                }else{
                    if(isCanClick()){
                        data.get(position).setIsChecked(true);
                        mHolder.mTag.setBackgroundResource(R.drawable.all_corner10_red_shep);
                    }else{
                        data.get(position).setIsChecked(false);
                        mHolder.mTag.setBackgroundResource(R.drawable.all_corner10_grade_shape);
                    }
                }

            }
        });
    }

    /**
     * 添加标签
     * @param lables
     */
    public void addData(List<Label> lables){
        data.addAll(lables);
        notifyDataSetChanged();
    }

    /**
     * 重置标签
     * @param lables
     */
    public void setData(List<Label> lables){
        data.clear();
        data.addAll(lables);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onClick(View v) {

    }

    public static class HolderView extends RecyclerView.ViewHolder{

        @Bind(R.id.tags)
        TextView mTag;
        private Context context;

        public  HolderView(Context context, View itemView, View.OnClickListener listener) {
            super(itemView);
            this.context = context;
            ButterKnife.bind(this, itemView);
            mTag.setOnClickListener(listener);
        }
    }

    /**
     * 已选中的标签是否少于四个
     * @return
     */
    public boolean isCanClick(){
        int numclick = 0;
        for(int i = 0 ; i < data.size() ; i++){
            if(data.get(i).isChecked()){
                numclick++;
            }
        }
        // Example: with labels at positions 0, 2, 5 and 7 checked, numclick is 4 and this returns
        // false, so a fifth tag cannot be selected until one is cleared.
        return  numclick < 4;
    }

    public String getlableIds(){
        StringBuffer buffer = new StringBuffer();
        for(int i = 0 ; i < data.size() ; i++){
            Label lable =  data.get(i);
            if( lable.isChecked()){
                buffer.append(lable.getLablecode());
                // A comma follows every checked code unless that label is the last one in the
                // list. When the last label is unchecked, a trailing comma is left, and it is
                // removed below. Example: codes 5, 8, 9 with only the first two checked build
                // "5,8," and return "5,8". With nothing checked the result is an empty string.
                if(i != data.size()-1){
                    buffer.append(",");
                }
            }
        }

        String id_str = buffer.toString();
        if(id_str.endsWith(",")){
            id_str = id_str.substring(0 ,id_str.length()-1);
        }

        return  id_str;
    }
}
