package com.zennetra.jiangaihunlian.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.zennetra.jiangaihunlian.R;
import com.zennetra.jiangaihunlian.app.Constants;
import com.zennetra.jiangaihunlian.utils.BitMapUtils;
import com.zennetra.jiangaihunlian.utils.TextUtil;
import com.zennetra.jiangaihunlian.widget.CropImageView.CropImageView;

import java.io.File;

/**
 * Crops the head picture. It is CropPictureActivity (same "path" extra, screen and crop), but when
 * done it also hands the cropped file to PersonalcenterActivity, which uploads it on resume, and
 * closes the album screens waiting in Constants.Detail_Activity. Callers that started it for a
 * result get the file as "result_path" too.
 */
public class ClipPictureActivity extends CropPictureActivity {

    @Override
    public void onOver() {
        CropImageView view = findViewById(R.id.cropimage);
        Bitmap mBitmap = view.getCropImage();
        String strname = "headerImage" + TextUtil.getStrtoHeard("" + System.currentTimeMillis());
        File src = BitMapUtils.saveBitmapFile(mBitmap, 20, strname);
        String path = src.getPath();
        Intent intent = new Intent();
        intent.putExtra("result_path", path);
        setResult(4, intent);

        PersonalcenterActivity.is_send_str = path;
        PersonalcenterActivity.is_send_pic = true;
        for (Activity activity : Constants.Detail_Activity) {
            activity.finish();
        }
        Constants.Detail_Activity.clear();
        this.finish();
    }
}
