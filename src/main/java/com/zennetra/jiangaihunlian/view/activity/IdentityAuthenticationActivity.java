/*
 * Collects a name, an 18-character ID number and up to two camera photos, then uploads them and
 * stores a review state through SettingUtils.saveSHF. onAddOne and onAddTwo set num_add and call
 * onTakePictureClick, which saves the target file in photoUri before starting the camera.
 * onActivityResult reads that file back, compresses it, and stores the resulting path in
 * allPictures_one or allPictures_two, updating the preview and the is_add flags. Tapping the right
 * layout validates the input and calls togoNet, which leaves the right layout unclickable and the
 * loading dialog shown until a sendIDcard callback restores them.
 */
package com.zennetra.jiangaihunlian.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zennetra.jiangaihunlian.R;
import com.zennetra.jiangaihunlian.app.UserManager;
import com.zennetra.jiangaihunlian.utils.BitMapUtils;
import com.zennetra.jiangaihunlian.utils.DialogUtils;
import com.zennetra.jiangaihunlian.utils.LogUtil;
import com.zennetra.jiangaihunlian.utils.SettingUtils;
import com.zennetra.jiangaihunlian.utils.TextUtil;
import com.zennetra.jiangaihunlian.view.appinfo.BApi;
import com.zennetra.jiangaihunlian.view.appinfo.Constants;
import com.zennetra.jiangaihunlian.view.base.BaseActivity;
import com.zennetra.jiangaihunlian.view.bigimageactivity.ShowOtherPicturesActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class IdentityAuthenticationActivity extends BaseActivity {

    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.left_layout)
    FrameLayout mLeftLayout;
    @Bind(R.id.right_tv)
    TextView mRightTextView;
    @Bind(R.id.right_layout)
    FrameLayout mRightFragment;
    @Bind(R.id.name_edt)
    EditText mName;
    @Bind(R.id.card_number_edt)
    EditText mCardNumber;
    @Bind(R.id.img_add_one)
    ImageView img_add_one;
    @Bind(R.id.img_add_two)
    ImageView img_add_two;
    @Bind(R.id.img_show_one)
    ImageView img_show_one;
    @Bind(R.id.img_show_two)
    ImageView img_show_two;
    @Bind(R.id.start_authentication_btn)
    Button mAuthenticatin;
    private DialogUtils loadingDialog;
    /**
     * Shared by onTakePictureClick, which sets it before launching the camera, and
     * onActivityResult, which reads the captured file from it.
     */
    private Uri photoUri;
    private String path_choose_photo;

    /**
     * Holds the path of the front photo. togoNet sends index 0, and the list is emptied on a
     * retake or by a viewer result of 456.
     */
    private ArrayList<String> allPictures_one = new ArrayList<>();
    private ArrayList<String> allPictures_two = new ArrayList<>();

    /**
     * Reused by both img_show methods, each of which clears it before filling it.
     */
    ArrayList<String> allPictures_show = new ArrayList<>();
    /**
     * Selects the slot for the next camera result: 1 for slot one, 2 for slot two. Any other
     * value, including the initial 0, makes onActivityResult ignore the photo.
     */
    int num_add;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity_authentication);
        TextUtil.setTitleColor(this);
        // Must follow setContentView, because binding looks the views up in the inflated layout
        // and the fields stay null until it runs.
        ButterKnife.bind(this);
        mTitle.setText("身份认证");
        mLeftLayout.setVisibility(View.VISIBLE);
        mRightTextView.setVisibility(View.VISIBLE);
        mRightTextView.setText("提交");
        mRightTextView.setTextColor(Color.parseColor("#ffd700"));
        mRightTextView.setTextSize(18);
        // The filter rejects input past 18 characters, so only shorter numbers reach the length
        // check on submit.
        mCardNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        // The dialog is fetched once here and shown or dismissed around the upload.
        loadingDialog=DialogUtils.getInstance(this);
    }

    @OnClick(R.id.left_layout)
    public void onLeftLayoutClick()
    {
        finish();
    }

    /**
     * 上传身份认证相关信息
     */
    @OnClick(R.id.right_layout)
    public void onRightLayoutClick()
    {
        String name=mName.getText().toString().trim();
        String number=mCardNumber.getText().toString().trim();
        if(TextUtils.isEmpty(name))
        {
            Toast.makeText(this,"姓名不能为空!",Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(number)){
            Toast.makeText(this,"身份证号不能为空!",Toast.LENGTH_SHORT).show();
        }else if(number.length()!=18){
            Toast.makeText(this,"身份证号长度为18!",Toast.LENGTH_SHORT).show();
        }else if(allPictures_one.size()<1){
            Toast.makeText(this,"请上传本人正面清晰照!",Toast.LENGTH_SHORT).show();
        }
        else {
            // Disabling the right layout before the request blocks a second submission. Both
            // sendIDcard callbacks make it clickable again and dismiss the dialog.
            mRightFragment.setClickable(false);
            loadingDialog.show();
            togoNet(name, number);
        }
    }
    /**
     * Expects allPictures_one to be non-empty and the submit area already disabled. The current
     * user's mobile number is sent with each request.
     */
    public void togoNet(String name,String number)
    {
        // The first slot-one path is sent; the size check in onRightLayoutClick guarantees it
        // exists. The hand-held photo of slot two goes with it when one was taken.
        if (allPictures_two.isEmpty()) {
            BApi.sharedAPI().sendIDcardbackgroud(this, UserManager.getInstance().getUser().getMobile(), name, number, allPictures_one.get(0), new sendIDcard());
        } else {
            BApi.sharedAPI().sendIDcard(this, UserManager.getInstance().getUser().getMobile(), name, number, allPictures_one.get(0), allPictures_two.get(0), new sendIDcard());
        }
    }
    @OnClick(R.id.img_add_one)
    public void onAddOne(){
        // Both branches start the camera for slot one. Setting num_add after the launch still
        // works, because the result arrives later in onActivityResult.
        if (!is_add_oneImg){
            onTakePictureClick();
            num_add=1;
        }else {
            onTakePictureClick();
            num_add=1;
        }
    }
@OnClick(R.id.img_add_two)
public void onAddTwo(){
    // An empty slot opens the camera. A filled slot opens the viewer under request 333, whose
    // result codes can empty the slot.
    if (!is_add_twoImg){
        onTakePictureClick();
        num_add=2;
    }else {
        Intent intent=new Intent(IdentityAuthenticationActivity.this,ShowOtherPicturesActivity.class);
        intent.putStringArrayListExtra("pictures",allPictures_two);
        intent.putExtra("selection",0);
        intent.putExtra("activity","IdentityAuthenticationActivity_two");
        intent.putExtra("local",false);
        startActivityForResult(intent, 333);
    }
}
/**
 * Opens the viewer in local mode with a one-item list and asks for no result.
 */
public void img_show_one(){
       allPictures_show.clear();
       allPictures_show.add("ab");
        Intent intent=new Intent(IdentityAuthenticationActivity.this,ShowOtherPicturesActivity.class);
        intent.putStringArrayListExtra("pictures",allPictures_show);
        intent.putExtra("selection",0);
        intent.putExtra("activity","IdentityAuthenticationActivity_show_one");
        intent.putExtra("local",true);
    startActivity(intent);
}
/**
 * Same as img_show_one except for the activity tag passed to the viewer.
 */
public void img_show_two(){
    allPictures_show.clear();
    allPictures_show.add("ab");
    Intent intent=new Intent(IdentityAuthenticationActivity.this,ShowOtherPicturesActivity.class);
    intent.putStringArrayListExtra("pictures",allPictures_show);
    intent.putExtra("selection",0);
    intent.putExtra("activity","IdentityAuthenticationActivity_show_two");
    intent.putExtra("local",true);
    startActivity(intent);
}
    public void onTakePictureClick() {
        // If external storage is not mounted, nothing happens and no camera result follows.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                String rootPath = Constants.path+"/upPicture/TackSHZ/";
                // SS pads the milliseconds to at least two digits: 7 ms gives 07 and 345 ms gives
                // 345. This keeps names distinct within one second.
                SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddHHmmssSS");
                String filename = timeStampFormat.format(new Date());
                File dir = new File(rootPath);
                if( !(dir.exists()) ){
                    dir.mkdirs();
                }
                File outputFile = new File(rootPath, filename+".jpg");
                photoUri=Uri.fromFile(outputFile);
                Intent intent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // EXTRA_OUTPUT makes the camera write the full image to photoUri, so the result is
                // read from that file rather than from the returned Intent.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(intent, 2);
            } catch (Exception e) {
                Toast.makeText(this,"手机相机未授权",Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Record whether each slot holds a photo. onAddTwo reads its flag to choose between the camera
     * and the viewer.
     */
    boolean is_add_oneImg,is_add_twoImg;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked here; the existence and length checks below decide
        // whether a photo was taken.
        if (requestCode == 2 && photoUri!=null) {
            String path = photoUri.getPath();
            if (!TextUtils.isEmpty(path)) {
                File f=new File(path);
                if (f.exists()) {
                    // A zero-length file is ignored, so neither slot, preview nor flag changes.
                    if( f.length() == 0){
                        return;
                    }
                    if (num_add==1){
                        // A retaken photo replaces the one in the slot, as the preview does.
                        allPictures_one.clear();
                        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddhhmmss");
                        String timeStamp = df.format(new Date());
                        // If compression returns null, the uncompressed capture path is stored
                        // instead. Either way the slot gets one path.
                        File file=BitMapUtils.compressFile(photoUri.getPath(),timeStamp,BitMapUtils.getCromNun());
                        if (file!=null){
                            allPictures_one.add(file.getPath());
                            is_add_oneImg=true;
                            // The preview always loads the original capture, not the compressed
                            // file that will be uploaded.
                            Glide.with(this).load( new File(path)).placeholder(R.drawable.buzhai_defult_big).into(img_add_one);
                        }else {
                            allPictures_one.add(path);
                            is_add_oneImg=true;
                            Glide.with(this).load(new File(path)).placeholder(R.drawable.buzhai_defult_big).into(img_add_one);
                        }
                    }else if (num_add==2){
                        // Slot two is not cleared here. onAddTwo only opens the camera while
                        // is_add_twoImg is false, so paths are added to this list only while it is
                        // empty.
                        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddhhmmss");
                        String timeStamp = df.format(new Date());
                        File file=BitMapUtils.compressFile(photoUri.getPath(),timeStamp,BitMapUtils.getCromNun());
                        if (file!=null){
                            allPictures_two.add(file.getPath());
                            is_add_twoImg=true;
                            Glide.with(this).load( new File(path)).placeholder(R.drawable.buzhai_defult_big).into(img_add_two);
                        }else {
                            allPictures_two.add(path);
                            is_add_twoImg=true;
                            Glide.with(this).load(new File(path)).placeholder(R.drawable.buzhai_defult_big).into(img_add_two);
                        }
                    }
                }
            }
        }

        // Viewer results under 333: code 456 empties slot one and code 466 empties slot two. Each
        // resets the preview to the add icon and clears the slot's flag.
        if(requestCode == 333 && resultCode == 456) {
            // data is dereferenced here, so the viewer must return an Intent with these codes. A
            // missing image list leaves the slot untouched.
            ArrayList<String> datas = data.getStringArrayListExtra("mImageUrls");
            LogUtil.i("==- utils"+datas);
            if (datas != null) {
                allPictures_one.clear();
                is_add_oneImg=false;
                img_add_one.setImageResource(R.drawable.add_img);
            }
        }
        if(requestCode == 333 && resultCode == 466) {
            ArrayList<String> datas = data.getStringArrayListExtra("mImageUrls");
            if (datas != null) {
                allPictures_two.clear();
                is_add_twoImg=false;
                img_add_two.setImageResource(R.drawable.add_img);
            }
        }
    }

    /**
     * Checks only that the name and number are non-empty, with no length or photo checks, and
     * sends them to a separate endpoint handled by identity_iccard.
     */
    public void onAuthenticationClick()
    {
        String name=mName.getText().toString().trim();
        String number=mCardNumber.getText().toString().trim();
        if(TextUtils.isEmpty(name))
        {
            Toast.makeText(this,"姓名不能为空!",Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(number)){
            Toast.makeText(this,"身份证号不能为空!",Toast.LENGTH_SHORT).show();
        }
        else {
            BApi.sharedAPI().identity_iccard(this, UserManager.getInstance().getUser().getMobile(), name, number, new identity_iccard());
        }
    }
    /**
     * Response handler for identity_iccard. It leaves the dialog and click state unchanged, so it
     * relies on neither.
     */
    class identity_iccard implements  BApi.BApiResponse{


        @Override
        public void onStart() {

        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {

        }

        @Override
        public void onFailure(HttpException error, String strMsg) {
            Toast.makeText(IdentityAuthenticationActivity.this,"网络不给力",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {

            LogUtil.i("==- success"+responseInfo.result);
            try {
                // The body must hold an integer status and a msg string. A missing msg throws
                // before status is checked, so even a 200 reply then ends in the catch toast.
                JSONObject response=new JSONObject(responseInfo.result);
                int status=response.getInt("status");
                String msg=response.getString("msg");
                if (status==200){
                    // On status 200 it stores review state 0, opens ManualAuditActivity and closes
                    // this screen.
                    SettingUtils.getInstance().saveSHF(0);
                    Intent intent=new Intent(IdentityAuthenticationActivity.this,ManualAuditActivity.class);
                    startActivity(intent);
                    Toast.makeText(IdentityAuthenticationActivity.this,"认证成功!",Toast.LENGTH_SHORT).show();
                    finish();
                }else {
                    Toast.makeText(IdentityAuthenticationActivity.this,msg,Toast.LENGTH_SHORT).show();
                }
            }catch (Exception e){
                Toast.makeText(IdentityAuthenticationActivity.this,"认证失败",Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause, or the analytics page
        // is not closed.
        MobclickAgent.onPageStart("IdentityScreen"); //统计页面
        MobclickAgent.onResume(this);		       //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("IdentityScreen");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Response handler for both upload endpoints in togoNet. It restores the submit area and
     * dismisses the dialog on success and on failure.
     */
    class sendIDcard implements BApi.BApiResponse{

        @Override
        public void onStart() {

        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {

        }

        @Override
        public void onFailure(HttpException error, String strMsg) {
            LogUtil.i("==- ar"+strMsg);
            mRightFragment.setClickable(true);
            loadingDialog.dismiss();
            Toast.makeText(IdentityAuthenticationActivity.this,"网络不佳",Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            try {
                LogUtil.i("==- ar"+responseInfo.result);
                // The UI is restored before parsing, so a malformed body still re-enables submit.
                // Such a body is then swallowed by the empty catch, leaving the stored state
                // unchanged and showing no message.
                mRightFragment.setClickable(true);
                if (loadingDialog!=null){
                    loadingDialog.dismiss();
                }
                JSONObject response=new JSONObject(responseInfo.result);
                int status=response.getInt("status");
                String msg=response.getString("msg");
                if (status==200){
                    // Status 200 stores review state 2 and closes the screen. Any other status
                    // stores 0 and shows the server's msg.
                    SettingUtils.getInstance().saveSHF(2);
                    finish();
                    Toast.makeText(IdentityAuthenticationActivity.this,"提交成功!",Toast.LENGTH_SHORT).show();
                }else {
                    SettingUtils.getInstance().saveSHF(0);
                    Toast.makeText(IdentityAuthenticationActivity.this,""+msg,Toast.LENGTH_SHORT).show();
                }

            }catch (Exception e){

            }
        }
    }
}
