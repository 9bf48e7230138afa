/*
 * Shows the user's photo album as a four-column grid built from the comma-separated picture URLs
 * on the stored User, and lets the user add pictures by camera or local album and upload them.
 * Three lists are kept in step: pictures holds uploaded URLs, newPictures holds local compressed
 * paths waiting for upload, and allPictures is pictures followed by newPictures, which the grid
 * and the viewer activity use. current counts the free slots out of eight and gates both pick
 * paths. A picked picture flows through onActivityResult into onRightClick and savePics, and a
 * successful upload replaces the user's picurl, after which setUP rebuilds all three lists from
 * it.
 */
package com.zennetra.jiangaihunlian.view.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennetra.jiangaihunlian.R;
import com.zennetra.jiangaihunlian.app.Constants;
import com.zennetra.jiangaihunlian.app.UserManager;
import com.zennetra.jiangaihunlian.utils.BitMapUtils;
import com.zennetra.jiangaihunlian.utils.DialogUtils;
import com.zennetra.jiangaihunlian.utils.LogUtil;
import com.zennetra.jiangaihunlian.utils.SettingUtils;
import com.zennetra.jiangaihunlian.utils.TextUtil;
import com.zennetra.jiangaihunlian.utils.httpClien;
import com.zennetra.jiangaihunlian.view.adapter.PictureAdapter;
import com.zennetra.jiangaihunlian.view.base.BaseActivity;
import com.zennetra.jiangaihunlian.view.bean.User;
import com.zennetra.jiangaihunlian.view.bigimageactivity.ShowOtherPicturesActivity;
import com.zennetra.jiangaihunlian.widget.Dialog.ChosePictureDialog;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Receives grid taps and removals from PictureAdapter and the camera or album choice from
 * ChosePictureDialog.
 */
