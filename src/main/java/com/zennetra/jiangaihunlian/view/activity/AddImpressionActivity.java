/*
 * Lets the user rate a person from an invitation by picking impression labels and submitting them.
 * onCreate reads the InvitationInfo passed as the "user" extra and looks the person up in the
 * local database by mobile. If a record is found, it shows the avatar, name and a four-column
 * label grid chosen by gender; otherwise it asks mobileDBUtils to save the record, and the grid
 * stays unset. Submit sends the user id and the adapter's selected label ids through BApi.pingjia.
 * The pingjia callback parses the JSON reply, sets MyPingFragment.isaddpress and closes the
 * screen. A dialog opened from the right area is built once and reused.
 */
package com.zennetra.jiangaihunlian.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zennetra.jiangaihunlian.R;
import com.zennetra.jiangaihunlian.app.Constants;
import com.zennetra.jiangaihunlian.utils.CheckHelp;
import com.zennetra.jiangaihunlian.utils.DialogUtils;
import com.zennetra.jiangaihunlian.utils.LogUtil;
import com.zennetra.jiangaihunlian.utils.SettingUtils;
import com.zennetra.jiangaihunlian.utils.TextUtil;
import com.zennetra.jiangaihunlian.view.adapter.AddImpressionAdapter;
import com.zennetra.jiangaihunlian.view.appinfo.BApi;
import com.zennetra.jiangaihunlian.view.base.BaseActivity;
import com.zennetra.jiangaihunlian.view.bean.InvitationInfo;
import com.zennetra.jiangaihunlian.view.bean.Label;
import com.zennetra.jiangaihunlian.view.bean.UserDB;
import com.zennetra.jiangaihunlian.view.db.mobileDBUtils;
import com.zennetra.jiangaihunlian.view.fragment.MyPingFragment;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.json.JSONObject;

/**
 * Implements View.OnClickListener so the dialog's commit button can use this activity as its
 * listener.
 */
