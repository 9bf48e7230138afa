/*
 * Screen for cancelling a date: the user enters a reason of at most 200 characters, may attach up
 * to five pictures, and submits both with the invite id. allPictures holds the chosen paths
 * followed by a trailing "add" marker, which the grid shows as its add tile. Every insertion path
 * removes that marker, appends, and re-adds it so it stays last, and current counts the slots
 * still free. ChosePictureDialog callbacks start the camera (request 2) or PhotoListActivity
 * (request 1), the picture viewer uses request 333, and onActivityResult merges each result.
 * submit strips the marker before uploading, and the refuse_doRefuse callbacks restore it.
 */
package com.zennetra.jiangaihunlian.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennetra.jiangaihunlian.R;
import com.zennetra.jiangaihunlian.utils.DialogUtils;
import com.zennetra.jiangaihunlian.utils.LogUtil;
import com.zennetra.jiangaihunlian.utils.TextUtil;
import com.zennetra.jiangaihunlian.view.adapter.GradCalloffAdapter;
import com.zennetra.jiangaihunlian.view.adapter.PictureAdapter;
import com.zennetra.jiangaihunlian.view.appinfo.BApi;
import com.zennetra.jiangaihunlian.view.appinfo.Constants;
import com.zennetra.jiangaihunlian.view.base.BaseActivity;
import com.zennetra.jiangaihunlian.view.bigimageactivity.ShowOtherPicturesActivity;
import com.zennetra.jiangaihunlian.widget.Dialog.ChosePictureDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class CalloffActivity extends BaseActivity implements PictureAdapter.Holder.OnItemClickListener, ChosePictureDialog.OnCallBack {

    @Bind(R.id.title) TextView mTitle ;
    @Bind(R.id.left_layout) FrameLayout mLeftLayout;
    @Bind(R.id.gridview) GridView mGrideView;
    @Bind(R.id.submit_btn) Button submit_btn;
    @Bind(R.id.et_contect) EditText et_contect ;
    /**
     * The same list instance is handed to the adapter in its constructor and in every addData
     * call, so the list and the grid are kept in step by hand.
     */
    private ArrayList<String> allPictures=new ArrayList<String>();
    private GradCalloffAdapter mAdapter;
    /**
     * Read only to build the limit message; the real count of free slots is current.
     */
    private int current_size = 5;
    /**
     * Free picture slots, starting at 5; for example, picking 3 gallery images leaves 2, and after
     * that the gallery picker is told it may check at most 2.
     */
    private int current=5;
    private ChosePictureDialog dialog;
    /**
     * Defaults to 0 when the launching intent has no "inviteid" extra.
     */
    private int inviteid;
    /**
     * Target file for the camera; kept in a field because onActivityResult has to read the path
     * once the capture returns.
     */
    private Uri photoUri;
    private DialogUtils loadingDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calloff);
        TextUtil.setTitleColor(this);
        ButterKnife.bind(this);
        mTitle.setText("取消约会");
        mLeftLayout.setVisibility(View.VISIBLE);
        inviteid=getIntent().getIntExtra("inviteid",0);
        et_contect.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        loadingDialog=DialogUtils.getInstance(this);
        initGradView();
    }

    private void initGradView() {
        // The marker is the grid's add tile and is never uploaded.
        allPictures.add("add");
        mAdapter=new GradCalloffAdapter(this,allPictures);
        mGrideView.setAdapter(mAdapter);
       mGrideView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
           @Override
           public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               // The add tile is always the last position; with two pictures the list size is 3,
               // so position 2 opens the chooser and positions 0 and 1 open the viewer.
               if (position == allPictures.size()-1) {
                   // current below 1 means five pictures are already attached.
                   if (current<1) {
                   Toast.makeText(CalloffActivity.this,"最多不超过5张",Toast.LENGTH_SHORT).show();
                   } else {
                       dialog = new ChosePictureDialog(CalloffActivity.this, CalloffActivity.this);
                       dialog.getWindow().setGravity(Gravity.BOTTOM);
                       dialog.show();
                   }
               } else {
                   // The viewer may return an edited list with result code 456, which
                   // onActivityResult handles under request 333.
                   Intent intent = new Intent(CalloffActivity.this, ShowOtherPicturesActivity.class);
                   intent.putStringArrayListExtra("pictures", allPictures);
                   intent.putExtra("selection", position);
                   intent.putExtra("activity", "CalloffActivity");
                   intent.putExtra("local", false);
                   startActivityForResult(intent, 333);
               }
           }
       });
    }

    @OnClick(R.id.left_layout)
    public void onLeftLayoutClick() {
        finish();
    }
    @OnClick(R.id.submit_btn)
    public void submit(){
        // Trimming makes a reason made only of spaces count as empty.
        String reason = et_contect.getText().toString().trim();
        if (TextUtils.isEmpty(reason)) {
            Toast.makeText(this,"请填写取消约会原因",Toast.LENGTH_SHORT).show();
            return;
        }else {
            LogUtil.i("==- invitei::" + reason+"::"+inviteid+":::"+allPictures.size());
            // The marker is removed so only real paths reach the upload; both response callbacks
            // add it back.
            if (allPictures.contains("add")) {
                allPictures.remove("add");
            }
            for (int i=0;i<allPictures.size();i++) {
                LogUtil.i("==- invitei::" + allPictures.get(i));
            }
            // Both callbacks enable the button again and close the loading dialog.
            submit_btn.setClickable(false);
            loadingDialog.show();
            // allPictures itself is passed, and the invite id is turned into a String by
            // concatenation.
            BApi.sharedAPI().refuse_doRefuse(this,reason,""+inviteid,allPictures,new refuse_doRefuse());
        }
    }

    public void addPics() {

    }
    /**
     * Left empty; taps on this screen's grid are handled by the listener set in initGradView.
     */
    @Override
    public void onItemClick(int id) {

    }

    @Override
    public void onRemove(int id) {

    }

    /**
     * Nothing happens when external storage is not mounted, and the chooser dialog stays open.
     */
    @Override
    public void onTakePictureClick() {
        if (current>0) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String rootPath = Constants.path+ "/upPicture/TackPcture/";
                // The timestamp runs down to hundredths of a second, so each capture gets its own
                // file name under the capture folder.
                SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddHHmmssSS");
                String filename = timeStampFormat.format(new Date());

                //通过File对象为指定的路径创建文件夹
                File dir=new File(rootPath);
                if(!dir.exists()){
                    dir.mkdirs();
                }
                File outputFile = new File(rootPath, filename + ".jpg");
                // With EXTRA_OUTPUT set, the camera writes to this file instead of returning the
                // image in the result intent.
                photoUri = Uri.fromFile(outputFile);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra("orientation", 0);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(intent, 2);
            }
        } else {
            Toast.makeText(this,String.format("最多显示%1$s张图片",current_size),Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFromPhotoClick() {
        if (current>0) {
            // The picker's limit is the number of free slots, so a user who already has 4 pictures
            // can check only 1 more.
            Intent intent = new Intent(this, PhotoListActivity.class);
            // 最多可选张数
            intent.putExtra("canCheckedCount", current);
            intent.putExtra("flag_activity", CheckPictureActivity.FLAG_ACTIVITY_PICTURE);
            startActivityForResult(intent, 1);
        } else {
            Toast.makeText(this,String.format("最多显示%1$s张图片",current_size),Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chooser is closed whichever flow has just returned.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (requestCode == 1 && PhotoListActivity.RESULT_PICTURES == resultCode) {
            ArrayList<String> newPics= data.getStringArrayListExtra("newPics");
            LogUtil.i("==- utils 相册" + newPics);
            // New paths are merged only when the marker is present; they go before it, and current
            // drops by the count, for example from 5 to 2 after 3 picks.
            if (newPics.size()>0&&allPictures.contains("add")) {
                allPictures.remove("add");
                allPictures.addAll(newPics);
                allPictures.add("add");
                mAdapter.addData(allPictures);
                current -= newPics.size();
            }
        }

        // The result code is not checked; a cancelled capture leaves the file empty or absent, and
        // File.length returns 0 in both cases, so the early return covers it.
        if (requestCode == 2 && photoUri != null) {
            final File f_take = new File(photoUri.getPath());
            // 没有拍到照片时文件为空
            if (f_take.length() == 0) {
                return;
            }
            LogUtil.i("==- utils 相册"+photoUri.getPath());
            if (allPictures.contains("add")) {
                allPictures.remove("add");
                allPictures.add(photoUri.getPath());
                allPictures.add("add");
                mAdapter.addData(allPictures);
                current--;
            }
        }
        // The viewer sends back the full list without the marker, so current is recomputed from
        // its size; 4 returned paths leave 1 free slot.
        if (requestCode==333&&resultCode==456) {
            ArrayList<String> imageUrls= data.getStringArrayListExtra("mImageUrls");
            LogUtil.i("==- utils"+imageUrls);
            if (imageUrls!=null){
                allPictures.clear();
                allPictures.addAll(imageUrls);
                allPictures.add("add");
                mAdapter.addData(allPictures);
                current=5-imageUrls.size();
            }

        }
    }


    /**
     * Inner class so the callbacks can reach the button, the dialog, the list and the adapter
     * directly.
     */
    class refuse_doRefuse implements BApi.BApiResponse {

        @Override
        public void onStart() {

        }

        @Override
        public void onLoading(long count, long current, boolean isUploading) {

        }

        @Override
        public void onFailure(HttpException error, String msg) {
            // The button is enabled again and the marker removed in submit is restored, so the
            // same pictures can be sent again.
            submit_btn.setClickable(true);
            loadingDialog.dismiss();
            allPictures.add("add");
            mAdapter.addData(allPictures);

            Toast.makeText(CalloffActivity.this,"提交失败",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            LogUtil.i("==- success" + responseInfo.result);

            try {
                submit_btn.setClickable(true);
                loadingDialog.dismiss();
                // The pictures and the slot count are reset before the body is parsed, so a
                // response without status 200 still clears them; the typed reason is kept.
                allPictures.clear();
                allPictures.add("add");
                mAdapter.addData(allPictures);
                current=5;
                JSONObject msgJson = new JSONObject(responseInfo.result);

                // A missing key or a body that is not JSON throws into the catch block, which
                // shows the failure toast after the button and dialog have already been restored.
                int status = msgJson.getInt("status");

                String msg = msgJson.getString("msg");

                // Status 200 means the request was accepted; any other status shows the server's
                // own msg text.
                if (status == 200) {
                    Toast.makeText(CalloffActivity.this,"收到您的请求，约会助手帮您去取消。",Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(CalloffActivity.this,msg,Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                Toast.makeText(CalloffActivity.this,"提交失败",Toast.LENGTH_SHORT).show();
            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onPause, so each visit is recorded as one page
        // view.
        MobclickAgent.onPageStart("CalloffScreen"); //统计页面
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CalloffScreen");
        MobclickAgent.onPause(this);
    }
}
