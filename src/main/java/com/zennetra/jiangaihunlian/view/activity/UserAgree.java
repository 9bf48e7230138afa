/*
 * Shows a screen with a set title and body text from Constants.getFrom(), plus a back layout that
 * finishes the activity. It reports page start and end to MobclickAgent as the screen resumes and
 * pauses. In onCreate the layout must be set before ButterKnife.bind, and bind must run before any
 * bound field is used.
 */
package com.zennetra.jiangaihunlian.view.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennetra.jiangaihunlian.R;
import com.zennetra.jiangaihunlian.app.Constants;
import com.zennetra.jiangaihunlian.utils.TextUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 用户协议
 */

public class UserAgree extends AppCompatActivity {
    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.tv_content)
    TextView tv_content;
    @Bind(R.id.left_layout)
    FrameLayout mLeftLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agree);
        TextUtil.setTitleColor(this);
        ButterKnife.bind(this);
        mTitle.setText("用户协议");
        mLeftLayout.setVisibility(View.VISIBLE);
        tv_content.setText(Constants.getFrom());
    }

    @OnClick(R.id.left_layout)
    public void onLeftLayoutClick() {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same page name goes to onPageStart here and to onPageEnd in onPause, so the two
        // calls pair up for this screen.
        MobclickAgent.onPageStart("useragreedScreen");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("useragreedScreen");
        MobclickAgent.onPause(this);
    }
}