public class AddImpressionActivity extends BaseActivity implements View.OnClickListener{

    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.left_layout)
    FrameLayout mLeftLayout;
    @Bind(R.id.right_tv)
    TextView mRightTextView;
    @Bind(R.id.header_img)
    SimpleDraweeView mHeaderImg;
    @Bind(R.id.name_tv)
    TextView mName;
    @Bind(R.id.list)
    RecyclerView mRecyclerView;

    private DialogUtils loadingDialog;
    private AddImpressionAdapter mAdapter;
    private List<Label> labels;
    /**
     * Person being rated, read from the "user" extra; onCreate and submit dereference it, so the
     * extra must be present.
     */
    private InvitationInfo user;
    /**
     * Local record for that person's mobile, or null when none is stored; the avatar click reads
     * its mobile.
     */
    private UserDB userDB;
    /**
     * Built on the first right-area click and reused for later ones.
     */
    private Dialog dialog;
    private Button cancel, submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_impression);
        TextUtil.setTitleColor(this);
        Constants.addAt(this);
        ButterKnife.bind(this);
        mTitle.setText("添加印象");
        mLeftLayout.setVisibility(View.VISIBLE);
        mRightTextView.setVisibility(View.VISIBLE);
        mRightTextView.setText("帮我约");

        CheckHelp.getAllLab(this);
        user = (InvitationInfo) getIntent().getSerializableExtra("user");
        mRightTextView.setTextColor(getResources().getColor(R.color.color_464646));
        // This GONE overrides the VISIBLE set earlier, so the right text ends up hidden.
        mRightTextView.setVisibility(View.GONE);
        // A null result means there is no local record; the else branch then shows no avatar, name
        // or grid, and mAdapter stays null.
        userDB = mobileDBUtils.isHasInfo(user.getBymobile());
        if (userDB != null) {
            // The avatar URI is the base from SettingUtils.getqiniuurl() followed by the stored
            // head path.
            mHeaderImg.setImageURI(Uri.parse(SettingUtils.getInstance().getqiniuurl() + userDB.getHeadurl()));
            mName.setText(userDB.getUsername());
            mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
            mAdapter = new AddImpressionAdapter(AddImpressionActivity.this);
            mRecyclerView.setAdapter(mAdapter);
            List<Label> labelSet;
            // Gender 0 picks label set 0, and any other value picks set 1; for example, gender 2
            // gives set 1.
            if(userDB.getGender()==0){
                labelSet = TextUtil.getLB(0);
            }else{
                labelSet = TextUtil.getLB(1);
            }
            // When getLB returns null, setData is skipped and the adapter gets no labels here.
            if(labelSet!=null){
                mAdapter.setData(labelSet);
            }
            mHeaderImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AddImpressionActivity.this,UserDetailActivity.class);
                    intent.putExtra("mobile",userDB.getMobile());
                    // Marks the detail page as opened from "yuefragment".
                    intent.putExtra("yue","yuefragment");
                    startActivity(intent);
                }
            });
        }else{
            // Asks for this mobile's record to be stored; the screen still shows no data, and
            // submit then sends empty label ids.
            mobileDBUtils.savetoDB(user.getBymobile(),this,null);

        }
    }


    @OnClick(R.id.left_layout)
    public void onLeftLayoutClick() {
        finish();
    }

    @OnClick(R.id.right_layout)
    public void onRightOclick() {
        // Creation happens only once, so later clicks just show the same dialog with the same
        // listeners.
        if(dialog ==null){
            dialog = new Dialog(this,R.style.dialog);
            dialog.setContentView(R.layout.layout_appeal_dialog);

            cancel= dialog.findViewById(R.id.bt_cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            submit = dialog.findViewById(R.id.bt_commit);
            // Commit clicks go to onClick(View) below.
            submit.setOnClickListener(this);
        }
        dialog.show();
    }

    @Override
    public void onClick(View v) {
    }

    @OnClick(R.id.submit_btn)
    public void onClick() {
        // Nothing is sent when the user has no id. The ids string comes from the labels selected
        // in the adapter, and is empty when no label grid was shown.
        if(user.getId()!=null){
            String ids = mAdapter == null ? "" : mAdapter.getlableIds();
            // The reply is handled by a new pingjia callback bound to this activity.
            BApi.sharedAPI().pingjia(this,user.getId(),ids,new pingjia());

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AddImpressScreen"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }
    @Override
    public void onPause() {
        super.onPause();
        // The shared flag is cleared on every pause, including the one that happens when this
        // screen finishes.
        MyInvitionManagerActivity.is_no_touch=false;
        MobclickAgent.onPageEnd("AddImpressScreen");
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    /**
     * Handles the rating request's reply; start and progress events are ignored.
     */
    class pingjia implements BApi.BApiResponse{

        @Override
        public void onStart() {

        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {

        }

        @Override
        public void onFailure(HttpException exception, String message) {
            // Network failure shows a toast and leaves the screen open, so the user can submit
            // again.
            Toast.makeText(AddImpressionActivity.this,"评论失败",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            LogUtil.i("=="+"- success"+responseInfo.result);
            try{
                JSONObject response = new JSONObject(responseInfo.result);
                // A missing "status" or "msg" key or a body that is not JSON throws, which the
                // catch below turns into the failure toast without closing the screen.
                int status = response.getInt("status");
                String msg = response.getString("msg");
                // Both branches set the flag and finish. A 200 shows the fixed success text, while
                // any other status, such as 400 with msg "x", shows the server's "x".
                if(status==200){
                    MyPingFragment.isaddpress=true;
                    Toast.makeText(AddImpressionActivity.this,"评价成功",Toast.LENGTH_SHORT).show();
                    AddImpressionActivity.this.finish();
                }else{
                    Toast.makeText(AddImpressionActivity.this,msg,Toast.LENGTH_SHORT).show();
                    MyPingFragment.isaddpress=true;
                    AddImpressionActivity.this.finish();
                }
            }catch(Exception e){
                Toast.makeText(AddImpressionActivity.this,"评论失败",Toast.LENGTH_SHORT).show();
            }
        }


    }
}
