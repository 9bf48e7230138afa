/*
 * Runs a personal-center screen with a square header picture, three status labels and rows leading
 * to identity check, profile and interview screens. Every row except the shown picture first
 * checks getPayd(); at zero the user is sent to payment and this screen closes. A new picture goes
 * from camera or gallery to ClipPictureActivity and then to setHeadpic. setHeadpic shows the
 * cropped file, stores its path on the current user and uploads it, and a successful upload
 * replaces the stored path with the server's value. The public static is_send_pic/is_send_str pair
 * lets another class hand over a path, which onResume then applies.
 */
package com.zennetra.jiangaihunlian.view.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zennetra.jiangaihunlian.R;
import com.zennetra.jiangaihunlian.app.UserManager;
import com.zennetra.jiangaihunlian.utils.CheckHelp;
import com.zennetra.jiangaihunlian.utils.CrashHandler;
import com.zennetra.jiangaihunlian.utils.DialogUtils;
import com.zennetra.jiangaihunlian.utils.ImageUtils;
import com.zennetra.jiangaihunlian.utils.SettingUtils;
import com.zennetra.jiangaihunlian.utils.TextUtil;
import com.zennetra.jiangaihunlian.view.appinfo.BApi;
import com.zennetra.jiangaihunlian.view.appinfo.Constants;
import com.zennetra.jiangaihunlian.view.base.BaseActivity;
import com.zennetra.jiangaihunlian.view.bean.User;
import com.zennetra.jiangaihunlian.widget.Dialog.ChosePictureDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

/**
 * Acts as the ChosePictureDialog callback, so the dialog's camera and gallery choices arrive in
 * onTakePictureClick and onFromPhotoClick.
 */
public class PersonalcenterActivity extends BaseActivity implements ChosePictureDialog.OnCallBack {


