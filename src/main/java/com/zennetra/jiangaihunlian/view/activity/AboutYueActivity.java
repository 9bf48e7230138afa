/*
 * Shows the date ambassador service agreement text. onCreate inflates the layout, binds the views,
 * sets the title, shows the back area and fills the text from Constants.getFromyuehui(). A tap on
 * the back area finishes the activity. Page start and end are reported to Umeng analytics under
 * "AboutyueScreen". This class extends AppCompatActivity directly rather than BaseActivity.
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

public class AboutYueActivity extends AppCompatActivity {

    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.left_layout)
    FrameLayout mLeftLayout;
    @Bind(R.id.tv_yuehui)
    TextView tv_yuehui;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_yue);
        TextUtil.setTitleColor(this);
        // Must follow setContentView, since the views are found in that content; before this the
        // bound fields are null.
        ButterKnife.bind(this);

        mTitle.setText("约会大使服务协议书");
        mLeftLayout.setVisibility(View.VISIBLE);
        tv_yuehui.setText(Constants.getFromyuehui());
    }

    @OnClick(R.id.left_layout)
    public void onLeftLayoutClick() {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AboutyueScreen"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }
    @Override
    public void onPause() {
        super.onPause();
        // Uses the same page name as onResume so the analytics agent can pair the start and end of
        // the page.
        MobclickAgent.onPageEnd("AboutyueScreen");
        MobclickAgent.onPause(this);
    }
}
