/*
 * Runs a block-and-report screen: the user types a reason of up to 200 characters, attaches up to
 * five pictures and submits them against the account given in the 'reMibile' extra. While idle,
 * the grid's list allPictures ends with the sentinel "add" tile. Tapping that tile opens
 * ChosePictureDialog, whose callbacks launch the camera or PhotoListActivity. onActivityResult
 * then inserts the returned paths before the sentinel and lowers the free-slot counter current.
 * submit strips the sentinel and uploads through BApi. The refuse_complaint callback restores the
 * grid and, on a parsed reply, blacklists the account in the chat client and closes the screen.
 */
package com.zennetra.jiangaihunlian.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import com.hyphenate.chat.EMClient;
import com.zennetra.jiangaihunlian.R;
import com.zennetra.jiangaihunlian.app.UserManager;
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
import java.util.List;

import org.json.JSONObject;

/**
 * Implements the picture-holder listener, whose methods are empty here, and
 * ChosePictureDialog.OnCallBack for the camera and album choices.
 */
public class ReportActivity extends BaseActivity implements PictureAdapter.Holder.OnItemClickListener, ChosePictureDialog.OnCallBack {

    @Bind(R.id.gridview)
    GridView mGrideView;
    @Bind(R.id.left_layout)
    FrameLayout mLeftLayout;
    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.submit_btn)
    Button submit_btn;
    @Bind(R.id.et_contect)
    EditText et_contect;
    @Bind(R.id.tv_num)
    TextView tv_num;
    private ChosePictureDialog dialog;
    private DialogUtils loadingDialog;
    private GradCalloffAdapter mAdapter;
    private String reMibile;
    /**
     * Picture paths shown in the grid, with "add" as the last entry for the add tile; the adapter
     * is handed this same list object.
     */
    private ArrayList<String> allPictures = new ArrayList<>();
    /**
     * current_size is the cap and current the free slots: 5 at start, 3 after picking two album
     * photos, and back to 5 after a successful submit.
     */
    private int current_size = 5;//总显示图片数
    private int current = 5;
    /**
     * Target file of the pending camera capture, kept from onTakePictureClick until
     * onActivityResult reads it for request code 2.
     */
    private Uri photoUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        TextUtil.setTitleColor(this);
        // Has to come before every use of the bound fields below, which stay null until this runs.
        ButterKnife.bind(this);
        mTitle.setText("拉黑举报");
        mLeftLayout.setVisibility(View.VISIBLE);

        // Read once; if it is empty or missing, submit sends nothing.
        reMibile = getIntent().getStringExtra("reMibile");
        et_contect.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});//限制输入长度
        loadingDialog = DialogUtils.getInstance(this);
        initGradView();

        et_contect.addTextChangedListener(watcher);
    }


    private void initGradView() {
        // Seeds the list with the sentinel only, so the grid first shows just the add tile at
        // position 0.
        allPictures.add("add");
        mAdapter = new GradCalloffAdapter(this, allPictures);
        mGrideView.setAdapter(mAdapter);

        mGrideView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.i("==- po" + allPictures.size());
                // The last position is the sentinel tile: with [p1, p2, add], position 2 opens the
                // chooser and positions 0–1 open the viewer.
                if (position == allPictures.size() - 1) {
                    // current below 1 means all five slots are taken.
                    if (current < 1) {
                        Toast.makeText(ReportActivity.this, "最多不超过5张", Toast.LENGTH_SHORT).show();
                    } else {
                        dialog = new ChosePictureDialog(ReportActivity.this, ReportActivity.this);
                        dialog.getWindow().setGravity(Gravity.BOTTOM); //此处可以设置dialog显示的位置
                        dialog.show(); //显示对话框
                    }
                } else {
                    // The whole list, sentinel included, is passed; a 456 result for request 333
                    // is handled in onActivityResult.
                    Intent intent = new Intent(ReportActivity.this, ShowOtherPicturesActivity.class);
                    intent.putStringArrayListExtra("pictures", allPictures);
                    intent.putExtra("selection", position);
                    intent.putExtra("activity", "ReportActivity");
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
    public void submit() {
        // Without a target account nothing is sent and the button stays enabled.
        if (!TextUtils.isEmpty(reMibile)) {
            String contect = et_contect.getText().toString().trim();
            // The sentinel is removed so only real paths are uploaded; both response callbacks put
            // it back.
            if (allPictures.contains("add")) {
                allPictures.remove("add");
            }
            // Stays disabled until a response arrives, so a second tap cannot start another
            // upload.
            submit_btn.setClickable(false);
            loadingDialog.show();
            // Sends the reason, the user's own mobile from UserManager, the target and the
            // allPictures list itself.
            BApi.sharedAPI().refuse_complaint(this, contect, UserManager.getInstance().getUser().getMobile(), reMibile, allPictures
                    , new refuse_complaint());
        }
    }

    @Override
    public void onTakePictureClick() {
        //拍照
        if (current > 0) {
            // Without mounted external storage the tap does nothing and shows no message.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                String rootPath = Constants.path + "/upPicture/TackPcture/";
                // Names each capture by the current time down to milliseconds, so repeated shots
                // get separate files.
                SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddHHmmssSS");
                String filename = timeStampFormat.format(new Date());

                File dir = new File(rootPath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                File outputFile = new File(rootPath, filename + ".jpg");
                // Kept in the field because the camera writes to this file and the result intent
                // is not read for the path.
                photoUri = Uri.fromFile(outputFile);

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra("orientation", 0);
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        photoUri);
                startActivityForResult(intent, 2);
            }
        } else {
            Toast.makeText(this, String.format("最多显示%1$s张图片", current_size), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFromPhotoClick() {
        if (current > 0) {
            Intent intent = new Intent(this, PhotoListActivity.class);
            // Lets the picker limit its selection to the free slots, e.g. 3 after two pictures.
            intent.putExtra("canCheckedCount", current);//剩余
            intent.putExtra("flag_activity", 1002);
            startActivityForResult(intent, 1);
        } else {
            Toast.makeText(this, String.format("最多显示%1$s张图片", current_size), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chooser dialog is closed on any result, including cancels.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        // Album result: the new paths go before the sentinel and current drops by their count, so
        // two paths with current 5 give [p1, p2, add] and 3.
        if (requestCode == 1 && PhotoListActivity.RESULT_PICTURES == resultCode) {
            ArrayList<String> list = data.getStringArrayListExtra("newPics");
            LogUtil.i("==- utils 相册" + list);
            if (list.size() > 0) {
                // Applied only while the sentinel is present, which is not the case during an
                // upload.
                if (allPictures.contains("add")) {
                    allPictures.remove("add");
                    allPictures.addAll(list);
                    allPictures.add("add");
                    mAdapter.addData(allPictures);
                    current = current - list.size();
                }
            }
        }

        // The result code is not checked; a cancelled capture is caught by the length test
        // instead, since File.length() returns 0 for a missing or empty file.
        if (requestCode == 2 && photoUri != null) {
            File f_take = new File(photoUri.getPath());
            if (f_take.length() == 0) return;
            List<String> list = new ArrayList<>();
            list.add(photoUri.getPath());
            if (allPictures.contains("add")) {
                LogUtil.i("==- utils 拍照 2");
                allPictures.remove("add");
                allPictures.add(photoUri.getPath());
                allPictures.add("add");
                mAdapter.addData(allPictures);
                current--;
            }
            LogUtil.i("==- utils 拍照 3");
        }

        // Viewer result: the returned list replaces the pictures and the free slots are recounted
        // from the cap, so one path gives [p1, add] and current 5 - 1 = 4.
        if (requestCode == 333 && resultCode == 456) {
            ArrayList<String> datas = data.getStringArrayListExtra("mImageUrls");
            LogUtil.i("==- utils" + datas);
            if (datas != null) {
                allPictures.clear();
                allPictures.addAll(datas);
                allPictures.add("add");
                mAdapter.addData(allPictures);
                current = current_size - datas.size();
            }
        }
    }


    public void addPics() {

    }

    @Override
    public void onItemClick(int id) {

    }

    @Override
    public void onRemove(int id) {

    }

    /**
     * Response handler for the complaint upload; both outcomes re-enable submit, hide the loading
     * dialog and re-append the sentinel that submit removed.
     */
    class refuse_complaint implements BApi.BApiResponse {

        @Override
        public void onStart() {

        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {

        }

        @Override
        public void onFailure(HttpException error, String msg) {
            LogUtil.i("==- success --- " + msg);
            submit_btn.setClickable(true);
            loadingDialog.dismiss();
            // Restores the add tile while keeping the pictures, so a retry sends the same
            // attachments.
            allPictures.add("add");
            mAdapter.addData(allPictures);
            Toast.makeText(ReportActivity.this, "网络不佳", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            LogUtil.i("==- success" + responseInfo.result);
            try {
                submit_btn.setClickable(true);
                loadingDialog.dismiss();
                // The grid is reset before parsing, so even a reply that fails to parse leaves an
                // empty picture list with all five slots free.
                allPictures.clear();
                allPictures.add("add");
                mAdapter.addData(allPictures);
                current = current_size;

                JSONObject response = new JSONObject(responseInfo.result);
                int status = response.getInt("status");
                String msg = response.getString("msg");
                // The status only picks the toast text; blacklisting and closing below happen for
                // any parsed reply.
                if (status == 200) {
                    EMClient.getInstance().contactManager().addUserToBlackList(reMibile, false);
                    Toast.makeText(ReportActivity.this, "举报成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ReportActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
                EMClient.getInstance().contactManager().addUserToBlackList(reMibile, false);
                finish();
            } catch (Exception e) {
                Toast.makeText(ReportActivity.this, "举报失败", Toast.LENGTH_SHORT).show();
                LogUtil.i("==- exception" + e.toString());
            }
        }
    }

    //监听文本输入数量
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Shows the current length against the 200 limit set by the InputFilter in onCreate,
            // e.g. 37/200.
            if (s.length() < 300)
                tv_num.setText(s.length() + "/200");
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Page analytics are paired here and in onPause under the same page name.
        MobclickAgent.onPageStart("PeportScreen"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PeportScreen");
        MobclickAgent.onPause(this);
    }
}