public class PictureActivity extends BaseActivity implements PictureAdapter.Holder.OnItemClickListener, ChosePictureDialog.OnCallBack {

    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.left_layout)
    FrameLayout mLeftLayout;
    @Bind(R.id.right_layout)
    FrameLayout mRightFragment;
    @Bind(R.id.right_tv)
    TextView mRightTextView;
    @Bind(R.id.gridview)
    SuperRecyclerView mGrideView;
    /**
     * Picture source dialog, recreated on each open and dismissed at the start of
     * onActivityResult.
     */
    private ChosePictureDialog dialog;
    /**
     * 拍摄图片回传的URI
     */
    private Uri photoUri;
    /**
     * 本地选取的图片
     */

    private ArrayList<String> newPictures;
    /**
     * 适配器
     */
    private PictureAdapter mAdapter;
    /**
     * 已上传的图片的数据(网络图片)
     */
    private ArrayList<String> pictures = new ArrayList<String>();


    /**
     * Order rule: every entry of pictures comes first, then every entry of newPictures, so an
     * index past pictures.size() points into newPictures.
     */
    private ArrayList<String> allPictures = new ArrayList<String>();


    /**
     * Upper limit shown in the "at most" toasts.
     */
    private int current_size = 8;
    /**
     * Free slots, recomputed as eight minus the stored count; with three uploaded URLs it is 5,
     * and it goes negative when more than eight are stored.
     */
    private int current = 8;
    //用户信息
    private User user;
    private DialogUtils loadingDialog;
    /**
     * Created with the activity on the main thread, so runnables posted from the upload worker run
     * on the UI thread.
     */
    private Handler mhandler = new Handler();
    private Dialog dialog_sh;
    private Button cancel;
    private Button submit;
    private TextView tv_yue_content;
    /**
     * Id the adapter passes for the add tile; any other id is a position in allPictures.
     */
    public static final int ADD_ITEM_CLICK = -1;
    private String show_str;
    private static final int TAKE_PICTURE = 0;
    Intent intent_go;
    private String show_yue = "";
    private TextView tv_yue_title;

    /**
     * ButterKnife.bind has to run before the bound views are touched. The adapter and user have to
     * exist before initData, which calls mAdapter.setData and reads user.getPicurl().
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture);
        TextUtil.setTitleColor(this);
        Constants.addAt(this);
        ButterKnife.bind(this);
        mTitle.setText("我的相册");
        mLeftLayout.setVisibility(View.VISIBLE);
        mRightTextView.setText("保存");
        mRightTextView.setTextColor(Color.parseColor("#ffd700"));
        mRightTextView.setTextSize(18);
        mRightFragment.setClickable(true);
        mGrideView.setLayoutManager(new GridLayoutManager(this, 4));
        mAdapter = new PictureAdapter(this, this);
        mGrideView.setAdapter(mAdapter);
        user = UserManager.getInstance().getUser();
        loadingDialog = DialogUtils.getInstance(this);


        initData();

        show_str = getIntent().getStringExtra("show_str");

        // Any non-empty "show_str" extra opens the upload prompt at once; its value is not
        // otherwise read.
        if (!TextUtils.isEmpty(show_str)) {
            onhelpclick();
        }

    }

    /**
     * Cancel closes the prompt and finishes the activity. Upload opens ChosePictureDialog at the
     * bottom, whose choices come back through onTakePictureClick or onFromPhotoClick.
     */
    public void onhelpclick() {
        // dialog_sh is built only when neither this method nor onhelppay has built it yet; later
        // calls just reshow the dialog as first configured.
        if (dialog_sh == null) {
            dialog_sh = new Dialog(this, R.style.dialog);
            dialog_sh.setContentView(R.layout.layout_appeal_dialog);
            tv_yue_content = dialog_sh.findViewById(R.id.tv_yue_content);
            tv_yue_title = dialog_sh.findViewById(R.id.tv_yue_title);
            tv_yue_title.setText("上传生活照");
            tv_yue_content.setText("上传更多生活照展示个人魅力能有效提升你的热度达300%。");
            cancel = dialog_sh.findViewById(R.id.bt_cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog_sh.dismiss();
                    finish();
                }
            });
            submit = dialog_sh.findViewById(R.id.bt_commit);
            cancel.setText("太丑算了");
            submit.setText("上传照片");
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog_sh.dismiss();
                    dialog = new ChosePictureDialog(PictureActivity.this, PictureActivity.this);
                    dialog.getWindow().setGravity(Gravity.BOTTOM);
                    dialog.show();
                }
            });
        }
        dialog_sh.show();
    }

    /**
     * 初始化数据
     */
    private void initData() {

        // Starts empty each time; only local files added after launch are uploaded.
        newPictures = new ArrayList<String>();

        //获取在初始化的时候的图片地址用逗号隔开
        if (!TextUtils.isEmpty(user.getPicurl())) {
            // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList that clear
            // and add can change. For "u1,u2,u3" pictures holds three URLs and current becomes 5.
            List<String> picture = Arrays.asList(user.getPicurl().split(","));
            pictures = new ArrayList<String>(picture);
            if (pictures != null) {
                current = current_size - pictures.size();
            }
            mAdapter.setData(pictures);
            allPictures.addAll(pictures);
        }


    }

    /**
     * 保存
     */
    public void savePics() {

        // Uploads only when local pictures are queued; otherwise nothing happens, and onRightClick
        // already filters that case.
        if (newPictures.size() > 0) {


            new Thread(new Runnable() {

                @Override
                public void run() {
                    // Gives this worker thread a Looper; its toasts are posted to mhandler, as this
                    // Looper never loops.
                    Looper.prepare();
                    // The mobile number is sent only when the stored user has a non-empty one.
                    Map<String, String> map = new HashMap<String, String>();
                    if (!TextUtils.isEmpty(UserManager.getInstance().getUser().getMobile())) {
                        map.put("mobile", UserManager.getInstance().getUser().getMobile());
                    }

                    // Sends every queued local path as an "image" part in one form post and gets
                    // the raw response text back; the string "erro" marks a failed request.
                    String res = httpClien.formUpload(com.zennetra.jiangaihunlian.view.appinfo.Constants.BASE_URL + "rest/verification/user/uploadPic", map, newPictures, "image");
                    LogUtil.i("==- res" + res);
                    // Failure: after 500 ms setUP drops the queued local pictures and reloads the
                    // grid from the stored picurl.
                    if ("erro".equals(res)) {
                        mRightFragment.setClickable(true);
                        mhandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setUP();
                                Toast.makeText(PictureActivity.this, "网路不佳，上传失败！", Toast.LENGTH_SHORT).show();
                            }
                        }, 500);

                    } else {

                        try {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            mRightFragment.setClickable(true);
                            // 上传的结果
                            JSONObject response = new JSONObject(res);
                            int status = response.getInt("status");
                            final String msg = response.getString("msg");
                            // On status 200 the returned data string replaces picurl entirely, and
                            // setUP rebuilds the grid from it alone. An empty data string posts
                            // nothing further. Any other status only shows the server's msg and
                            // leaves newPictures queued.
                            if (status == 200) {

                                String images = response.getString("data");
                                if (!TextUtils.isEmpty(images)) {

                                    user.setPicurl(images);
                                    UserManager.getInstance().setUser(user);

                                    mhandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            setUP();
                                            Toast.makeText(PictureActivity.this, "上传成功！", Toast.LENGTH_SHORT).show();

                                        }
                                    }, 500);

                                }
                            } else {
                                mhandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(PictureActivity.this, msg, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                        } catch (Exception e) {
                            mRightFragment.setClickable(true);
                            mhandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    setUP();
                                    Toast.makeText(PictureActivity.this, "网路不佳，上传失败！", Toast.LENGTH_SHORT).show();
                                }
                            }, 500);
                        }
                    }

                }

            }).start();
        }


    }

    /**
     * Resets the lists to the stored state: newPictures is discarded and pictures, allPictures and
     * current are rebuilt from picurl.
     */
    public void setUP() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        allPictures.clear();
        newPictures.clear();
        if (!TextUtils.isEmpty(user.getPicurl())) {
            // Copied for the same reason as in initData. For example, six stored URLs leave
            // current at 2.
            List<String> picture = Arrays.asList(user.getPicurl().split(","));
            pictures = new ArrayList<String>(picture);

            if (pictures != null) {
                current = 8 - pictures.size();
            }
            mAdapter.setData(pictures);
            allPictures.addAll(pictures);
            mRightFragment.setClickable(true);
        } else {
            // With no stored URLs the grid is emptied.
            pictures.clear();
            mAdapter.setData(pictures);
        }


    }

    @OnClick(R.id.left_layout)
    public void onLeftLayoutClick() {
        finish();
    }

    /**
     * Runs after each pick. It refuses when current is negative or nothing is queued, dismissing
     * the loading dialog in both cases.
     */
    public void onRightClick() {
        if (current < 0) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            Toast.makeText(this, String.format("最多显示%1$s张图片", current_size), Toast.LENGTH_SHORT).show();
        } else if (newPictures.size() == 0) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            Toast.makeText(this, "请添加图片！", Toast.LENGTH_SHORT).show();
        } else {
            // Disables the save area for the upload; each outcome in savePics turns it back on.
            mRightFragment.setClickable(false);
            savePics();

        }
    }

    /**
     * The add tile opens the membership prompt when getPayd() is 0, otherwise the picture source
     * dialog. Any other position opens the viewer on allPictures at that index.
     */
    @Override
    public void onItemClick(int id) {
        if (id == ADD_ITEM_CLICK) {
            if (SettingUtils.getInstance().getPayd() == 0) {
                onhelppay();
            } else {
                dialog = new ChosePictureDialog(PictureActivity.this, PictureActivity.this);
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                dialog.show();
            }

        } else {
            // start bigImageActivity
            Intent intent = new Intent(this, ShowOtherPicturesActivity.class);
            intent.putStringArrayListExtra("pictures", allPictures);
            intent.putExtra("selection", id);
            intent.putExtra("activity", "PictureActivity");
            intent.putExtra("local", true);
            // The viewer's result 456 with the remaining list is handled in onActivityResult under
            // request 333.
            startActivityForResult(intent, 333);
        }
    }

    /**
     * Only local pictures can be removed here. With three uploaded and two new, id 4 removes
     * newPictures index 1, then allPictures is rebuilt in order and handed to the adapter.
     */
    @Override
    public void onRemove(int id) {
        if (pictures.size() <= id) {
            newPictures.remove(id - pictures.size());
            allPictures.clear();
            allPictures.addAll(pictures);
            allPictures.addAll(newPictures);
            mAdapter.addData(allPictures);
        } else if (id < pictures.size()) {

        }
    }


    /**
     * The confirm button opens PayMoneyActivity when getPayd() is 0 and PayAganActivity otherwise,
     * then finishes this activity. dialog_sh is shared with onhelpclick.
     */
    public void onhelppay() {
        if (dialog_sh == null) {
            dialog_sh = new Dialog(this, R.style.dialog);
            dialog_sh.setContentView(R.layout.layout_appeal_dialog);
            tv_yue_content = dialog_sh.findViewById(R.id.tv_yue_content);
            tv_yue_title = dialog_sh.findViewById(R.id.tv_yue_title);
            tv_yue_content.setText(show_yue);
            cancel = dialog_sh.findViewById(R.id.bt_cancel);
            submit = dialog_sh.findViewById(R.id.bt_commit);

            tv_yue_content.setText("约会前的准备工作非常重要哦，您需要成为我们的会员，才可以享受约TA服务哦！，赶紧去成为会员吧！");
            tv_yue_title.setText("约会大使提示");
            cancel.setText("放弃");
            submit.setText("成为会员");
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog_sh.dismiss();
                }
            });
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog_sh.dismiss();

                    if (SettingUtils.getInstance().getPayd() == 0) {
                        intent_go = new Intent(PictureActivity.this, PayMoneyActivity.class);
                    } else {
                        intent_go = new Intent(PictureActivity.this, PayAganActivity.class);
                    }
                    startActivity(intent_go);
                    finish();
                }
            });
        }
        dialog_sh.show();
    }

    /**
     * 相机拍照
     */
    @Override
    public void onTakePictureClick() {

        // Without camera permission this only requests it with code 1, so the photo is taken on a
        // later tap once it is granted.
        if (ActivityCompat.checkSelfPermission(PictureActivity.this,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // 申请相机访问权限
            ActivityCompat.requestPermissions(PictureActivity.this,
                    new String[]{Manifest.permission.CAMERA},
                    1);
        } else {
            try {

                // Needs a free slot; when external storage is not mounted nothing happens.
                if (current > 0) {
                    if (Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {

                        String rootPath = com.zennetra.jiangaihunlian.view.appinfo.Constants.path
                                + "/upPicture/TackPcture/";
                        // Names the file by the current time to the millisecond, with a 24-hour
                        // clock.
                        SimpleDateFormat timeStampFormat = new SimpleDateFormat(
                                "yyyyMMddHHmmssSS");
                        String filename = timeStampFormat.format(new Date());
                        File dir = new File(rootPath);
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        File outputFile = new File(rootPath, filename + ".jpg");
                        // Kept in a field because the camera writes to this file through
                        // EXTRA_OUTPUT, and request 2 in onActivityResult reads it back.
                        photoUri = Uri.fromFile(outputFile);
                        Intent intent = new Intent(
                                MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra("orientation", 0);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                photoUri);
                        startActivityForResult(intent, 2);
                    }
                } else {
                    Toast.makeText(this,
                            String.format("最多显示%1$s张图片", current_size),
                            Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                Toast.makeText(this, "手机相机未授权", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    /**
     * 本地相册选取照片
     */
    @Override
    public void onFromPhotoClick() {
        // The MediaStore query only probes read access, and the cursor is closed at once. Any
        // exception, including a null cursor on close, shows the permission toast and blocks the
        // album.
        ContentResolver mContentResolver = null;
        Cursor mCursor = null;
        boolean erro_falg = false;
        try {
            mContentResolver = getContentResolver();
            mCursor = mContentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                    MediaStore.Images.Media.MIME_TYPE + "=?",
                    new String[]{"image/jpeg"}, MediaStore.Images.Media.DATE_MODIFIED);
            mCursor.close();
            erro_falg = true;
        } catch (Exception e) {
            erro_falg = false;
            Toast.makeText(this, "你的手机未授予读取图片的权限，请手动打开", Toast.LENGTH_SHORT).show();
        }
        if (erro_falg) {
            // PhotoListActivity gets the free slot count as its selection limit and answers on
            // request 1.
            if (current > 0) {
                Intent intent = new Intent(this, PhotoListActivity.class);
                intent.putExtra("canCheckedCount", current);
                intent.putExtra("flag_activity", 1002);
                startActivityForResult(intent, 1);
            } else {
                Toast.makeText(this,
                        String.format("最多显示%1$s张图片", current_size),
                        Toast.LENGTH_SHORT).show();
            }
        }


    }


    /**
     * The picture source dialog is closed first, whatever the request.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        // Album result: each chosen path is compressed on a worker thread while loadingDialog
        // shows. Paths that fail to compress are skipped. The rest are appended to newPictures and
        // allPictures on the UI thread, keeping the order rule, and onRightClick starts the
        // upload. If none survive, onRightClick shows the "add pictures" toast and closes the
        // dialog.
        if (requestCode == 1 && PhotoListActivity.RESULT_PICTURES == resultCode) {

            final ArrayList<String> list = data
                    .getStringArrayListExtra("newPics");
            if (list != null) {
                // 压缩多张图片并加入集合
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        final ArrayList<String> compressedPaths = new ArrayList<>();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingDialog.show();
                            }
                        });

                        for (String path : list) {
                            // Uses a 12-hour clock down to milliseconds for the compressed file
                            // name.
                            SimpleDateFormat timeStampFormat = new SimpleDateFormat(
                                    "yyyyMMddhhmmssSS");
                            String fileName = timeStampFormat.format(new Date());
                            File file = BitMapUtils.compressFile(path, fileName,
                                    BitMapUtils.getCromNun());
                            if (file != null) {
                                compressedPaths.add(file.getPath());
                            }
                        }

                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // 将压缩后的路径加入上传集合
                                newPictures.addAll(compressedPaths);
                                allPictures.addAll(compressedPaths);
                                onRightClick();
                            }
                        });
                    }
                }).start();
            }
        }

        // Camera result: a zero-length file, as left by a cancelled capture, is ignored.
        // Compression runs on the main thread, and the original photo path is queued if
        // compression returns null.
        if (requestCode == 2 && photoUri != null) {
            LogUtil.i("==- utils 拍照" + photoUri.getPath());
            // 加载图片
            File f_take = new File(photoUri.getPath());
            if (f_take.length() == 0) {
                return;
            }
            loadingDialog.show();
            List<String> list = new ArrayList<String>();
            list.add(photoUri.getPath());
            // Names the compressed copy to the second, with a 12-hour clock.
            SimpleDateFormat timeStampFormat = new SimpleDateFormat(
                    "yyyyMMddhhmmss");
            String fileName = timeStampFormat.format(new Date());
            File file = BitMapUtils.compressFile(photoUri.getPath(), fileName,
                    BitMapUtils.getCromNun());
            if (file != null) {
                newPictures.add(file.getPath());
                allPictures.add(file.getPath());

            } else {
                newPictures.add(photoUri.getPath());
                allPictures.add(photoUri.getPath());
            }
            // 拍照时统一加到最后加入数组
            onRightClick();

        }


        // Viewer result: the returned list is split by prefix. Paths under the external storage
        // directory go back to newPictures and all others to pictures. For example, one URL plus
        // one local path give one entry each and current 6.
        if (requestCode == 333 && resultCode == 456) {

            ArrayList<String> datas = data.getStringArrayListExtra("mImageUrls");
            LogUtil.i("==- utils" + datas);
            if (datas != null) {
                pictures.clear();
                newPictures.clear();
                allPictures.clear();
                for (int i = 0; i < datas.size(); i++) {
                    if (datas.get(i).startsWith(
                            Environment.getExternalStorageDirectory().getPath())) {
                        newPictures.add(datas.get(i));
                    } else {
                        pictures.add(datas.get(i));
                    }
                }
                allPictures.addAll(pictures);
                allPictures.addAll(newPictures);
                // Hands the whole rebuilt list to the adapter.
                mAdapter.addData(allPictures);
                current = 8 - allPictures.size();
                // Only the uploaded URLs are stored back into picurl locally; nothing is sent to
                // the server here.
                user.setPicurl(listToString(pictures));
                UserManager.getInstance().setUser(user);

            }


        }

    }

    /**
     * Joins with commas and no trailing comma: ["a","b","c"] gives "a,b,c", and a null or empty
     * list gives "".
     */
    private String listToString(List<String> pictures) {
        StringBuffer str = new StringBuffer();
        if (pictures != null && pictures.size() > 0) {
            for (int i = 0; i < pictures.size(); i++) {
                if (i == pictures.size() - 1) {
                    str.append(pictures.get(i));
                } else {
                    str.append(pictures.get(i) + ",");
                }
            }
        }
        return str.toString();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();  //周期
        // Marks the start of the "PictureScreen" page for Umeng analytics; onPause ends it with
        // the same name.
        MobclickAgent.onPageStart("PictureScreen"); //统计页面
        MobclickAgent.onResume(this);       //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();  //周期
        MobclickAgent.onPageEnd("PictureScreen");
        MobclickAgent.onPause(this);
    }
}
