/*
 * Shows a welcome screen with a title bar and one action view. Tapping that view clears a saved
 * flag and then, depending on a stored value, either just closes the screen or opens the personal
 * center first.
 */
package com.zennetra.jiangaihunlian.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennetra.jiangaihunlian.R;
import com.zennetra.jiangaihunlian.utils.SettingUtils;
import com.zennetra.jiangaihunlian.utils.TextUtil;
import com.zennetra.jiangaihunlian.view.base.BaseActivity;

public class PayWelcomeActivity extends BaseActivity {
    private String info;
    Intent intent;

    @Bind(R.id.left_layout)
    FrameLayout mLeftLayout;
    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.right_tv)
    TextView mRightTextView;
    @Bind(R.id.tv_come)
    TextView tv_come;
    @Bind(R.id.right_layout)
    FrameLayout mRightFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_welcome);
        TextUtil.setTitleColor(this);
        // Must come after setContentView, because binding searches the inflated layout for each
        // view id.
        ButterKnife.bind(this);


        mTitle.setText("约会大使服务");
        mLeftLayout.setVisibility(View.VISIBLE);
        mRightTextView.setVisibility(View.GONE);


        // Kept in a field; it is null when the starting intent carries no "info" extra.
        info = getIntent().getStringExtra("info");

    }

    @OnClick(R.id.left_layout)
    public void onLeftLayoutClick() {
        finish();
    }

    @OnClick(R.id.tv_come)
    public void onTv_come() {
        SettingUtils.getInstance().savegofirst(false);
        // When getInfo() is above zero, e.g. 1, the screen only closes; at zero or below the
        // personal center is started first. finish() removes this screen from the back stack in
        // both cases.
        if(SettingUtils.getInstance().getInfo()>0){
            finish();
        }else {
            intent = new Intent(this, PersonalcenterActivity.class);
            startActivity(intent);
            finish();
        }

    }

}
