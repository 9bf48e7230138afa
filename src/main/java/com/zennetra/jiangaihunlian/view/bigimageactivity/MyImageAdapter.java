package com.zennetra.jiangaihunlian.view.bigimageactivity;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.bumptech.glide.Glide;
import com.zennetra.jiangaihunlian.R;
import com.zennetra.jiangaihunlian.utils.SettingUtils;

import java.io.File;
import java.util.List;

/**
 * Builds one full-size image view per picture URL or path. The mode given by the caller picks how
 * entries load: 0 is used for remote pictures, 1, 2 and 3 for local ones.
 */
public class MyImageAdapter extends BaseAdapter {

	private final Context context;
	private List<String> mItems;
	private final int mode;

	public void setData(List<String> data) {
		mItems = data;
		notifyDataSetChanged();
	}

	public MyImageAdapter(Context context,int mode) {
		this.context = context;
		this.mode=mode;
	}

	@Override
	public int getCount() {
		// A list that was never set counts as empty, so the gallery can be attached before
		// setData.
		return mItems != null ? mItems.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyImageView imageView = new MyImageView(context);
		imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		String url = mItems.get(position);
		// A null entry yields a view with no image rather than failing.
		if (url != null) {
			if (mode >= 1) {
				// Paths under external storage load as local files; anything else shows the fixed
				// image for 2 and 3, and is treated as relative to the storage URL prefix for 1.
				if (url.startsWith(Environment.getExternalStorageDirectory().getPath())) {
					Glide.with(context).load(new File(url))
							.placeholder(R.drawable.buzhai_defult_big).into(imageView);
				} else {
					if(mode==2){
						imageView.setImageResource(R.drawable.shf_one_img);
					}else if(mode==3){
						imageView.setImageResource(R.drawable.shf_two_img);
					}else {
						// Entries that already start with the prefix load unchanged. Otherwise the
						// prefix is prepended: prefix P with "a.jpg" gives "Pa.jpg".
						if (SettingUtils.getInstance().getqiniuurl() != null && url.startsWith(SettingUtils.getInstance().getqiniuurl())) {
							Glide.with(context).load(url)
									.placeholder(R.drawable.buzhai_defult_big).into(imageView);
						} else {
							Glide.with(context).load(SettingUtils.getInstance().getqiniuurl() + url)
									.placeholder(R.drawable.buzhai_defult_big).into(imageView);
						}
					}
				}
			} else {
				if (url.startsWith(Environment.getExternalStorageDirectory().getPath())) {
					Glide.with(context).load(
							new File(url)).placeholder(R.drawable.buzhai_defult_big).into(imageView);
				} else {
					// Here the prefix is prepended to every non-local entry.
					Glide.with(context)
							.load(SettingUtils.getInstance().getqiniuurl() + url).placeholder(R.drawable.buzhai_defult_big).into(imageView);
				}
			}
		}

		return imageView;
	}

}
