/*
 * Shows a grid of up to eight picture thumbnails, each path either a local file under external
 * storage or a name appended to a remote base address, followed by an add cell while fewer than
 * eight are present. Every cell's position sits in its row view's tag. A tap passes that tag to
 * the listener's onItemClick, and a long press passes it to onRemove. setData and addData both
 * replace the list, and onRemove drops one entry.
 */
package com.zennetra.jiangaihunlian.view.adapter;

import android.content.Context;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zennetra.jiangaihunlian.R;
import com.zennetra.jiangaihunlian.utils.SettingUtils;
import com.zennetra.jiangaihunlian.utils.TextUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PictureAdapter extends RecyclerView.Adapter implements View.OnLongClickListener {
    private Context context;
    private List<String> data = new ArrayList<>();
    /**
     * Shared with every Holder for taps, and used by onLongClick for removal requests.
     */
    Holder.OnItemClickListener onItemClickListener;

    public PictureAdapter(Context context, Holder.OnItemClickListener onItemClickListener) {
        this.context = context;
        this.onItemClickListener = onItemClickListener;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root drops the layout params set on the row's root element.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_picture, null);
        // The adapter itself is the long-press listener, so one onLongClick serves every cell.
        return new Holder(onItemClickListener, view, this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Holder mHolder = (Holder) holder;
        // Positions below the list size show a picture; the one past the end exists only while
        // fewer than eight pictures are present and is the add cell.
        if (position < data.size()) {
            mHolder.itemView.setTag(position);
            Log.e("error:", data.get(position));
            // A path starting with the external storage directory is loaded from disk; anything
            // else is a name on the remote base address. Both are decoded at 80 dp square.
            if (data.get(position).startsWith(Environment.getExternalStorageDirectory().getPath())) {
                Glide.with(context)
                        .load(new File(data.get(position)))
                        .override(TextUtil.dipToPixels(context, 80), TextUtil.dipToPixels(context, 80))
                        .placeholder(R.drawable.buzhai_defult_big)
                        .into(mHolder.pictureImg);
            } else {
                Glide.with(context)
                        .load(SettingUtils.getInstance().getqiniuurl() + data.get(position))
                        .override(TextUtil.dipToPixels(context, 80), TextUtil.dipToPixels(context, 80))
                        .placeholder(R.drawable.buzhai_defult_big)
                        .into(mHolder.pictureImg);
            }
        } else {
            // the extra cell after the pictures is the "add" button, tagged -1
            mHolder.itemView.setTag(-1);
            mHolder.pictureImg.setImageResource(R.drawable.add_img);
        }
    }

    public void setData(List<String> sourseList) {
        data.clear();
        data.addAll(sourseList);
        notifyDataSetChanged();
    }

    /**
     * Replaces the list just as setData does: passing 2 paths after 5 leaves 2.
     */
    public void addData(List<String> sourseList) {
        data.clear();
        data.addAll(sourseList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Adds one cell for the add button below eight pictures: 3 pictures give 4 cells and 7
        // give 8; at 8 or more only the first 8 show and no add cell remains.
        return data.size() < 8 ? data.size() + 1 : 8;
    }

    public void onRemove(int position) {
        // Removes by index directly, so the position must lie within the list.
        data.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public boolean onLongClick(View v) {
        Log.e("tag:", v.getTag() + "");
        // The add cell's -1, and -2, are skipped; every other position goes to onRemove. Returning
        // true consumes the long press, so no click follows it.
        if (-1 != (Integer) v.getTag() && -2 != (Integer) v.getTag()) {
            onItemClickListener.onRemove((Integer) v.getTag());
        }
        return true;
    }

    public static class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.picture_img)
        RoundedImageView pictureImg;


        private OnItemClickListener onItemClickListener;

        public Holder(OnItemClickListener onItemClickListener, View itemView, View.OnLongClickListener onLongClickListener) {
            super(itemView);
            this.onItemClickListener = onItemClickListener;
            ButterKnife.bind(this, itemView);
            this.itemView.setOnClickListener(this);
            this.itemView.setOnLongClickListener(onLongClickListener);

        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // The tag is -1 for the add cell, so the listener must tell that apart from a
                // picture position.
                onItemClickListener.onItemClick((Integer) v.getTag());
            }
        }


        public interface OnItemClickListener {
            void onItemClick(int position);

            void onRemove(int position);
        }
    }
}
