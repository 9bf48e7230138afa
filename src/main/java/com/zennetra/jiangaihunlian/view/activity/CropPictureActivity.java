/*
 * Crops a picture given by file path to a chosen size and returns the saved crop to the caller.
 * onCreate decodes the file and shows it in a CropImageView with the target width and height.
 * onOver takes the crop, writes it to a file and returns that path with result code 4. onBack
 * closes without a result.
 */
package com.zennetra.jiangaihunlian.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennetra.jiangaihunlian.R;
import com.zennetra.jiangaihunlian.utils.BitMapUtils;
import com.zennetra.jiangaihunlian.utils.TextUtil;
import com.zennetra.jiangaihunlian.view.base.BaseActivity;
import com.zennetra.jiangaihunlian.widget.CropImageView.CropImageView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class CropPictureActivity extends BaseActivity {

    private CropImageView mView;

    private int w, h;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_imgeview);
        TextUtil.setTitleColor(this);
        ButterKnife.bind(this);
        mView = findViewById(R.id.cropimage);
        Bitmap btm = BitmapFactory.decodeFile(getIntent().getStringExtra("path"));
        // Width and height fall back to 300 when the caller gives none.
        w = getIntent().getIntExtra("w", 300);
        h = getIntent().getIntExtra("h", 300);
        if (btm == null) {
            this.finish();
        }
        mView.setDrawable(new BitmapDrawable(btm), w, h);
    }

    @OnClick(R.id.back)
    public void onBack() {
        this.finish();
    }

    @OnClick(R.id.over)
    public void onOver() {
        Bitmap mBitmap = mView.getCropImage();
        // The file name joins a fixed prefix with TextUtil.getStrtoHeard applied to the current
        // time in milliseconds.
        String strname = "headerImage" + TextUtil.getStrtoHeard("" + System.currentTimeMillis());
        File src = BitMapUtils.saveBitmapFile(mBitmap, 20, strname);
        String path = src.getPath();//转换之后的路径
        Intent intent = new Intent();
        intent.putExtra("result_path", path);
        // Callers read the saved file's path from the result_path extra.
        setResult(4, intent);
        this.finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CropScreen"); // 统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CropScreen"); // 统计页面
        MobclickAgent.onPause(this);
    }

}
