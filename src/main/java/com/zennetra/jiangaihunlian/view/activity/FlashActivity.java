/*
 * Splash screen that decides where the app goes first. onCreate sends two requests through BApi,
 * and the version callback compares the server's edition with the installed version name. If a
 * newer edition exists, a non-cancelable update dialog appears; its download button fetches an
 * APK, checks its package name and signatures against the running app, and hands it to the system
 * installer. Otherwise, or when the version answer is slow, goActivity picks the guide, login or
 * main screen. The three navigation methods share the togo flag, so only the first one reached
 * starts an activity and later delayed runnables do nothing.
 */
package com.zennetra.jiangaihunlian.view.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.zennetra.jiangaihunlian.R;
import com.zennetra.jiangaihunlian.app.HBodyAppliction;
import com.zennetra.jiangaihunlian.app.UserManager;
import com.zennetra.jiangaihunlian.utils.AMapLocationUtils;
import com.zennetra.jiangaihunlian.utils.ImageUtils;
import com.zennetra.jiangaihunlian.utils.LogUtil;
import com.zennetra.jiangaihunlian.utils.SettingUtils;
import com.zennetra.jiangaihunlian.utils.SharePreferenceUtils;
import com.zennetra.jiangaihunlian.view.appinfo.BApi;
import com.zennetra.jiangaihunlian.view.appinfo.Constants;
import com.zennetra.jiangaihunlian.view.base.BaseActivity;
import com.zennetra.jiangaihunlian.view.bean.User;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import org.json.JSONObject;

public class FlashActivity extends BaseActivity {
    /**
     * Main-thread handler for the two-second fallback and the one-second delayed navigations; only
     * myRunnable is ever removed from it.
     */
    private Handler mhandler = new Handler();
    /**
     * Kept as one instance so the runnable posted in onResume is the same one VersionApiResponse
     * removes with removeCallbacks.
     */
    private MyRunnable myRunnable = new MyRunnable();
    /**
     * Set by VersionApiResponse when the minimum edition is at or above the installed version. It
     * decides whether leaving the dialog or a failed download closes the app instead of entering
     * it.
     */
    public boolean isForcedUpdate = false;
    /**
     * Stays null until showUpdateDialog runs; onResume checks it to stop posting the fallback once
     * the dialog exists.
     */
    private AlertDialog dialog;//版本更新提示框数据
    private TextView version, tv_msg, tv_msg2, tv_msg3, tv_msg4, tv_progress, ll_line;
    private String curVersion;
    private int curVersionCode;
    private String newVersionStr;
    private ProgressBar pb;
    private String newVersion = "0";
    private int newVersionCode;
    private String urlStr;
    private String newVersion_smg;
    private LinearLayout ll_button, ll_pro;

    /**
     * Fixed download target: getAPKUpdata writes here and installApk reads the same path, so both
     * must agree.
     */
    String path_apk = Constants.path + "/APK/jiangai.apk";
    /**
     * One-shot guard cleared by the first goLogin, goHome or goGuide, so every later navigation
     * call is ignored even if several delayed runnables fire.
     */
    private boolean togo = true;

