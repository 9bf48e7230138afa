/*
 * Shows a fixed about screen. onCreate inflates the layout, binds the views, sets the title, shows
 * the back area and fills the text view from Constants.getAbout(). Tapping the back area finishes
 * the activity. onResume and onPause report the start and end of the "AboutScreen" page to the
 * Umeng analytics agent.
 */
package com.zennetra.jiangaihunlian.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennetra.jiangaihunlian.R;
import com.zennetra.jiangaihunlian.app.Constants;
import com.zennetra.jiangaihunlian.utils.TextUtil;
import com.zennetra.jiangaihunlian.view.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class AboutActivity extends BaseActivity {

    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.left_layout)
    FrameLayout mLeftLayout;
    @Bind(R.id.tv_about)
    TextView tv_about;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        TextUtil.setTitleColor(this);
        // Binding has to come after setContentView, because the views are looked up in the content
        // just set; until then every bound field is null.
        ButterKnife.bind(this);
        mTitle.setText("关于将爱");
        mLeftLayout.setVisibility(View.VISIBLE);
        tv_about.setText(Constants.getAbout());
    }

    @OnClick(R.id.left_layout)
    public void onLeftLayoutClick() {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AboutScreen"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }
    @Override
    public void onPause() {
        super.onPause();
        // The page name must match the one passed to onPageStart in onResume, so the agent can
        // pair start and end.
        MobclickAgent.onPageEnd("AboutScreen");
        MobclickAgent.onPause(this);
    }
}
