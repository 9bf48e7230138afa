/*
 * Shows the image files of one directory in a grid so the user can pick pictures, and passes the
 * first picked one on to ClipPictureActivity. onCreate sets up the title bar and reads the
 * directory, pick limit and caller flag from the Intent. selected then lists the directory and
 * hands the file names, the directory path and the limit to a PicsGrid_infoAdapter. Picks are kept
 * in the static mSelectedImages list, which the done button reads and onDestroy empties.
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
import com.zennetra.jiangaihunlian.app.Constants;
import com.zennetra.jiangaihunlian.utils.TextUtil;
import com.zennetra.jiangaihunlian.view.photo.PicsGrid_infoAdapter;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CheckPicture_infoActivity extends Activity {

    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.left_layout)
    FrameLayout mLeftLayout;
    @Bind(R.id.right_tv)
    TextView mRightTextView;

    /**
     * Static, so the list belongs to the class rather than to one screen and keeps its contents
     * until onDestroy clears it.
     */
    public static ArrayList<String> mSelectedImages = new ArrayList<>();  // 存放已经选中的图片链表

    private File mImgDir;
    private List<String> mImgs;
    private String dir;

    private GridView mGirdView;
    private PicsGrid_infoAdapter mAdapter;

    private ProgressDialog mProgressDialog;

    /**
     * Maximum number of pictures handed to the grid adapter; stays 9 when the Intent carries no
     * canCheckedCount extra.
     */
    private int canCheckedCount = 9;

    private int flag_activity;  // FLAG_ACTIVITY_USER_INFO: 个人信息页传过来

    int picCountOld = 0;
    public static final String INTENT_PICTURE_TAG = "newPics";
    public static final int FLAG_ACTIVITY_USER_INFO = 1001;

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
        // A list already non-empty when this screen starts only changes the done label by adding a
        // trailing space.
        if (mSelectedImages.size() != 0) {
            mRightTextView.setText("完成 ");
        }
        mGirdView = findViewById(R.id.id_gridView);

        // 设置拉动时候背景为透明色
        mGirdView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // A missing or empty dir extra skips loading, so the grid gets no adapter at all.
        if (dir != null && !"".equals(dir)) {
            selected(dir);
        }
    }

    @OnClick(R.id.left_layout)
    public void onLeftLayoutClick() {
        finish();
    }

    @OnClick(R.id.right_layout)
    public void onRightOclick() {
        // Only the user-info caller gets a follow-up; with pictures picked and any other flag
        // value, the tap does nothing.
        if (mSelectedImages.size() == 0) {
            Toast.makeText(this,"请选择图片!",Toast.LENGTH_SHORT).show();
        }else if(flag_activity == FLAG_ACTIVITY_USER_INFO)
        {
            Intent intent = new Intent();
            intent.setClass(this, ClipPictureActivity.class);
            if (mSelectedImages.size() > 0) {
                intent.putExtra("path",mSelectedImages.get(0));
            }
            startActivity(intent);
            // This activity stays open after starting the clip screen and is recorded in
            // Constants.Detail_Activity instead.
            Constants.Detail_Activity.add(this);
        }
    }

    /**
     * 列出目录中的图片文件并显示
     *
     * @param dir
     */
    public void selected(final String dir) {
        mProgressDialog = ProgressDialog.show(this, null, "正在加载...");

        mImgDir = new File(dir);

        // Suffixes are matched case-sensitively: "a.jpg" and "a.JPG" pass, but "a.Jpg" or "a.gif"
        // do not.
        String[] names = mImgDir.list(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                if (filename.endsWith(".jpg") || filename.endsWith(".png") || filename.endsWith(".jpeg")
                        || filename.endsWith(".JPG") || filename.endsWith(".PNG") || filename.endsWith(".JPEG"))
                    return true;
                return false;
            }
        });
        // File.list returns null when dir is no readable directory; the grid then stays empty.
        mImgs = names == null ? new ArrayList<String>() : Arrays.asList(names);

        // Reversing flips the order File.list returned; that order is not specified, so the grid
        // order depends on the file system.
        if (mImgs.size() > 0)
            Collections.reverse(mImgs);

        /**
         * 填充数据
         */
        mAdapter = new PicsGrid_infoAdapter(this, mImgs,
                R.layout.layout_grid_item, mImgDir.getAbsolutePath(),
                canCheckedCount);

        mGirdView.setAdapter(mAdapter);
        // Listing and adapter setup run on the calling thread, so the progress dialog is shown and
        // dismissed within this one call.
        mProgressDialog.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CheckPicScreen");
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