    /**
     * 跳转登录页
     */
    public void goLogin() {
        if (togo) {
            togo = false;
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            // Finishing removes the splash from the back stack, so Back on the next screen does
            // not return here.
            finish();
        }
    }
    /**
     * 跳转主页
     */
    public void goHome() {
        if (togo) {
            togo = false;
            LogUtil.i("==- goHome");
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }
    /**
     * 跳转引导页
     */
    public void goGuide() {
        if (togo) {
            togo = false;
            LogUtil.i("==- Guide");
            Intent intent = new Intent(this, GuideActivity.class);
            startActivity(intent);
            finish();
        }
    }
    /**
     * 获取当前应用的版本号
     */
    private void getCurVersion() {
        try {
            // Falls back to "1.00"/1 if the package lookup fails, so curVersion is never null for
            // the version parsing in VersionApiResponse.
            PackageInfo pInfo = HBodyAppliction.getInstance().getPackageManager().getPackageInfo(HBodyAppliction.getInstance().getPackageName(), 0);
            curVersion = pInfo.versionName;
            curVersionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            curVersion = "1.00";
            curVersionCode = 1;
        }
    }
    /**
     * 版本更新
     */
    public void showUpdateDialog() {
        try {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            View mView = LayoutInflater.from(this).inflate(R.layout.layout_updata_version, null);
            // 自定义一个alertdialog
            dialog = new AlertDialog.Builder(this).create();
            // Not cancelable, so Back or a touch outside cannot close it; it closes only through
            // its buttons or the download callbacks.
            dialog.setCancelable(false);
            dialog.show();
            Window window = dialog.getWindow();
            // The custom layout is put on the dialog window after show(), replacing the
            // AlertDialog's default content.
            window.setContentView(mView);
            window.setWindowAnimations(R.style.DialogStyle);
            window.setGravity(Gravity.CENTER);
            TextView down = mView.findViewById(R.id.down);
            TextView know = mView.findViewById(R.id.know);
            ll_line = mView.findViewById(R.id.ll_line);
            tv_progress = mView.findViewById(R.id.tv_progress);
            ll_button = mView.findViewById(R.id.ll_button);
            ll_pro = mView.findViewById(R.id.ll_pro);
            pb = mView.findViewById(R.id.pb);
            version = mView.findViewById(R.id.content);
            version.setText("新版本号 " + newVersionStr);
            tv_msg = mView.findViewById(R.id.tv_msgone);
            tv_msg2 = mView.findViewById(R.id.tv_msgtwo);
            tv_msg3 = mView.findViewById(R.id.tv_msgthree);
            tv_msg4 = mView.findViewById(R.id.tv_msgfour);
            if(isForcedUpdate) {
                tv_msg4.setText("提示：必须更新才能进入将爱约会");
            }else{
                tv_msg4.setText("提示：去应用宝上也可更新");
            }
            // Release notes use '=' as a line separator: "Fixes=Faster chat=New icons" fills the
            // three message views in order. Pieces past the third are ignored, and missing ones
            // keep the layout's text.
            if (!TextUtils.isEmpty(newVersion_smg)) {
                String[] strs = newVersion_smg.split("=");
                for (int i = 0; i < strs.length; i++) {
                    if (i == 0) {
                        tv_msg.setText(strs[i]);
                    }
                    if (i == 1) {
                        tv_msg2.setText(strs[i]);
                    }
                    if (i == 2) {
                        tv_msg3.setText(strs[i]);
                    }
                }
            }
            // Opens with buttons and notes visible and the progress row hidden.
            setVersionDialogView(false);
            down.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without an update URL the click does nothing and the dialog stays open.
                    if (!TextUtils.isEmpty(urlStr)) {
                        setVersionDialogView(true);
                        getAPKUpdata(urlStr);
                    }
                }
            });
            know.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For a forced update, dismissing the dialog closes the splash instead of
                    // entering the app.
                    if (isForcedUpdate) {
                        dialog.dismiss();
                        finish();
                    } else {
                        dialog.dismiss();
                        goActivity();
                    }
                }
            });

        } catch (Exception ex) {
        }
    }
    /**
     * 去引导页或主页
     */
    public void goGuiorMain() {
        // One-second delay before navigating, used when no update is needed or the version
        // response could not be parsed.
        mhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                goActivity();
            }
        }, 1000);
    }
    /**
     * 去引导页、登录页或主页
     */
    public void goActivity() {
        // When getFirst returns true the guide is shown. Otherwise a stored user with a non-empty
        // mobile goes to the main screen and anyone else goes to login.
        if (SharePreferenceUtils.getFirst() == false) {
            User user = UserManager.getInstance().getUser();
            if(user == null){
                goLogin();
            }else if (user != null && TextUtils.isEmpty(user.getMobile())){
                goLogin();
            }else{
                goHome();
            }

        } else {
            this.goGuide();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_flash);
        ButterKnife.bind(this);
        // Both requests run at once and their callbacks arrive later. Only VersionApiResponse
        // affects navigation; the getqiniuurl answer just stores a string in SettingUtils.
        BApi.sharedAPI().getqiniuurl(this, new QIniuApiResponse());
        BApi.sharedAPI().getAPKVersion(this, new VersionApiResponse());
        AMapLocationUtils.getLocation(FlashActivity.this);
        SettingUtils.getInstance().savecheckinfo(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SplashScreen"); //统计页面
        MobclickAgent.onResume(this);
        // Fallback navigation after two seconds. VersionApiResponse removes it so the update
        // dialog is not skipped. It is posted again on every resume until the dialog is shown,
        // and togo keeps a second navigation from happening.
        if (dialog == null)
            mhandler.postDelayed(myRunnable, 2000);
        // Asks for fine location with request code 1 on every resume while it is not granted;
        // getLocation below is called whatever the answer.
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
        AMapLocationUtils.getLocation(FlashActivity.this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SplashScreen"); //统计页面
        MobclickAgent.onPause(this);
    }
    //版本更新
    public void getAPKUpdata(String url) {
        //检测是否有SDcard
        if (ImageUtils.checkSDisOK(this, true)) {
            HttpUtils utils = new HttpUtils();
            File f = new File(path_apk).getParentFile();
            // Creates the APK directory chain if it is missing, so the download has somewhere to
            // write.
            if (!f.exists()) {
                f.mkdirs();
            }
            utils.download(url, path_apk, true, false, new RequestCallBack<File>() {
                @Override
                public void onSuccess(ResponseInfo<File> responseInfo) {
                    // The whole file is on disk here, and installApk validates it before launching
                    // the installer.
                    installApk();
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // Hides the progress dialog. After one second it either closes the app for a
                    // forced update or continues into it.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    Toast.makeText(FlashActivity.this, "下载失败！", Toast.LENGTH_SHORT).show();
                    mhandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(isForcedUpdate) {
                                finish();
                            }else {
                                goActivity();
                            }
                        }
                    }, 1000);
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                    super.onLoading(total, current, isUploading);
                    // Progress uses long arithmetic for the percentage, so 500000 of 2000000 bytes
                    // shows 25%.
                    pb.setMax((int) total);
                    pb.setProgress((int) current);
                    tv_progress.setText(current * 100 / total + "%");
                }
            });
        } else {
            // With no usable storage, the dialog goes back to its buttons so the user can choose
            // again.
            setVersionDialogView(false);
        }
    }
    /**
     * true switches the dialog to download mode with only the progress row shown; false restores
     * buttons and notes. It needs the views found in showUpdateDialog, so it must only run after
     * that dialog is built.
     */
    public void setVersionDialogView(boolean flag) {
        if (flag) {
            ll_button.setVisibility(View.GONE);
            tv_msg.setVisibility(View.GONE);
            tv_msg2.setVisibility(View.GONE);
            tv_msg3.setVisibility(View.GONE);
            tv_msg4.setVisibility(View.GONE);
            ll_line.setVisibility(View.GONE);
            ll_pro.setVisibility(View.VISIBLE);
        } else {
            ll_button.setVisibility(View.VISIBLE);
            tv_msg.setVisibility(View.VISIBLE);
            tv_msg2.setVisibility(View.VISIBLE);
            tv_msg3.setVisibility(View.VISIBLE);
            tv_msg4.setVisibility(View.VISIBLE);
            ll_line.setVisibility(View.VISIBLE);
            ll_pro.setVisibility(View.GONE);
        }
    }
    /**
     * 安装apk
     */
    protected void installApk() {
        // 获取到安装文件
        if (TextUtils.isEmpty(path_apk)) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                goActivity();
            }
            return;
        }
        File apkFile = new File(path_apk);
        // An empty file, or one whose package name or signatures differ from this app, is not
        // installed; the dialog closes and navigation continues through goActivity.
        if(apkFile.length()==0 || !isSignedLikeThisApp(apkFile)){
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                goActivity();
            }
            return ;
        }
        // A file URI plus the NEW_TASK flag hands the package to the system installer, and the
        // splash then finishes.
        Uri apk = Uri.fromFile(apkFile);
        Intent intent = new Intent();//安装应用
        intent.setAction("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setDataAndType(apk, "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            finish();
        }
    }

    /**
     * 校验安装包的包名与签名是否与当前应用一致
     */
    private boolean isSignedLikeThisApp(File apkFile) {
        try {
            PackageManager pm = getPackageManager();
            // Reads the package name and signing certificates straight from the downloaded archive
            // without installing it.
            PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            // Comparing as sets ignores order and duplicates: archive [A,B] matches installed
            // [B,A], while [A] does not match [A,B].
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            // Any failure while reading either package counts as a mismatch, so installApk skips
            // installing.
            return false;
        }
    }
    /**
     * Saves the server's data string through saveqiniuurl only when status is 200. Failures are
     * logged and do not affect navigation.
     */
    class QIniuApiResponse implements BApi.BApiResponse {
        @Override
        public void onStart() {
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
        }

        @Override
        public void onFailure(HttpException exception, String message) {
            LogUtil.i("==- error");
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            LogUtil.i("==- arg0" + responseInfo.result);
            try {
                JSONObject response = new JSONObject(responseInfo.result);
                int status = response.getInt("status");
                if (status == 200) {
                    String qiniuaddress = response.getString("data");
                    SettingUtils.getInstance().saveqiniuurl(qiniuaddress);
                }

            } catch (Exception e) {
            }
        }

    }

    /**
     * Chooses between the update dialog and normal navigation from the server's version data;
     * onFailure only logs, so the pending fallback still navigates after two seconds.
     */
    class VersionApiResponse implements BApi.BApiResponse {
        @Override
        public void onStart() {
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {

        }

        @Override
        public void onFailure(HttpException exception, String message) {

            LogUtil.i("==- NEW" + message);
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            int newversionNum = 0;
            int oldversionNum = 0;
            try {
                // Cancels the fallback first so it cannot navigate past the update dialog while
                // the response is handled.
                mhandler.removeCallbacks(myRunnable);
                getCurVersion();
                JSONObject response = new JSONObject(responseInfo.result);
                JSONObject data = response.getJSONObject("data");
                String editionnum = data.getString("editionnum");
                String minimumedition = data.getString("minimumedition");
                urlStr = data.getString("updateurl");
                newVersion_smg = data.getString("msg");
                newVersionStr = editionnum;
                // Versions become integers by dropping the dots, and two-digit results are scaled
                // by ten. So "2.1" (21 -> 210) compares with "2.1.3" (213), and 213 > 210 shows
                // the dialog.
                newVersion = editionnum.replace(".", "");
                String olderversion = curVersion.replace(".", "");
                String lastversion = minimumedition.replace(".", "");
                newversionNum = Integer.parseInt(newVersion);
                oldversionNum = Integer.parseInt(olderversion);
                if (newversionNum < 100) {
                    newversionNum = newversionNum * 10;
                }
                if (oldversionNum < 100) {
                    oldversionNum = oldversionNum * 10;
                }
                int lastversionNum = Integer.parseInt(lastversion);
                if (lastversionNum < 100) {
                    lastversionNum = lastversionNum * 10;
                }
                // The update is forced when the installed version is not above the minimum:
                // minimum "2.1" (210) against installed "2.1" (210) forces it, installed "2.2"
                // (220) does not.
                if (lastversionNum >= oldversionNum) {
                    isForcedUpdate = true;
                }

            } catch (Exception e) {
                // A parse failure posts the delayed navigation. If the comparison below posts it
                // again, togo keeps the second one from acting.
                goGuiorMain();
            }
            if (newversionNum > oldversionNum) {
                showUpdateDialog();
            } else {
                goGuiorMain();
            }
        }
    }

    /**
     * Fallback posted from onResume; it navigates like goGuiorMain but without the extra
     * one-second delay.
     */
    public class MyRunnable implements Runnable {
        @Override
        public void run() {
            goActivity();
        }
    }
}
