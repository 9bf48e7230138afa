/*
 * Lets the signed-in user write a personal interview text of up to 300 characters, with a live
 * count and a submit button that sends it to the server. Text already stored on the cached user
 * fills the box at start. Typing sets a change flag that makes the back layout and back key ask
 * whether to save before leaving. A status 200 reply records the interview in settings and on the
 * cached user, then closes the screen, while the leave dialog's save button only updates the
 * cached user.
 */
package com.zennetra.jiangaihunlian.view.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennetra.jiangaihunlian.R;
import com.zennetra.jiangaihunlian.app.UserManager;
import com.zennetra.jiangaihunlian.utils.SettingUtils;
import com.zennetra.jiangaihunlian.view.appinfo.BApi;
import com.zennetra.jiangaihunlian.view.base.BaseActivity;
import com.zennetra.jiangaihunlian.view.bean.User;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import org.json.JSONObject;

public class InterviewActivity extends BaseActivity {


    @Bind(R.id.title) TextView mTitle;
    @Bind(R.id.left_layout) FrameLayout mLeftLayout;
    @Bind(R.id.right_tv) TextView mRightTextView;
    @Bind(R.id.right_layout) FrameLayout mRightFragment;
    @Bind(R.id.edit_tv)
    EditText edit_tv;
    @Bind(R.id.tv_ed_num)
    TextView tv_ed_num;  //页面显示输入的字数


    /**
     * Built on first use by onhelpclick and then reused, so its buttons and texts are set once.
     */
    private Dialog dialog_sh;
    private Button submit;//确定
    private Button cancel;//取消
    private TextView tv_yue_content;//提示
    private TextView tv_yue_title;//标题

    private boolean isSelfChaged=false;
    private String show_yue="";
    /**
     * Becomes true on the first text change after the watcher is attached and is never reset here;
     * it decides whether leaving shows the save prompt.
     */
    private boolean is_change;//是否修改完编辑框
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_interview);
        ButterKnife.bind(this);
        mTitle.setText("个人采访");
        mLeftLayout.setVisibility(View.VISIBLE);
        mRightTextView.setVisibility(View.VISIBLE);
        mRightTextView.setText("提交");
        mRightTextView.setTextColor(Color.parseColor("#ffd700"));
        mRightTextView.setTextSize(18);
        edit_tv.setLongClickable(false);//禁止复制
        // Pre-fills the box before the watcher is attached at the end of this method, so loading
        // the stored text does not count as an edit; the cursor goes to the end and the counter
        // matches, e.g. a 120-character stored text shows "120/300".
        if(UserManager.getInstance().getUser()!=null&&!TextUtils.isEmpty(UserManager.getInstance().getUser().getInterview())){
            edit_tv.setText(UserManager.getInstance().getUser().getInterview());
            edit_tv.setSelection(UserManager.getInstance().getUser().getInterview().length());
            tv_ed_num.setText(UserManager.getInstance().getUser().getInterview().length() + "/300");

        }else {
            tv_ed_num.setText("0/300"); //默认显示输入的字数
        }


        // Input past 300 characters is cut off by the length filter, which matches the counter's
        // denominator.
        edit_tv.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(300)
        }); //设置接受的字符长度

        edit_tv.addTextChangedListener(watcher);

    }
    //输入文字监听
    private TextWatcher watcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // Runs on every edit, so typing a 61st character shows "61/300"; the change flag is set on
        // the same pass.
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            /**
             * 这是计算输入的字数
             */
            if (s.length() <= 300) {
                is_change = true;//已经修改了编辑框内容
                tv_ed_num.setText(s.length() + "/300");
            }
        }

        public void afterTextChanged(Editable editable) {


        }

    };


    @OnClick(R.id.left_layout)
    public void onLeftLayoutClick() {
        // Leaves straight away when nothing was typed; otherwise the save prompt decides.
        if(is_change){
            onhelpclick();

        }
        else
        finish();
    }

    //回退键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is consumed, and only after an edit; returning true keeps the activity
        // open while the prompt is shown.
        if(is_change) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                onhelpclick();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

        @OnClick(R.id.right_layout)
    public void onRightLayoutClick() {
        // The trimmed text is what gets checked and sent: an all-space entry counts as empty, 59
        // characters after trimming is refused with a toast, and 60 or more goes to the server
        // with the user's mobile number.
        String content=edit_tv.getText().toString().trim();
        if(TextUtils.isEmpty(content)){
            Toast.makeText(InterviewActivity.this,"请填写个人采访信息",Toast.LENGTH_SHORT).show();
        }else if(content.length()<60){
            Toast.makeText(InterviewActivity.this,"你的内容少于60字无法提交！",Toast.LENGTH_SHORT).show();
        }else{

            BApi.sharedAPI().gerencaif(this,UserManager.getInstance().getUser().getMobile(),content,new gerencaif());
        }


    }


    /**
     * Callback for the submit request; only failure and success act, and the screen stays open
     * unless the server answers status 200.
     */
    class gerencaif implements BApi.BApiResponse {

        @Override
        public void onStart() {

        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {

        }

        @Override
        public void onFailure(HttpException exception, String message) {
            Toast.makeText(InterviewActivity.this,"网络不佳！",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            try {
                JSONObject fullObj = new JSONObject(responseInfo.result);
                int statusCode = fullObj.getInt("status");    //判断200
                // "msg" is read before the status check, so a reply without it throws, lands in
                // the catch and leaves the screen open.
                String info =fullObj.getString("msg");
                if(statusCode == 200){
                    // Marks the interview as done in settings and copies the trimmed text onto the
                    // cached user, which onCreate reads to pre-fill the box.
                    SettingUtils.getInstance().saveInterview(1);
                    saveInterview();
                    Toast.makeText(InterviewActivity.this, "提交成功！", Toast.LENGTH_SHORT).show();
                    finish();
                }else{
                    Toast.makeText(InterviewActivity.this, info, Toast.LENGTH_SHORT).show();//提示错误内容
                }
            }catch (Exception e){
                Toast.makeText(InterviewActivity.this,"提交失败！",Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Writes the trimmed box text onto the cached user and stores it back through UserManager;
     * nothing is sent to the server.
     */
    public void saveInterview(){
        User user = UserManager.getInstance().getUser();
        user.setInterview(edit_tv.getText().toString().trim());
        UserManager.getInstance().setUser(user);
    }
    public  void onhelpclick(){

        if (dialog_sh == null) { //提示保存的弹出框
            dialog_sh = new Dialog(this,
                    R.style.dialog);
            dialog_sh.setContentView(R.layout.layout_appeal_main_dialog);
            tv_yue_content = dialog_sh.findViewById(R.id.tv_yue_content);
            tv_yue_title= dialog_sh.findViewById(R.id.tv_yue_title);
            tv_yue_content.setText(show_yue);
            cancel = dialog_sh.findViewById(R.id.bt_cancel);
            submit = dialog_sh.findViewById(R.id.bt_commit);

            tv_yue_content.setText("是否需要保存？");
            tv_yue_title.setText("温馨提示");
            cancel.setText("放弃");
            submit.setText("保存");
            cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    dialog_sh.dismiss(); //取消提示
                    finish();
                }
            });

            submit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Saving only updates the cached user via saveInterview and then closes; the
                    // text is not submitted.
                    dialog_sh.dismiss();



                    saveInterview();
                    finish();

                }
            });
        }
        dialog_sh.show();

    }
}
