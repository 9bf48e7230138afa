/*
 * Grid adapter for choosing local pictures from one directory, where each cell shows the picture
 * and a check box. The selection lives in the static list CheckPictureActivity.mSelectedImages as
 * full paths (directory + "/" + name), so it is shared with that activity and outlives rebinding.
 * selectedPic and selectedHolder remember the last checked cell, so in single-select mode a tap on
 * another picture can uncheck it. Tapping the picture opens a viewer on that one image, and
 * tapping the box toggles selection up to canCheckedCount.
 */
package com.zennetra.jiangaihunlian.view.photo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.zennetra.jiangaihunlian.R;
import com.zennetra.jiangaihunlian.view.activity.CheckPictureActivity;
import com.zennetra.jiangaihunlian.view.bigimageactivity.ShowOtherPicturesActivity;

import java.util.ArrayList;
import java.util.List;

public class PicsGridAdapter extends CommonAdapter<String> {

    /**
     * Directory prefix joined with each item name to form the paths stored in the shared selection
     * list.
     */
    private String mDirPath;

    private Context context;

    /**
     * Holds the bare item name, not the full path, because the swap loop compares it with entries
     * of mDatas.
     */
    private String selectedPic;
    private ViewHolder selectedHolder;// 存放最后一次选择的对象

    /**
     * Selection limit: above 1 a toast appears at the limit, exactly 1 makes a new tap replace the
     * old choice, and 0 or less means no tap can add a picture.
     */
    private int canCheckedCount = 1;

    public PicsGridAdapter(Context context, List<String> mDatas, int itemLayoutId,
                           String dirPath, int canCheckedCount) {
        super(context, mDatas, itemLayoutId);
        this.mDirPath = dirPath;
        this.context = context;
        this.canCheckedCount = canCheckedCount;//最大数量！！尤其要注意

    }

    @Override
    public void convert(final ViewHolder helper, final String item, int position) {
        final ImageView mImageView = helper.getView(R.id.id_item_image);
        final ImageView mSelect = helper.getView(R.id.id_item_select);
        // Reset to the placeholder image and an unchecked box before loading, so a holder bound
        // earlier to another picture does not keep its old look. The tint is cleared below and
        // reapplied at the end only if the picture is selected.
        helper.setImageResource(R.id.id_item_image, R.drawable.pictures_no);
        helper.setImageResource(R.id.id_item_select, R.drawable.checkbox_passer_normal);
        mSelect.setVisibility(View.VISIBLE);
        helper.setImageByUrl(R.id.id_item_image, mDirPath + "/" + item);

        mImageView.setColorFilter(null);//移除颜色过滤器
        mImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The viewer receives a one-element list, so a selection index of 0 always points
                // at the tapped picture.
                ArrayList<String> allPictures_one = new ArrayList<String>();
                allPictures_one.add(mDirPath + "/" + item);//选择一张，查看这一张
                Intent intent = new Intent(context, ShowOtherPicturesActivity.class);
                intent.putStringArrayListExtra("pictures", allPictures_one);
                intent.putExtra("selection", 0);
                intent.putExtra("local", true);
                intent.putExtra("activity", "UserDetailActivity");
                context.startActivity(intent);
            }
        });

        mSelect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 已经选择过该图片
                if (CheckPictureActivity.mSelectedImages.contains(mDirPath + "/" + item)) {
                    selectedPic = null;
                    selectedHolder = null;
                    CheckPictureActivity.mSelectedImages.remove(mDirPath + "/" + item);
                    mSelect.setImageResource(R.drawable.checkbox_passer_normal);
                    mImageView.setColorFilter(null);
                    if (CheckPictureActivity.mSelectedImages.size() != 0 && canCheckedCount < 1) {
                    }
                } else {
                    // 未选择该图片
                    if (CheckPictureActivity.mSelectedImages.size() < canCheckedCount) {
                        selectedPic = item;
                        selectedHolder = helper;
                        CheckPictureActivity.mSelectedImages.add(mDirPath + "/" + item);
                        mSelect.setImageResource(R.drawable.checkbox_passer_checked);
                        mImageView.setColorFilter(Color.parseColor("#30000000"));
                        if (canCheckedCount < 1) {
                        } else {
                            return;
                        }
                    } else {
                        // 已达到可选数量上限
                        if (canCheckedCount > 1) {
                            Toast.makeText(context, "不能超过" + canCheckedCount + "张", Toast.LENGTH_SHORT).show();
                        } else if (canCheckedCount == 1) {
                            // Single-select swap: the list is emptied, and the previous cell is
                            // reset only if selectedPic matches an entry of mDatas. After a
                            // deselect selectedPic is null, no entry equals it, and selectedHolder
                            // is never touched.
                            CheckPictureActivity.mSelectedImages.clear();
                            for (String pic : mDatas) {
                                if (pic.equals(selectedPic)) {
                                    ((ImageView) selectedHolder.getView(R.id.id_item_select)).setImageResource(R.drawable.checkbox_passer_normal);
                                    ((ImageView) selectedHolder.getView(R.id.id_item_image)).setColorFilter(null);
                                    break;
                                }
                            }

                            mSelect.setImageResource(R.drawable.checkbox_passer_checked);
                            mImageView.setColorFilter(Color.parseColor("#30000000"));

                            // The new path is added after the clear, so the list again holds
                            // exactly one picture.
                            CheckPictureActivity.mSelectedImages.add(mDirPath + "/" + item);

                            selectedHolder = helper;
                            selectedPic = item;
                            return;
                        }
                    }
                }
            }
        });

        // Re-applies the checked box and dim tint for pictures already in the shared list, and
        // remembers the row so that a single-select swap can reset it.
        if (CheckPictureActivity.mSelectedImages.contains(mDirPath + "/" + item)) {
            mSelect.setImageResource(R.drawable.checkbox_passer_checked);
            mImageView.setColorFilter(Color.parseColor("#30000000"));
            selectedPic = item;
            selectedHolder = helper;
        }
    }
}
