/*
 * Screen for submitting background-verification proof: the user's school-or-company name plus up
 * to four pictures. A grid shows allPictures, which holds picture paths followed by the "add"
 * placeholder. Tapping the placeholder opens a chooser dialog whose camera and gallery callbacks
 * start other activities. onActivityResult compresses the returned images, appends them and lowers
 * the remaining-slot count current. Submitting compresses each list entry on a worker thread and
 * posts a multipart form upload, then reports the outcome to mhandler, which runs on the main
 * thread and closes the screen on success.
 */
package com.zennetra.jiangaihunlian.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennetra.jiangaihunlian.R;
import com.zennetra.jiangaihunlian.app.UserManager;
import com.zennetra.jiangaihunlian.utils.BitMapUtils;
import com.zennetra.jiangaihunlian.utils.DialogUtils;
import com.zennetra.jiangaihunlian.utils.LogUtil;
import com.zennetra.jiangaihunlian.utils.SettingUtils;
import com.zennetra.jiangaihunlian.utils.TextUtil;
import com.zennetra.jiangaihunlian.utils.httpClien;
import com.zennetra.jiangaihunlian.view.adapter.GradCalloffAdapter;
import com.zennetra.jiangaihunlian.view.adapter.PictureAdapter;
import com.zennetra.jiangaihunlian.view.appinfo.BApi;
import com.zennetra.jiangaihunlian.view.appinfo.Constants;
import com.zennetra.jiangaihunlian.view.base.BaseActivity;
import com.zennetra.jiangaihunlian.view.bean.User;
import com.zennetra.jiangaihunlian.view.bigimageactivity.ShowOtherPicturesActivity;
import com.zennetra.jiangaihunlian.widget.Dialog.ChosePictureDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ManualAuditActivity extends BaseActivity implements PictureAdapter.Holder.OnItemClickListener,
        ChosePictureDialog.OnCallBack{
    public static final int ADD_ITEM_CLICK = -1;
    /**
     * Entries are shown in grid order; the literal "add" is the placeholder cell, kept last and
     * re-appended after each change while the list has fewer than four entries.
     */
    private ArrayList<String> allPictures = new ArrayList<>();
    /**
     * Only fills the "at most N pictures" toast; the actual limit is tracked by current.
     */
    private int current_size = 4;
    private User user;
    private DialogUtils loadingDialog;
    private ChosePictureDialog dialog;
    private Uri photoUri;
    /**
     * Slots still free: passed to the photo picker as its maximum, lowered by each picture added,
     * and reset to 4 minus the kept count when the viewer returns.
     */
    private int current = 4;
    private GradCalloffAdapter mAdapter;
    private int inviteid;
    @Bind(R.id.title)TextView mTitle;
    @Bind(R.id.left_layout)FrameLayout mLeftLayout;
    @Bind(R.id.right_tv)TextView mRightTextView;
    @Bind(R.id.right_layout)FrameLayout mRightFragment;
    @Bind(R.id.name_text)TextView mNameText;
    @Bind(R.id.gridview)GridView mGrideView;
    @Bind(R.id.submit_btn)Button mSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_audit);
        TextUtil.setTitleColor(this);
        ButterKnife.bind(this);
        mTitle.setText("背景认证");
        mLeftLayout.setVisibility(View.VISIBLE);
        mRightTextView.setVisibility(View.VISIBLE);
        mRightTextView.setText("提交");
        mRightTextView.setTextColor(Color.parseColor("#ffd700"));
        mRightTextView.setTextSize(18);
        user = UserManager.getInstance().getUser();
        // With no stored name the label is cleared, and submission is refused later.
        if (!TextUtils.isEmpty(user.getSchoolandcompany())) {
            mNameText.setText(user.getSchoolandcompany());
        }else{
            mNameText.setText("");
        }
        loadingDialog = DialogUtils.getInstance(this);
        initGradView();
    }

    private void initGradView(){
        //背景图片;
        allPictures.add("add");
        // Every later change to allPictures is followed by addData or setData, which hands the
        // updated list to this adapter.
        mAdapter = new GradCalloffAdapter(this,allPictures);
        mGrideView.setAdapter(mAdapter);
        mGrideView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores taps on positions past the end of the list.
                if (allPictures.size() > position) {
                    if ("add".equals(allPictures.get(position) )){
                        dialog = new ChosePictureDialog(ManualAuditActivity.this, ManualAuditActivity.this);
                        dialog.getWindow().setGravity(Gravity.BOTTOM);
                        dialog.show();
                    }else{
                        Intent intent = new Intent(ManualAuditActivity.this, ShowOtherPicturesActivity.class);
                        // The viewer receives the whole list and the tapped index; request code
                        // 333 is matched in onActivityResult, which expects result 456 with the
                        // list of pictures still kept.
                        intent.putStringArrayListExtra("pictures", allPictures);
                        intent.putExtra("selection", position);
                        intent.putExtra("activity", "ManualAuditActivity");
                        intent.putExtra("local",false);
                        startActivityForResult(intent, 333);
                    }
                }
            }
        });

    }

    @OnClick(R.id.left_layout)
    public void onLeftLayoutClick(){
        finish();
    }

    @OnClick(R.id.right_layout)
    public void onSubmitClcik(){
        // Nothing happens at all when stuorwork is unset; no toast is shown in that case.
        if (user.getStuorwork() != null) {
            if (TextUtils.isEmpty(user.getSchoolandcompany())) {
                Toast.makeText(this, "请填写你的公司", Toast.LENGTH_SHORT).show();
                return;
            }
            String name = user.getSchoolandcompany();
            // The placeholder is always last, so "add" at index 0 means no real picture has been
            // added yet.
            if (allPictures.size() == 0 || "add".equals(allPictures.get(0))) {
                Toast.makeText(this, "请上传凭证", Toast.LENGTH_SHORT).show();
                return;
            } else {
                // Disabling the right layout blocks repeat submissions until the worker thread
                // re-enables it.
                mRightFragment.setClickable(false);
                loadingDialog.show();
                updataPic(name);
            }
        }
    }

    public void updataPic(final String name) {
        // The network call and compression run off the main thread; results reach the UI only
        // through mhandler.
        new Thread(new Runnable() {
            public void run() {
                // 1. 创建一个Looper
                Looper.prepare();
                // 2. 将请求参数保存到Map集合去
                Map<String, String> map = new HashMap<>();
                map.put("mobile", user.getMobile());
                map.put("name",name);
                ArrayList<String> compressedPaths = new ArrayList<>();
                for(String path : allPictures){
                    // Each compressed copy gets a timestamp name down to the millisecond and is
                    // compressed with quality argument 50.
                    SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddhhmmssSS");
                    String filename = timeStampFormat.format(new Date());
                    File file = BitMapUtils.compressFile(path,filename,50);
                    if(file != null){
                        compressedPaths.add(file.getPath());
                    }
                }
                // If every compression failed, no request is made and the "image too large" toast
                // is shown instead; the screen is usable again.
                if (compressedPaths.size() == 0){
                    if(loadingDialog != null)
                        loadingDialog.dismiss();
                    mRightFragment.setClickable(true);
                    mhandler.sendEmptyMessage(3);
                }else{
                    // The returned string is parsed below as JSON with an integer "status" and a
                    // string "msg".
                    String res = httpClien.formUpload(Constants.BASE_URL +
                                    "rest/verification/examine/background",
                            map, compressedPaths, "file");
                    LogUtil.i("==- res" + res);
                    // The dialog is dismissed and the button re-enabled before parsing, so a
                    // response that is not valid JSON still unlocks the screen; it is only logged
                    // and no toast appears.
                    try {
                        if(loadingDialog != null)
                            loadingDialog.dismiss();
                        mRightFragment.setClickable(true);
                        JSONObject job = new JSONObject(res);
                        int status = job.getInt("status");
                        String msg = job.getString("msg");
                        if (status == 200) {
                            mhandler.sendEmptyMessage(1);
                        } else {
                            mhandler.sendEmptyMessage(2);
                        }
                    } catch (Exception e) {
                        LogUtil.i("==- res-" + e.toString());
                    }
                }
            }
        }).start();
    }

    /**
     * Created in a field initializer while the activity is built on the main thread, so this
     * Handler uses the main Looper and its toasts and finish() run on the UI thread. Codes: 1
     * means status 200, 2 any other status, and 3 means no picture could be compressed.
     */
    Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:// 提交成功
                    // On success, saveCX(1) stores a 1 and the list is reset to only the
                    // placeholder before the screen closes.
                    SettingUtils.getInstance().saveCX(1);
                     allPictures.clear();
                        allPictures.add("add");
                    mAdapter.setData(allPictures);
                    finish();
                    break;
                case 2:// 提交失败
                    Toast.makeText(ManualAuditActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(ManualAuditActivity.this, "上传图片太大", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Required by PictureAdapter.Holder.OnItemClickListener; the grid's taps are handled by the
     * listener set in initGradView instead.
     */
    @Override
    public void onItemClick(int id) {

    }

    @Override
    public void onRemove(int id) {

    }

    @Override
    public void onTakePictureClick() {
        // Example: after four pictures current is 0, so this only shows the limit toast.
        if (current > 0) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                try {
                    // The target file path is kept in photoUri so that request code 2 in
                    // onActivityResult can read the captured image from it.
                    String rootPath = Constants.path + "/upPicture/TackPcture/";
                    SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddHHmmssSS");
                    String filename = timeStampFormat.format(new Date());
                    File dir = new File(rootPath);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    File outputFile = new File(rootPath, filename + ".jpg");
                    photoUri = Uri.fromFile(outputFile);
                    Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    imageCaptureIntent.putExtra("orientation", 0);
                    imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    startActivityForResult(imageCaptureIntent, 2);
                } catch (Exception e) {
                    Toast.makeText(this, "手机相机未授权", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Toast.makeText(this, String.format("最多显示%1$s张图片", current_size), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFromPhotoClick() {
        if (current > 0) {
            Intent intent = new Intent(this, PhotoListActivity.class);
            // The picker is capped at current, so it cannot return more pictures than there are
            // free slots; flag_activity 1002 is passed along to PhotoListActivity.
            intent.putExtra("canCheckedCount", current);
            intent.putExtra("flag_activity",1002);
            startActivityForResult(intent, 1);
        } else {
            Toast.makeText(this, String.format("最多显示%1$s张图片", current_size), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes the chooser dialog once any started activity returns.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (requestCode == 1 && PhotoListActivity.RESULT_PICTURES == resultCode) {
            ArrayList<String> list = data.getStringArrayListExtra("newPics");
            // Example: starting from ["add"] with current 4, picking three images that all
            // compress gives [p1, p2, p3, "add"] and current 1; one more pick gives four paths, no
            // placeholder, and current 0.
            if (list.size() > 0) {
                ArrayList<String> compressedPaths =new ArrayList<>();
                for(String path : list){
                    SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddhhmmssSS");
                    String filename = timeStampFormat.format(new Date());
                    File file = BitMapUtils.compressFile(path,filename,BitMapUtils.getCromNun());
                    if(file != null){
                        compressedPaths.add(file.getPath());
                    }
                }
                // New pictures are appended only while the placeholder exists; once four pictures
                // fill the list, any further results are ignored.
                if (allPictures.contains("add")) {
                    allPictures.remove("add");
                    allPictures.addAll(compressedPaths);
                    if (allPictures.size() < 4) {
                        allPictures.add("add");
                    }
                    mAdapter.addData(allPictures);
                    // Only the images that compressed successfully use up slots.
                    current = current - compressedPaths.size();
                }
            }
        }
        // resultCode is not checked here. A cancelled capture leaves the target file empty or
        // absent, and File.length() returns 0 in both cases, so such a result adds nothing.
        if(requestCode == 2 && photoUri != null){
            File f_take = new File(photoUri.getPath());
            if (f_take.length() == 0) {
                return;
            }
                SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddhhmmss");
                String filename = timeStampFormat.format(new Date());
                // If compression returns null, the uncompressed camera file is added instead, so a
                // capture still counts.
                File file = BitMapUtils.compressFile(photoUri.getPath(),filename,BitMapUtils.getCromNun());
                if(file != null){
                    if (allPictures.contains("add")) {
                        allPictures.remove("add");
                        allPictures.add(file.getPath());
                        if (allPictures.size() < 4) {
                            allPictures.add("add");
                        }
                        mAdapter.addData(allPictures);
                        current = current - 1;
                    }
                }else{
                    if (allPictures.contains("add")) {
                        allPictures.remove("add");
                        allPictures.add(photoUri.getPath());
                        if (allPictures.size() < 4) {
                            allPictures.add("add");
                        }
                        mAdapter.addData(allPictures);
                        current = current - 1;
                    }
                }
        }
        // 456 means the viewer returned the pictures still kept; they replace the whole list.
        if (requestCode == 333 && resultCode == 456) {
            ArrayList<String> datas = data.getStringArrayListExtra("mImageUrls");
            LogUtil.i("==- utils" + datas );
            if (datas != null) {
                allPictures.clear();
                allPictures.addAll(datas);
                if (allPictures.size() < 4) {
                    allPictures.add("add");
                }
                mAdapter.addData(allPictures);
                // Example: if the viewer returns two paths, the list becomes [a, b, "add"] and
                // current becomes 2.
                current = 4 - datas.size();
            }
        }
    }

    public void addPics(){
    }
    @Override
    public void onResume() {

        super.onResume();
        // Page timing for analytics under "CalloffScreen"; onPageStart here is paired with
        // onPageEnd in onPause.
        MobclickAgent.onPageStart("CalloffScreen");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {

        super.onPause();
        MobclickAgent.onPageEnd("CalloffScreen");
        MobclickAgent.onPause(this);
    }

    /**
     * Response callback for a BApi request. Both the failure and success paths re-enable mSubmit
     * and dismiss the loading dialog before doing anything else.
     */
    class identity_comorsch implements BApi.BApiResponse{
        @Override
        public void onStart() {

        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {

        }

        @Override
        public void onFailure(HttpException exception, String message) {
            mSubmit.setClickable(true);
            loadingDialog.dismiss();

            Toast.makeText(ManualAuditActivity.this, "网络不佳", Toast.LENGTH_SHORT).show();
            LogUtil.i("==- success ---");
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            LogUtil.i("==- success  --"+ responseInfo.result);
            try{
                mSubmit.setClickable(true);
                loadingDialog.dismiss();

                JSONObject job = new JSONObject(responseInfo.result);
                int status = job.getInt("status");

                // A status of 200 stores 0 via saveCX, opens PictureActivity with a show_str
                // extra, shows a success toast and finishes; any other status only logs the
                // response.
                if(status == 200){
                    SettingUtils.getInstance().saveCX(0);
                    Intent intent = new Intent(ManualAuditActivity.this,PictureActivity.class);
                    intent.putExtra("show_str","show_str");
                    startActivity(intent);
                    Toast.makeText(ManualAuditActivity.this, "提交成功!", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }catch (Exception e){
                // A body that is not JSON, or has no integer status, only logs the exception; the
                // dialog has already been dismissed by then.
                LogUtil.i("==- exception" + e.toString());
            }
        }
    }
}
