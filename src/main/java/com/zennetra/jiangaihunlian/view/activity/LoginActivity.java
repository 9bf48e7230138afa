/*
 * Runs the phone-number login screen. onCreate binds the views, hides the gender picker and
 * requests an upload URL that QIniuApiResponse stores on status 200. The code button sends the
 * number through getverication and starts a 60-second countdown, and SMSBApiResponse treats status
 * 501 as a new user by showing the gender picker and clearing isRegistered, while codeState
 * decides whether the invitation field shows. onLoginClick then calls userLogin, passing the
 * chosen sex only for new users, and LoginBApiResponse stores the user and token before opening
 * MainActivity. onResume shows a GPS dialog whenever location is reported off.
 */
package com.zennetra.jiangaihunlian.view.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zennetra.jiangaihunlian.R;
import com.zennetra.jiangaihunlian.app.UserManager;
import com.zennetra.jiangaihunlian.utils.AMapLocationUtils;
import com.zennetra.jiangaihunlian.utils.DialogUtils;
import com.zennetra.jiangaihunlian.utils.LogUtil;
import com.zennetra.jiangaihunlian.utils.SettingUtils;
import com.zennetra.jiangaihunlian.utils.SystemBarTintManager;
import com.zennetra.jiangaihunlian.view.appinfo.BApi;
import com.zennetra.jiangaihunlian.view.base.BaseActivity;
import com.zennetra.jiangaihunlian.view.bean.User;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.phone_number_edt)
    EditText mPhoneNumber;
    @Bind(R.id.login_code_edt)
    EditText mLoginCode;
    @Bind(R.id.login_code_btn)
    Button mCodeBtn;
    @Bind(R.id.tv_agree)
    TextView tv_agree;

    @Bind(R.id.invitation_code_layout)
    LinearLayout mInvitationCodeLayout;
    @Bind(R.id.invitation_code_edt)
    EditText mInvitationCode;


    @Bind(R.id.ll_gender)
    RelativeLayout ll_gender;
    @Bind(R.id.tv_gender_ts)
    TextView tv_gender_ts;

    /**
     * Starts true so that, until an SMS response reports status 501, login skips the gender check
     * and sends -1 as the sex.
     */
    private boolean isRegistered = true;

    private Dialog dialog;
    private RadioButton mFamel;
    private RadioButton mMale;
    private RadioButton mSchool;
    private RadioButton mWorkPlace;
    private Button mSubmit;

    /**
     * Gender chosen in the picker: -1 means none yet, 1 comes from the men views and 0 from the
     * women views; onClick sets it and SMSBApiResponse resets it to -1 whenever the picker is
     * shown.
     */
    int sex_login = -1;
    String work = "";
    String sex = "";
    long invitationCodeNum = -1;
    private String invitationCode;
    private DialogUtils loadingDialog;

    private TextView tv_men;
    private TextView tv_wumen;
    private ImageView men_img;
    private ImageView wumen_img;
    private Dialog dialog_sh;
    private Button cancel;
    private Button submit;
    private TextView tv_yue_content;
    private TextView tv_yue_title;

    /**
     * Text put into the GPS dialog, which onhelpclick then overwrites with its fixed message.
     */
    private String show_yue = "";
    Intent intent_go;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        AMapLocationUtils.getLocation(LoginActivity.this);


        tv_men = findViewById(R.id.tv_men);
        tv_wumen = findViewById(R.id.tv_wumen);
        men_img = findViewById(R.id.men_img);
        wumen_img = findViewById(R.id.wumen_img);
        // All four gender views share this activity's onClick, which maps the text and the image
        // of one gender to the same case.
        tv_men.setOnClickListener(this);
        tv_wumen.setOnClickListener(this);
        men_img.setOnClickListener(this);
        wumen_img.setOnClickListener(this);

        // 需要手机验证码登录 先进行手机验证码校验 首次短信验证隐藏 同时选择性别
        ll_gender.setVisibility(View.GONE);
        // Both stay hidden until SMSBApiResponse sees status 501, so returning users never see the
        // gender picker.
        tv_gender_ts.setVisibility(View.GONE);

        loadingDialog = DialogUtils.getInstance(LoginActivity.this);

        initSystemBar();

        // The response is kept only when its status is 200; failures and other statuses leave the
        // stored URL as it was.
        BApi.sharedAPI().getqiniuurl(LoginActivity.this, new QIniuApiResponse());
    }


    private void initSystemBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            // Color.parseColor on a fully transparent ARGB string yields 0, which is what gets
            // passed as the alpha.
            tintManager.setStatusBarAlpha(Color.parseColor("#00000000"));
        }
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Only the translucent-status bit is set or cleared; the OR and AND-NOT masks leave every
        // other window flag as it was.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @OnClick(R.id.login_code_btn)
    public void onSMSCode() {
        String phoneNumber = mPhoneNumber.getText().toString();
        // An empty number stops here, before any request is sent or the countdown starts.
        if (TextUtils.isEmpty(phoneNumber)) {
            Toast.makeText(LoginActivity.this, "手机号 不能为空!", Toast.LENGTH_SHORT).show();
            mPhoneNumber.setFocusable(true);
            return;
        }
        //发送验证码
        BApi.sharedAPI().getverication(LoginActivity.this, phoneNumber, new SMSBApiResponse());
        // The countdown starts alongside the request without waiting for its result.
        new VerificationProgressAsyncTask().execute();
    }

    @OnClick(R.id.login_btn)
    public void onLoginClick() {
        String phoneNumber = mPhoneNumber.getText().toString();
        String loginCode = mLoginCode.getText().toString();
        // Kept in a field and sent with either login call; a non-empty code is recorded with
        // saveYQM(true) even if the checks below then reject the input.
        invitationCode = mInvitationCode.getText().toString();
        if (!TextUtils.isEmpty(invitationCode)) {
            SettingUtils.getInstance().saveYQM(true);
        }
        if (TextUtils.isEmpty(phoneNumber)) {
            Toast.makeText(LoginActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(loginCode)) {
            Toast.makeText(LoginActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // isRegistered comes from the last SMS response; first-time users must have tapped a
        // gender view so sex_login is 0 or 1, while returning users always send -1.
        if (!isRegistered) {  //首次登录需选择性别
            if (sex_login < 0) {
                Toast.makeText(LoginActivity.this, "请选择性别", Toast.LENGTH_SHORT).show();
                return;
            }
            // LoginBApiResponse dismisses this dialog on both success and failure.
            if (loadingDialog != null)
                loadingDialog.show();
            BApi.sharedAPI().userLogin(LoginActivity.this, phoneNumber, loginCode, invitationCode, sex_login, new LoginBApiResponse());

        } else {
            if (loadingDialog != null)
                loadingDialog.show();
            BApi.sharedAPI().userLogin(LoginActivity.this, phoneNumber, loginCode, invitationCode, -1, new LoginBApiResponse());
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_men:
            case R.id.men_img:
                // Tapping either men view highlights that side, resets the other, and sets
                // sex_login to 1; the women case mirrors it with 0.
                tv_wumen.setTextColor(getResources().getColor(R.color.login_color));
                tv_men.setTextColor(getResources().getColor(R.color.login_down_color));
                men_img.setImageResource(R.drawable.choose_gender_down);
                wumen_img.setImageResource(R.drawable.choose_gender_up);
                sex_login = 1;
                break;
            case R.id.tv_wumen:
            case R.id.wumen_img:
                tv_wumen.setTextColor(getResources().getColor(R.color.login_down_color));
                tv_men.setTextColor(getResources().getColor(R.color.login_color));
                men_img.setImageResource(R.drawable.choose_gender_up);
                wumen_img.setImageResource(R.drawable.choose_gender_down);
                sex_login = 0;
                break;
        }
    }

    @OnClick(R.id.tv_agree)
    public void onAgree() {
        Intent intent=new Intent(LoginActivity.this,UserAgree.class);
        startActivity(intent);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean bRet;
        // When any view has focus, a touch that reaches the activity hides the keyboard and
        // returns whether it was hidden, instead of passing the event to the superclass.
        if (getCurrentFocus() != null) {
            // 点击空白位置 隐藏软键盘
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            bRet = mInputMethodManager.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(), 0);
        } else {

            bRet = super.onTouchEvent(event);

        }
        return bRet;
    }

    /**
     * Counts the code button down once per second; publishProgress makes onProgressUpdate run on
     * the UI thread to relabel and lock the button.
     */
    class VerificationProgressAsyncTask extends AsyncTask<Void, Integer, Void> {

        /**
         * 是否终止倒数
         */
        private boolean mStopFlag;

        @Override
        protected Void doInBackground(Void... params) {
            // Decremented before each publish, so the first value shown is 59 and the loop breaks
            // right after publishing 0, about 60 seconds later.
            int mStartProgress = 60;
            while (!mStopFlag) {
                mStartProgress--;
                publishProgress(mStartProgress);
                try {
                    //此处让线程休眠1秒
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (mStartProgress == 0) {
                    break;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

        }

        @Override
        protected void onPreExecute() {
            mStopFlag = false;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            int value = values[0];
            // Zero re-enables the button with a retry label; any other value keeps it unclickable
            // and shows the remaining seconds, for example 42 followed by the seconds text.
            if (value == 0) {
                mCodeBtn.setClickable(true);
                mCodeBtn.setText("重新获取");
            } else {
                mCodeBtn.setClickable(false);
                mCodeBtn.setText(value + "秒后重试");
            }
        }

    }

    class SMSBApiResponse implements BApi.BApiResponse {
        @Override
        public void onStart() {

        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {

        }

        @Override
        public void onFailure(HttpException exception, String message) {
            // A failed send re-enables the code button and shows a network message; isRegistered
            // and the invitation field keep their previous state.
            mCodeBtn.setClickable(true);
            Toast.makeText(LoginActivity.this, "网络不佳", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            try {
                JSONObject response = new JSONObject(responseInfo.result);
                // Both keys are read before anything changes, so if either is missing getInt or
                // getBoolean throws, the catch only logs, and the screen stays as it was.
                int status = response.getInt("status");
                boolean codeState = response.getBoolean("codeState");
                // Status 501 marks a number with no account yet: the gender picker appears and any
                // earlier choice is cleared so the user must pick again.
                if (status == 501) {
                    isRegistered = false;
                    //首次验证码登录 选择 性别
                    ll_gender.setVisibility(View.VISIBLE);
                    tv_gender_ts.setVisibility(View.VISIBLE);
                    sex_login = -1;
                } else {
                    isRegistered = true;
                    ll_gender.setVisibility(View.GONE);
                    tv_gender_ts.setVisibility(View.GONE);

                }


                // codeState true shows the invitation field and stores false via saveYQM; false
                // hides it and stores true.
                if (codeState) {
                    mInvitationCodeLayout.setVisibility(View.VISIBLE);
                    SettingUtils.getInstance().saveYQM(false);
                } else {
                    mInvitationCodeLayout.setVisibility(View.GONE);
                    SettingUtils.getInstance().saveYQM(true);
                }
                Toast.makeText(LoginActivity.this, "发送成功", Toast.LENGTH_SHORT).show();

            } catch (Exception e) {
                LogUtil.i(e.toString());
            }
        }

    }

    class QIniuApiResponse implements BApi.BApiResponse {
        @Override
        public void onStart() {

        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {

        }

        @Override
        public void onFailure(HttpException exception, String message) {

        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {

            try {
                final JSONObject response = new JSONObject(responseInfo.result);
                int state = response.getInt("status");
                if (state == 200) {
                    SettingUtils.getInstance().saveqiniuurl(response.getString("data"));
                }

            } catch (Exception e) {

            }

        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Page start and resume here pair with the page end and pause in onPause under the same
        // page name.
        MobclickAgent.onPageStart("LoginScreen"); //统计页面
        MobclickAgent.onResume(this);
        AMapLocationUtils.getLocation(LoginActivity.this);
        // While isOpen reports location off, the GPS dialog reappears on every resume.
        if (!AMapLocationUtils.isOpen(LoginActivity.this)) {
            onhelpclick();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LoginScreen");
        MobclickAgent.onPause(this);
    }


    public void onhelpclick() {
        // The dialog and its views are built once and reused; later calls only show it again.
        if (dialog_sh == null) {
            dialog_sh = new Dialog(LoginActivity.this, R.style.dialog);
            dialog_sh.setContentView(R.layout.layout_appeal_dialog);
            tv_yue_content = dialog_sh
                    .findViewById(R.id.tv_yue_content);
            tv_yue_title = dialog_sh
                    .findViewById(R.id.tv_yue_title);
            tv_yue_content.setText(show_yue);
            cancel = dialog_sh.findViewById(R.id.bt_cancel);
            submit = dialog_sh.findViewById(R.id.bt_commit);
            // 开启GPS提示内容
            tv_yue_content.setText("这是一款基于LBS的应用，为确保用户的真实性，需要开启GPS定位权限才可以使用");
            tv_yue_title.setText("约会大使提示");
            cancel.setText("放弃");
            submit.setText("去开启");

            cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Giving up closes the login screen entirely.
                    finish();
                }
            });
            submit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Dismissed first, then the GPS settings open; onResume checks location again
                    // when the user returns.
                    dialog_sh.dismiss();
                    AMapLocationUtils.openGPS(LoginActivity.this);
                }
            });
        }
        dialog_sh.show();
    }

    class LoginBApiResponse implements BApi.BApiResponse {
        @Override
        public void onStart() {

        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {

        }

        @Override
        public void onFailure(HttpException exception, String message) {
            // Dismisses the dialog opened in onLoginClick and shows a network message; no login
            // state changes.
            if (loadingDialog != null)
                loadingDialog.dismiss();
            Toast.makeText(LoginActivity.this, "网络不给力", Toast.LENGTH_SHORT).show();
            return;

        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            if (loadingDialog != null)
                loadingDialog.dismiss();

            LogUtil.i("==- loginsuccess" + responseInfo.result);

            try {
                final JSONObject response = new JSONObject(responseInfo.result);
                int state = response.getInt("status");
                if (state == 200) {
                    // "data" must hold both "user" and "token". If either is missing, the
                    // catch shows that the login failed.
                    JSONObject response_data = response.getJSONObject("data");
                    User user = JSON.parseObject(response_data.getJSONObject("user").toString(), User.class);
                    if (user != null) {
                        // When the server's user has no head URL, the one from the previously
                        // stored user is carried over, provided that user has one.
                        if (TextUtils.isEmpty(user.getHeadurl())) {
                            if (UserManager.getInstance().getUser() != null && !TextUtils.isEmpty(UserManager.getInstance().getUser().getHeadurl()))
                                user.setHeadurl(UserManager.getInstance().getUser().getHeadurl());
                        }
                        UserManager.getInstance().setUser(user);
                        // MainActivity opens only when the stored user has a mobile number;
                        // otherwise the screen stays open, though the user and token are still
                        // saved.
                        if (!TextUtils.isEmpty(UserManager.getInstance().getUser().getMobile())) {
                            Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                    //保存token
                    String token = response_data.getString("token");
                    if (!TextUtils.isEmpty(token))
                        SettingUtils.getInstance().savetoken(token);


                } else {
                    // Messages longer than 15 characters are replaced by a generic error toast and
                    // shorter ones are shown as sent; any non-200 status also stores false via
                    // saveYQM.
                    if (response.get("msg").toString()!= null&&response.get("msg").toString().length()>15){
                        Toast.makeText(LoginActivity.this, "出错了", Toast.LENGTH_SHORT).show();
                    }
                    else{
                        Toast.makeText(LoginActivity.this, response.get("msg").toString(), Toast.LENGTH_SHORT).show();
                    }
                    SettingUtils.getInstance().saveYQM(false);
                }

            } catch (Exception e) {
                // Covers unparsable JSON and missing keys alike, after the loading dialog has
                // already been dismissed.
                Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
            }
        }
    }


}
