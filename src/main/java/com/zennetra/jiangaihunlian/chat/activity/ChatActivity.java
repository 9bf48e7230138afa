package com.zennetra.jiangaihunlian.chat.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.hyphenate.easeui.ui.activity.BaseActivity;
import com.zennetra.jiangaihunlian.R;
import com.zennetra.jiangaihunlian.app.UserManager;
import com.zennetra.jiangaihunlian.chat.fragment.EaseChatFragment;
import com.zennetra.jiangaihunlian.chat.fragment.EaseConversationListFragment;
import com.zennetra.jiangaihunlian.utils.LogUtil;
import com.zennetra.jiangaihunlian.view.activity.CalloffActivity;
import com.zennetra.jiangaihunlian.view.activity.ReportActivity;
import com.zennetra.jiangaihunlian.view.appinfo.BApi;
import com.zennetra.jiangaihunlian.view.bean.InvitationInfo;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.json.JSONObject;

/**
 * 聊天页面
 *
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener,PopupWindow.OnDismissListener  {
    //record if ChatActivity visible.
    private boolean isVisible = false;
    private EaseChatFragment chatFragment;
    FrameLayout left_layout;
    TextView title;

    ImageView right_image;
    String toChatUsername;
    public static ChatActivity activityInstance;
    private Button cancel;
    private Button submit;
    private Dialog dialog;
    private RelativeLayout rl_help, rl_all, rl_system,rl_rep;
    /**
     * 投诉、删除等popwindow
     */
    private PopupWindow mChatPop;
    private Intent intent;
    private String byinvitation;
    private List<InvitationInfo> userInfos_datas;

    private int inviteid;
    private TextView line1,line2 ;
    private int pid = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_activity_chat);
        //聊天人或群id
        activityInstance = this;
        // Extras must exist and carry userId; a null id would fail the equals check in
        // onNewIntent.
        toChatUsername = getIntent().getExtras().getString("userId");
        chatFragment = new EaseChatFragment();
        //传入参数
        chatFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();

        left_layout=findViewById(R.id.left_layout);
        left_layout.setVisibility(View.VISIBLE);
        left_layout.setOnClickListener(this);
        title=findViewById(R.id.title);
        right_image=findViewById(R.id.right_image);


        title.setVisibility(View.VISIBLE);
        //setting 中问题反馈进来的名称
        if("SettingActivity".equals(getIntent().getStringExtra("SettingActivity"))){
            title.setText("帮助与反馈");
            right_image.setVisibility(View.GONE);
        }else if("1000".equals(toChatUsername)){
            //是大使
            title.setText("约会大使");
            right_image.setVisibility(View.GONE);
        }else{
            right_image.setVisibility(View.VISIBLE);
            title.setText(getIntent().getStringExtra("userNickName"));
            right_image.setOnClickListener(this);

            // 判读是否为主副唇邀请关系
            BApi.sharedAPI().queryPrimarySecondary(this, UserManager.getInstance().getUser().getMobile(),toChatUsername, new queryPrimarySecondary());
            initMsgPopupWindow();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ChatScreen"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
        // Cleared on every resume but set back only in onDestroy, not in onPause.
        EaseConversationListFragment.ISSHOWNOTIFACATION = false;
        isVisible = true;
    }

    public void getisMyYue(){
        BApi.sharedAPI().get_manageinvitations(this,UserManager.getInstance().getUser().getMobile(),3,1, new isMyYue());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EaseConversationListFragment.ISSHOWNOTIFACATION = true;
        // Drops the static reference so the finished activity is not kept reachable through it.
        activityInstance = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // 点击notification bar进入聊天页面，保证只有一个聊天页面
        String username = intent.getStringExtra("userId");
        // Same peer: keep this page. Other peer: finish and restart with the new intent so only
        // one chat page is open.
        if (toChatUsername.equals(username))
            super.onNewIntent(intent);
        else {
            finish();
            startActivity(intent);
        }

    }

    public String getToChatUsername(){
        return toChatUsername;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.bt_commit:
                // bt_commit lives in the appeal dialog; onhelpclick registers this activity as its
                // listener.
                hidePopHelp();
                BApi.sharedAPI().appeal_addAppeal(this, UserManager.getInstance().getUser().getMobile(), toChatUsername,new appeal_addAppeal () );

                break;
            case R.id.right_image:
                // 弹出popwindow
                showPopwinds();
                break;
            case R.id.rl_all:
                hidePopwinds();
                break;
            case R.id.rl_help:
                hidePopwinds();
                onhelpclick();
                break;
            case R.id.rl_system:
                hidePopwinds();
                intent = new Intent(this, CalloffActivity.class);
                intent.putExtra("inviteid", inviteid);
                // Both screens get the peer id under the key reMibile; receivers must read the
                // same key.
                intent.putExtra("reMibile",toChatUsername);
                startActivity(intent);
                break;
            case R.id.rl_rep:
                hidePopwinds();
                intent = new Intent(this, ReportActivity.class);
                intent.putExtra("reMibile",toChatUsername);
                startActivity(intent);
                break;
        }
    }




    /**
     * 弹出popwindow
     */
    private void showPopwinds() {
        // mChatPop stays null for the settings feedback and 1000 chats, so the tap does nothing
        // there.
        if (mChatPop != null) {
            if (!mChatPop.isShowing()) {
                mChatPop.showAsDropDown(findViewById(R.id.right_layout));
            }
        }
    }
    /**
     * 隐藏popwindow
     */
    private void hidePopwinds() {
        if (mChatPop != null) {
            if (mChatPop.isShowing()) {
                mChatPop.dismiss();
            }
        }
    }

    private void hidePopHelp() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }


    /**
     * 聊天详情
     */
    private void initMsgPopupWindow() {
        View view_chatPop = LayoutInflater.from(this).inflate(R.layout.jiangai_chat_popupwindow_msg, null);
        mChatPop = new PopupWindow(view_chatPop, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is needed for outside touches to dismiss the popup on older
        // Android versions.
        mChatPop.setBackgroundDrawable(new BitmapDrawable());
        mChatPop.setOutsideTouchable(true);
        mChatPop.setAnimationStyle(android.R.style.Animation_Dialog);
        mChatPop.update();
        mChatPop.setTouchable(true);
        mChatPop.setFocusable(true);
        // onDismiss is empty, so closing the popup has no side effect.
        mChatPop.setOnDismissListener(this);
        initMsgPopView(view_chatPop);
    }

    /**
     *
     * @param view_chatPop
     *            聊天详情popwindow 的view
     */
    private void initMsgPopView(View view_chatPop) {
        rl_help = view_chatPop.findViewById(R.id.rl_help);
        rl_all = view_chatPop.findViewById(R.id.rl_all);
        rl_all.setOnClickListener(this);
        rl_system = view_chatPop.findViewById(R.id.rl_system);
        rl_rep= view_chatPop.findViewById(R.id.rl_rep);


        line1= view_chatPop.findViewById(R.id.line1);
        line2= view_chatPop.findViewById(R.id.line2);

        rl_help.setOnClickListener(this);
        rl_system.setOnClickListener(this);
        rl_rep.setOnClickListener(this);
    }



    /**
     * 显示申诉对话框
     */
    public void onhelpclick(){

        // Built once on first use and reused; later calls only show it again.
        if(dialog==null){
            dialog = new Dialog(this, R.style.dialog);
            dialog.setContentView(R.layout.layout_appeal_dialog);
            cancel = dialog.findViewById(R.id.bt_cancel);
            // 添加取消点击事件
            cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                }
            });
            submit = dialog.findViewById(R.id.bt_commit);
            // 添加确认点击事件
            submit.setOnClickListener(this);
        }
        dialog.show();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ChatScreen");
        MobclickAgent.onPause(this);
        isVisible = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 提交申诉的回调
     *
     */
    class appeal_addAppeal implements BApi.BApiResponse {

        @Override
        public void onStart() {
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            // Failures only log and toast; the dialog was already dismissed before the request.
            LogUtil.i("==- fail" + msg);
            Toast.makeText(ChatActivity.this, "提交失败", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {

            try {
                JSONObject response = new JSONObject(responseInfo.result);
                int status = response.getInt("status");
                String msg = response.getString("msg");
                // 200 means the appeal was accepted; any other status shows the server's msg.
                // Parse errors end silently without a toast.
                if (status == 200) {

                    Toast.makeText(ChatActivity.this, "大使马上帮你约TA,会尽快回复", Toast.LENGTH_SHORT).show();

                } else {

                    Toast.makeText(ChatActivity.this, msg, Toast.LENGTH_SHORT).show();

                }

            } catch (Exception e) {

            }
        }
    }

    /**
     * 查询主副唇关系的回调
     *
     */
    class queryPrimarySecondary implements BApi.BApiResponse {

        @Override
        public void onStart() {
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            // A failed query only logs, leaving the popup entries as the layout defines them.
            LogUtil.i("==- success" + msg);

        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {

            try {
                JSONObject response = new JSONObject(responseInfo.result);
                int status = response.getInt("status");
                if (status == 200) {
                    // True shows the help entry and line2 and asks for my dates (getisMyYue shows
                    // rl_system and line1 for a date with this peer); false hides all four. A
                    // non-200 reply leaves the layout defaults.
                    JSONObject jsonObject = new JSONObject(response.getJSONObject("data").toString());
                    boolean state= jsonObject.getBoolean("state");
                    // 是否为主副唇
                    if (state) {
                        rl_help.setVisibility(View.VISIBLE);
                        rl_system.setVisibility(View.GONE);

                        line1.setVisibility(View.GONE);
                        line2.setVisibility(View.VISIBLE);
                        getisMyYue();
                    }else{
                        rl_help.setVisibility(View.GONE);
                        rl_system.setVisibility(View.GONE);

                        line1.setVisibility(View.GONE);
                        line2.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
            }
        }
    }
    /**
     * 查询我的约会的回调：与对方有约会时显示取消约会并记下约会id
     */
    class isMyYue implements BApi.BApiResponse {

        @Override
        public void onStart() {
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            LogUtil.i("==- fail" + msg);
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            try {
                userInfos_datas = JSON.parseArray(new JSONObject(responseInfo.result).getJSONArray("data").toString(), InvitationInfo.class);
                for (InvitationInfo info : userInfos_datas) {
                    if (toChatUsername.equals(info.getBymobile())) {
                        inviteid = info.getId();
                        rl_system.setVisibility(View.VISIBLE);
                        line1.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
            }
        }
    }
    @Override
    public void onDismiss () {

    }


}
