/*
 * RecyclerView adapter for banner entries, each showing a picture and an activity name.
 * onBindViewHolder loads the picture from the configured base URL plus the entry's pic path, sized
 * to ImageUtils.getDisplayWidth. It also attaches a click listener that opens jiangaiwebActivity
 * with the entry's URL, using the name as the title. setData swaps in the caller's list, addData
 * appends to whichever list is current, and notifyData only refreshes.
 */
package com.zennetra.jiangaihunlian.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zennetra.jiangaihunlian.R;
import com.zennetra.jiangaihunlian.utils.ImageUtils;
import com.zennetra.jiangaihunlian.utils.LogUtil;
import com.zennetra.jiangaihunlian.utils.SettingUtils;
import com.zennetra.jiangaihunlian.view.activity.jiangaiwebActivity;
import com.zennetra.jiangaihunlian.view.bean.guanggaoInfo;

import java.util.ArrayList;
import java.util.List;

public class JiangaiguanfangAdapter extends RecyclerView.Adapter {
    private   Context context;
    /**
     * After the constructor or setData this is the caller's own list, so addData also appends to
     * that list. A null list shows as empty.
     */
    List<guanggaoInfo> guanggaoInfos =new ArrayList<>();
    public JiangaiguanfangAdapter(Context context, List<guanggaoInfo> banners) {
        this.guanggaoInfos=banners;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_guanggao_list_item, null);
        return new HolderView(context, view);
    }

    public void setData(List<guanggaoInfo> banners){
        guanggaoInfos =banners;
        LogUtil.i("==- success--"+guanggaoInfos.size());
        notifyDataSetChanged();
    }

    public void addData(List<guanggaoInfo> banners){
        guanggaoInfos.addAll(banners);
        notifyDataSetChanged();
    }
    public void notifyData(){
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final HolderView mHolder = (HolderView) holder;
        final guanggaoInfo guanggao= guanggaoInfos.get(position);
        // The URL is also stored as the row's tag, but the listener below reads it from the
        // captured entry instead.
        mHolder.itemView.setTag(guanggao.getUrl());
        LogUtil.i("==- url"+ SettingUtils.getInstance().getqiniuurl()+guanggao.getPic());
        int w= ImageUtils.getDisplayWidth(context);
        // Height keeps a 75:41 width-to-height ratio using integer division. For example, a 1080px
        // wide display gives 1080*41/75 = 590 (590.4 truncated).
        int h= ImageUtils.getDisplayWidth(context)*41/75;
        Glide.with(context)
                .load(SettingUtils.getInstance().getqiniuurl()+guanggao.getPic())
                .crossFade(w,h)
                .override(w,h)
                .centerCrop()
                .crossFade()
                .placeholder(R.drawable.header_bg_img)
                .into(mHolder.mBannerImg);
        // With an empty name, the TextView is cleared.
        if(!TextUtils.isEmpty(guanggao.getActName())){
            mHolder.mName.setText(guanggao.getActName());
        }else{
            mHolder.mName.setText("");
        }
        mHolder.mBannerImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entries with an empty URL ignore taps. Any exception thrown while starting the
                // activity is caught and discarded, so the tap then has no effect.
                if(!TextUtils.isEmpty(guanggao.getUrl())){
                    try {
                        Intent it = new Intent(context, jiangaiwebActivity.class);
                        it.putExtra("url", guanggao.getUrl());
                        it.putExtra("title", guanggao.getActName());
                        context.startActivity(it);
                    } catch (Exception e) {
                    }

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return guanggaoInfos != null ? guanggaoInfos.size() : 0;
    }

    public static class HolderView extends RecyclerView.ViewHolder implements View.OnClickListener{

        @Bind(R.id.iv_banner)
        ImageView mBannerImg;

        @Bind(R.id.tv_name)
        TextView mName;

        private Context context;

        public HolderView(Context context, View itemView) {
            super(itemView);
            this.context = context;
            ButterKnife.bind(this, itemView);
        }

        /**
         * Handles only R.id.iv_banner, opening the view's String tag as an ACTION_VIEW URI when
         * the tag is non-empty. onBindViewHolder sets a separate listener on mBannerImg.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_banner:
                    if(!TextUtils.isEmpty((String)v.getTag())){
                        Intent it  = new Intent(Intent.ACTION_VIEW, Uri.parse((String)v.getTag()));
                        context.startActivity(it);
                    }
                    break;
            }
        }

    }
}
