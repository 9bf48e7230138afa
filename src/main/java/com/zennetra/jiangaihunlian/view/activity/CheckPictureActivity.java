/*
 * Shows the image files of one folder, named by the "dir" extra, in a grid, and returns the user's
 * choice to the screen that started it. Chosen file paths live in the static mSelectedImages list,
 * which onRightOclick reads when the user taps done. For two of the three flags, done returns that
 * list under "newPics" with RESULT_CODE; for the third it only finishes. onDestroy empties the
 * static list, so selections do not carry over into the next opening of the picker.
 */
package com.zennetra.jiangaihunlian.view.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennetra.jiangaihunlian.R;
import com.zennetra.jiangaihunlian.utils.LogUtil;
import com.zennetra.jiangaihunlian.utils.TextUtil;
import com.zennetra.jiangaihunlian.view.photo.PicsGridAdapter;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CheckPictureActivity extends Activity {
    // 新照片
    public static final String INTENT_PICTURE_TAG = "newPics";

    /**
     * Callers pass one of these through the "flag_activity" extra to choose what the done button
     * does; any other value makes done do nothing.
     */
    public static final int FLAG_ACTIVITY_USER_INFO = 1001;
    public static final int FLAG_ACTIVITY_PICTURE = 1002;
    public static final int FLAG_ACTIVITY_PERFECTINFOMACTION = 1003;
    public static final int RESULT_CODE = 1000;

    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.left_layout)
    FrameLayout mLeftLayout;
    @Bind(R.id.right_tv)
    TextView mRightTextView;

    /**
     * 当前显示的图片文件夹
     */
    private File mImgDir;
    /**
     * 所有的图片
     */
    private List<String> mImgs;
    private GridView mGirdView;

    private PicsGridAdapter mAdapter;
    private int flag_activity;
    /**
     * Static, so it is shared by every instance of this screen and lasts until onDestroy clears
     * it.
     */
    public static ArrayList<String> mSelectedImages = new ArrayList<String>();// 选中的图片的文件路径
    private ProgressDialog mProgressDialog;
    private String dir;
    /**
     * Replaced by the "canCheckedCount" extra and passed on to the grid adapter as the selection
     * limit.
     */
    private int canCheckedCount = 9;// 可选中的最大数量，默认为9
    int picCountOld = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pics);
        TextUtil.setTitleColor(this);
        ButterKnife.bind(this);
        mTitle.setText("我的相册");
        mLeftLayout.setVisibility(View.VISIBLE);
        mRightTextView.setVisibility(View.VISIBLE);
        mRightTextView.setText("完成");
        mRightTextView.setTextColor(Color.parseColor("#ffd700"));
        mRightTextView.setTextSize(18);
        dir = getIntent().getStringExtra("dir");
        canCheckedCount = getIntent().getIntExtra("canCheckedCount", 9);
        flag_activity = getIntent().getIntExtra("flag_activity", 0);
        if (mSelectedImages.size() != 0) {
            mRightTextView.setText("完成 ");
        }
        mGirdView = findViewById(R.id.id_gridView);
        // 只有图片的GridView的点击颜色为透明色
        mGirdView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // With no folder given, no adapter is set and the grid stays empty.
        if (dir != null && !"".equals(dir)) {
            selected(dir);
        }
    }

    @OnClick(R.id.left_layout)
    public void onLeftLayoutClick() {
        finish();
    }

    @OnClick(R.id.right_layout)
    public void onRightOclick(){
        LogUtil.i("===- hahaha-- FLAG_ACTIVITY_PICTURE 1");
        // With nothing selected, only a toast is shown and the screen stays open.
        if (mSelectedImages.size() == 0) {
            Toast.makeText(this, "请选择图片!", Toast.LENGTH_SHORT).show();
        } else {

            Intent intent = new Intent();
            // The paths go back through setResult under "newPics" with result code 1000 to
            // whatever activity started this one for a result.
            if (flag_activity == FLAG_ACTIVITY_PICTURE) {
                intent.setClass(this, PictureActivity.class);
                intent.putStringArrayListExtra(INTENT_PICTURE_TAG, mSelectedImages);
                setResult(RESULT_CODE, intent);
                finish();
            }

            if (flag_activity == FLAG_ACTIVITY_USER_INFO) {
                intent.setClass(this, SelfInfoActivity.class);
                intent.putStringArrayListExtra(INTENT_PICTURE_TAG, mSelectedImages);
                setResult(RESULT_CODE, intent);
                finish();
            }

            // Finishing without setResult gives the caller the default cancelled result and no
            // paths.
            if (flag_activity == FLAG_ACTIVITY_PERFECTINFOMACTION) {
                finish();
            }
        }
    }
    /**
     * 显示选择的文件夹
     */
    public void selected(String dir) {

        // 设置图片为所有图片
        mProgressDialog = ProgressDialog.show(this, null, "正在加载...");
        mImgDir = new File(dir);
        // File.list returns null when dir is no readable directory; the grid then stays empty.
        String[] names = mImgDir.list(new FilenameFilter() {

            @Override
            public boolean accept(File dir, String filename) {
                // The suffix test is case-sensitive, so only all-lower or all-upper extensions
                // match; "photo.Jpg" is skipped.
                if (filename.endsWith(".jpg") || filename.endsWith(".png") || filename.endsWith(".jpeg")
                        || filename.endsWith(".JPG") || filename.endsWith(".PNG") || filename.endsWith(".JPEG"))
                    return true;
                return false;
            }
        });
        // Arrays.asList gives a fixed-size list backed by the array, which Collections.reverse can
        // still reorder in place.
        mImgs = names == null ? new ArrayList<String>() : Arrays.asList(names);
        // File.list does not guarantee any order, so reversing only flips whatever order the file
        // system returned.
        if (mImgs.size() > 0)
            Collections.reverse(mImgs);
        mAdapter = new PicsGridAdapter(this, mImgs, R.layout.layout_grid_item, mImgDir.getAbsolutePath(),
                canCheckedCount);
        mGirdView.setAdapter(mAdapter);
        // The scan and the adapter setup run in this same call, so the dialog is dismissed as soon
        // as the grid has its adapter.
        mProgressDialog.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CheckPicScreen"); //统计页面
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CheckPicScreen");
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onDestroy() {
        mSelectedImages.clear();
        super.onDestroy();
    }

}
