/*
 * Grid adapter for choosing local pictures, with the same check-box logic as the other picture
 * grid, but here the selection is kept in the static CheckPicture_infoActivity.mSelectedImages
 * list. Tapping a picture opens ClipPictureActivity on its path and records this activity in
 * Constants.Detail_Activity. selectedPic and selectedHolder track the last checked cell only
 * through box taps.
 */
package com.zennetra.jiangaihunlian.view.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.zennetra.jiangaihunlian.R;
import com.zennetra.jiangaihunlian.app.Constants;
import com.zennetra.jiangaihunlian.view.activity.CheckPicture_infoActivity;
import com.zennetra.jiangaihunlian.view.activity.ClipPictureActivity;

import java.util.List;

public class PicsGrid_infoAdapter extends CommonAdapter<String> {
	private String mDirPath;

	private Activity context;

	private String selectedPic;
	private ViewHolder selectedHolder;// 存放最后一次选择的对象

	private int canCheckedCount = 1;

	public PicsGrid_infoAdapter(Activity context, List<String> mDatas,
							   int itemLayoutId, String dirPath, int canCheckedCount) {
		super(context, mDatas, itemLayoutId);
		this.mDirPath = dirPath;
		this.context = context;
		this.canCheckedCount = canCheckedCount;

	}

	@Override
	public void convert(final ViewHolder helper, final String item, int position)
	{
		final ImageView mImageView = helper.getView(R.id.id_item_image);
		final ImageView mSelect = helper.getView(R.id.id_item_select);
		// Resets the image and the box first, so a holder previously bound to another picture
		// starts from the unchecked look.
		helper.setImageResource(R.id.id_item_image, R.drawable.pictures_no);
		helper.setImageResource(R.id.id_item_select,
				R.drawable.checkbox_passer_normal);
		mSelect.setVisibility(View.VISIBLE);
		helper.setImageByUrl(R.id.id_item_image, mDirPath + "/" + item);

		mImageView.setColorFilter(null);// 移除颜色过滤器
		mImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, ClipPictureActivity.class);
				// The joined path always contains "/", so this check passes and the path extra is
				// always set.
				if (!TextUtils.isEmpty(mDirPath + "/" + item)) {
					intent.putExtra("path", mDirPath + "/" + item);
				}
				context.startActivity(intent);
				// Runs after startActivity, adding the hosting activity to the shared
				// Constants.Detail_Activity collection.
				Constants.Detail_Activity.add(context);
			}
		});

		mSelect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 已经选择过该图片
				if (CheckPicture_infoActivity.mSelectedImages.contains(mDirPath
						+ "/" + item)) {
					selectedPic = null;
					selectedHolder = null;
					CheckPicture_infoActivity.mSelectedImages
							.remove(mDirPath + "/" + item);
					mSelect.setImageResource(R.drawable.checkbox_passer_normal);
					mImageView.setColorFilter(null);
					if (CheckPicture_infoActivity.mSelectedImages.size() != 0
							&& canCheckedCount < 1) {
					}
				} else {
					// Adds while under the limit. With a limit of 0 or less this test fails, and
					// neither branch of the else applies, so the tap changes nothing.
					if (CheckPicture_infoActivity.mSelectedImages.size() < canCheckedCount)
					{
						selectedPic = item;
						selectedHolder = helper;
						CheckPicture_infoActivity.mSelectedImages.add(mDirPath
								+ "/" + item);
						mSelect.setImageResource(R.drawable.checkbox_passer_checked);
						mImageView.setColorFilter(Color.parseColor("#30000000"));
						if (canCheckedCount < 1) {
						} else {
							return;
						}
					} else {
						// 已达到可选数量上限
						if (canCheckedCount > 1) {
							Toast.makeText(context,
									"不能超过" + canCheckedCount + "张",
									Toast.LENGTH_SHORT).show();
						} else if (canCheckedCount == 1) {
							// In single-select mode the old choice is dropped. The previous cell
							// is repainted only when selectedPic equals an entry of mDatas, so a
							// null selectedPic leaves selectedHolder untouched.
							CheckPicture_infoActivity.mSelectedImages.clear();
							for (String pic : mDatas) {
								if (pic.equals(selectedPic)) {
									((ImageView) selectedHolder
											.getView(R.id.id_item_select))
											.setImageResource(R.drawable.checkbox_passer_normal);
									((ImageView) selectedHolder
											.getView(R.id.id_item_image))
											.setColorFilter(null);
									break;
								}
							}

							mSelect.setImageResource(R.drawable.checkbox_passer_checked);
							mImageView.setColorFilter(Color
									.parseColor("#30000000"));

							// Re-adding after the clear leaves exactly one path in the shared
							// list.
							CheckPicture_infoActivity.mSelectedImages.add(mDirPath + "/" + item);

							selectedHolder = helper;
							selectedPic = item;

							return;
						}
					}
				}
			}
		});

		// Restores only the checked look. Unlike a box tap, this step does not set selectedPic or
		// selectedHolder, so a single-select swap can only reset a cell that was checked by a tap
		// in this adapter.
		if (CheckPicture_infoActivity.mSelectedImages.contains(mDirPath + "/"
				+ item)) {
			mSelect.setImageResource(R.drawable.checkbox_passer_checked);
			mImageView.setColorFilter(Color.parseColor("#30000000"));
		}

	}
}