    @Bind(R.id.left_layout)
    FrameLayout mLeftLayout;
    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.rl_head_pic)
    RelativeLayout rl_head_pic;
    @Bind(R.id.img_my)
    ImageView img_my;
    @Bind(R.id.add_pic)
    ImageView add_pic;
    @Bind(R.id.tv_ti)
    TextView tv_ti;

    @Bind(R.id.nick_name_sf)
    TextView nick_name_sf;
    @Bind(R.id.nick_name_zl)
    TextView nick_name_zl;
    @Bind(R.id.nick_name_cf)
    TextView nick_name_cf;


    @Bind(R.id.nick_name_layout)
    RelativeLayout nick_name_layout;
    @Bind(R.id.ziliao)
    RelativeLayout ziliao;
    @Bind(R.id.caifang)
    RelativeLayout caifang;

    Intent intent_go;

    /**
     * Static, so the values outlive a single instance; onCreate and setHeadpic reset both, so a
     * handed-over path is applied at most once.
     */
    public static boolean is_send_pic = false;
    public static String is_send_str;


    /**
     * 相机图片暂存路径
     */
    private Uri photoUri;

    /**
     * Set to the gallery pick and cleared for a camera shot.
     */
    private String path_choose_photo;
    /**
     * Kept so the result handlers can dismiss the chooser if it is still showing.
     */
    private ChosePictureDialog dialog;
    private Intent intent;

    private DialogUtils loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personalcenter);
        TextUtil.setTitleColor(this);
        ButterKnife.bind(this);


        mTitle.setText("个人中心");
        mLeftLayout.setVisibility(View.VISIBLE);

        // Uses the bound views, so it must run after ButterKnife.bind.
        setReSize();


        SettingUtils.getInstance().savecheckinfo(false);

        // Reset on each new instance so a path left by an earlier screen is not applied on the
        // first onResume.
        is_send_pic = false;
        is_send_str = "";

    }

    /**
     * Sizes the header area and fills it from the stored head picture, or shows the add prompt and
     * hint when none is stored.
     */
    public void setReSize() {

        int width = ImageUtils.getDisplayWidth(this);
        // The height equals the screen width, which makes the header square; on a 1080 px wide
        // display it is 1080 by 1080.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, width);
        rl_head_pic.setLayoutParams(params);


        String headurl = UserManager.getInstance().getUser().getHeadurl();

        if (!TextUtils.isEmpty(headurl)) {

            img_my.setVisibility(View.VISIBLE);
            add_pic.setVisibility(View.GONE);
            tv_ti.setVisibility(View.GONE);

            // A value under external storage is a local file that no upload result has replaced
            // yet. Anything else is treated as relative to the base URL from getqiniuurl(), so a
            // stored "a/b.jpg" loads from that base followed by "a/b.jpg".
            if (headurl.startsWith(Environment.getExternalStorageDirectory().getPath())) {
                //sd卡目录
                Glide.with(this).load(new File(headurl)).placeholder(R.drawable.buzhai_defult_big).into(img_my);
            } else {
                //是七牛地址
                Glide.with(this).load(SettingUtils.getInstance().getqiniuurl() + headurl).placeholder(R.drawable.buzhai_defult_big).into(img_my);
            }

        } else {
            img_my.setVisibility(View.GONE);
            add_pic.setVisibility(View.VISIBLE);
            tv_ti.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs each time the screen returns to the front, so whatever checkthree sets on the three
        // labels is redone after the screens opened from here close.
        CheckHelp.checkthree(nick_name_sf, nick_name_zl, nick_name_cf);


        // Both conditions must hold; setHeadpic clears them, so the same path is not uploaded
        // again on the next resume.
        if (!TextUtils.isEmpty(is_send_str) && is_send_pic) {
            setHeadpic(is_send_str);
        }

    }

    @OnClick(R.id.left_layout)
    public void onLeftLayoutClick() {
        finish();
    }


    /**
     * The three rows share one gate: with getPayd() at zero they go through onhelpclick, which
     * closes this screen.
     */
    @OnClick(R.id.nick_name_layout)
    public void onnick_name_layout() {
        //身份认证
        if (SettingUtils.getInstance().getPayd() == 0) {
            onhelpclick();
        } else {


            // getSHF() equal to 2 only shows a notice; any other value opens the authentication
            // screen.
            if (SettingUtils.getInstance().getSHF() == 2) {
                Toast.makeText(this, "您的身份信息已经通过验证了！", Toast.LENGTH_SHORT).show();
            } else {
                intent = new Intent(this, IdentityAuthenticationActivity.class);
                startActivity(intent);
            }
        }


    }

    @OnClick(R.id.ziliao)
    public void ziliao() {
        //个人资料
        if (SettingUtils.getInstance().getPayd() == 0) {
            onhelpclick();
        } else {
            intent = new Intent(this, SelfInfoActivity.class);
            startActivity(intent);
        }


    }

    @OnClick(R.id.caifang)
    public void oncaifang() {
        //采访
        if (SettingUtils.getInstance().getPayd() == 0) {
            onhelpclick();
        } else {
            intent = new Intent(this, InterviewActivity.class);
            startActivity(intent);
        }


    }

    /**
     * The empty placeholder is gated on payment, while onaddpic below opens the chooser for the
     * shown picture without that check.
     */
    @OnClick(R.id.add_pic)
    public void onHeaderLayoutClick() {

        if (SettingUtils.getInstance().getPayd() == 0) {
            onhelpclick();
        } else {
            dialog = new ChosePictureDialog(PersonalcenterActivity.this, PersonalcenterActivity.this);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.show();
        }


    }

    @OnClick(R.id.img_my)
    public void onaddpic() {

        dialog = new ChosePictureDialog(PersonalcenterActivity.this, PersonalcenterActivity.this);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();

    }


    @Override
    public void onTakePictureClick() {


        // On this path the capture is not started, only the permission is requested, so the user
        // must pick the option again after granting it.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        } else {
            // Nothing happens when external storage is not mounted.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

                try {
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                    String rootPath = Constants.path + "/upPicture/TackPcture/";

                    // Names the file after the current time, so successive captures get distinct
                    // names.
                    SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddHHmmssSS");
                    String filename = timeStampFormat.format(new Date());
                    File dir = new File(rootPath);
                    // Clearing the folder first leaves only the newest capture on disk.
                    if (dir.exists()) {
                        CrashHandler.deleteDir(dir);
                    }
                    dir.mkdirs();
                    File outputFile = new File(rootPath, filename + ".jpg");
                    // Kept in a field because the camera app writes into this file instead of
                    // returning a path; onActivityResult reads it for request code 2.
                    photoUri = Uri.fromFile(outputFile);
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    startActivityForResult(intent, 2);
                } catch (Exception e) {
                    Toast.makeText(this, "手机相机未授权", Toast.LENGTH_SHORT).show();
                }
            }
        }


    }

    @Override
    public void onFromPhotoClick() {
        //从相册获得
        try {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
            // The query is only a probe of whether images can be read, and the cursor is closed at
            // once. Any exception, including one from closing a null cursor, shows the
            // read-permission message and stops before the picker opens.
            ContentResolver mContentResolver = getContentResolver();
            Cursor mCursor = mContentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                    MediaStore.Images.Media.MIME_TYPE + "=?",
                    new String[]{"image/jpeg"},
                    MediaStore.Images.Media.DATE_MODIFIED);
            mCursor.close();
        } catch (Exception e) {
            Toast.makeText(this, "你的手机未授予读取图片的权限，请手动打开", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, PhotoList_infoActivity.class);
        // Limits the picker to a single image.
        intent.putExtra("canCheckedCount", 1);
        intent.putExtra("flag_activity", 1001);
        startActivity(intent);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dismissed here as well, in case the chooser is still showing when a result arrives.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();

        // Request code 1 expects a newPics list of exactly one path; an empty or longer list is
        // ignored.
        if (requestCode == 1 && data != null) {
            //相册中返回的数据
            ArrayList<String> list = data.getStringArrayListExtra("newPics");
            if (list != null && list.size() == 1) {
                path_choose_photo = list.get(0);
                Intent intents = new Intent(this, ClipPictureActivity.class);
                intents.putExtra("path", list.get(0));
                startActivityForResult(intents, 3);

            }

        }

        // A zero-length file means no photo was saved, for example because the capture was
        // cancelled, and nothing more happens. File.length also reports zero for a file that does
        // not exist.
        if (requestCode == 2 && photoUri != null) {
            //相机刚拍的照片数据走这里
            File f_take = new File(photoUri.getPath());
            if (f_take.length() == 0) {
                return;
            }
            // Cleared because this image came from the camera, not the gallery.
            path_choose_photo = "";
            Intent intents = new Intent(this, ClipPictureActivity.class);
            intents.putExtra("path", photoUri.getPath());
            startActivityForResult(intents, 3);


        }

        // ClipPictureActivity returns the cropped file's path as result_path; an empty or missing
        // value is ignored.
        if (requestCode == 3 && data != null) {
            //向裁图返回的数据
            String path = data.getStringExtra("result_path");
            if (!TextUtils.isEmpty(path))
                setHeadpic(path);
        }
    }

    /**
     * The local path is stored and shown before the upload, so the header shows the new picture
     * even if the upload fails. The static pair is cleared before the request so that a later
     * onResume does not repeat it.
     */
    public void setHeadpic(String path) {
        img_my.setVisibility(View.VISIBLE);
        add_pic.setVisibility(View.GONE);
        tv_ti.setVisibility(View.GONE);
        setheadurl(path);

        Glide.with(this).load(new File(path)).placeholder(R.drawable.buzhai_defult_big).into(img_my);

        is_send_pic = false;
        is_send_str = "";
        //获取到新的本地地址，才上传服务器
        BApi.sharedAPI().updata_my_img(this, UserManager.getInstance().getUser().getMobile(), path, new updata_my_img());


    }

    /**
     * Writes through UserManager: the user is fetched, changed and set back. An empty value leaves
     * the stored URL unchanged.
     */
    public void setheadurl(String headurl) {
        if (!TextUtils.isEmpty(headurl)) {
            User user = UserManager.getInstance().getUser();
            user.setHeadurl(headurl);
            UserManager.getInstance().setUser(user);
        }
    }


    /**
     * Always closes this screen after starting the next one. Each caller in this class checks that
     * getPayd() is zero first, so from them it opens PayMoneyActivity; PayAganActivity is chosen
     * only for a non-zero value.
     */
    public void onhelpclick() {
        if (SettingUtils.getInstance().getPayd() == 0) {
            intent_go = new Intent(this, PayMoneyActivity.class);
        } else {
            intent_go = new Intent(this, PayAganActivity.class);
        }
        startActivity(intent_go);
        finish();
    }


    /**
     * Only onSuccess acts, so on a failed upload the local path stays stored as the head URL.
     */
    class updata_my_img implements BApi.BApiResponse {


        @Override
        public void onStart() {


        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {

        }

        @Override
        public void onFailure(HttpException error, String msg) {


        }

        @Override
        public void onSuccess(ResponseInfo<String> response) {
            try {
                JSONObject res = new JSONObject(response.result);
                // Only a status of 200 replaces the stored local path with the data value, which
                // setReSize later loads through the base URL. A parse error or missing key is
                // swallowed and leaves the local path in place.
                if (res.getInt("status") == 200) {
                    //上传成功了

                    //获取结果
                    String headurl = res.getString("data");

                    setheadurl(headurl);

                }
            } catch (Exception e) {
            }


        }

    }


}
