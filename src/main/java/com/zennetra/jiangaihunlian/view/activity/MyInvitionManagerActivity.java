/*
 * Presents a four-tab invitation manager: a ViewPager holds four fragments paired with titles in a
 * tab indicator, and each tab can show a red dot. onCreate builds the pages and sets the first
 * tab's dot from a stored flag. It then picks the starting tab from an intent extra, or, when
 * nothing matches, clears the stored flags after a short delay. Selecting tab 0, 1 or 2 hides that
 * tab's dot and clears its stored flag. The instance is published in a static field so
 * setmViewPager and setmViewPagerRed can be called on the live screen.
 */
package com.zennetra.jiangaihunlian.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennetra.jiangaihunlian.R;
import com.zennetra.jiangaihunlian.utils.LogUtil;
import com.zennetra.jiangaihunlian.utils.SettingUtils;
import com.zennetra.jiangaihunlian.utils.TextUtil;
import com.zennetra.jiangaihunlian.view.adapter.InviteViewPagerAdapter;
import com.zennetra.jiangaihunlian.view.base.BaseActivity;
import com.zennetra.jiangaihunlian.view.bean.Label;
import com.zennetra.jiangaihunlian.view.fragment.MyEndFragment;
import com.zennetra.jiangaihunlian.view.fragment.MyPayFragment;
import com.zennetra.jiangaihunlian.view.fragment.MyPingFragment;
import com.zennetra.jiangaihunlian.view.fragment.YuemeFragment;
import com.zennetra.jiangaihunlian.widget.CropImageView.ViewPagerIndicator;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 邀约管理
 */
public class MyInvitionManagerActivity extends BaseActivity implements ViewPagerIndicator.PageChangeListener {
    private InviteViewPagerAdapter mAdapter;
    @Bind(R.id.title)
    TextView mTitle;

    @Bind(R.id.left_layout)
    FrameLayout mLeftLayout;

    @Bind(R.id.vp_view)
    ViewPager mViewPager;
    @Bind(R.id.id_indicator)
    ViewPagerIndicator mIndicator;
    /**
     * Tab titles in page order; they must stay aligned with the fragments added in onCreate.
     */
    private List<String> mDatas = Arrays.asList("约我的", "我约的", "进行中", "已完成");
    List<Fragment> fragments = new ArrayList<>();
    private String MyInvitionManagerActivity_str;
    private List<Label> labels;

    /**
     * Points at the instance whose onCreate ran most recently.
     */
    public static MyInvitionManagerActivity myInvitionManagerActivity;
    public static boolean isImpression = false;
    /**
     * Created along with the activity, so its posted tasks run on the thread that constructed the
     * activity, the main thread.
     */
    private Handler mhandler = new Handler();
    public static boolean is_no_touch = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_invition_manager);
        TextUtil.setTitleColor(this);
        ButterKnife.bind(this);
        mTitle.setText("邀约管理");
        mLeftLayout.setVisibility(View.VISIBLE);
        mIndicator.setTabItemTitles(mDatas);

        fragments.add(new YuemeFragment());
        fragments.add(new MyPayFragment());
        fragments.add(new MyPingFragment());
        fragments.add(new MyEndFragment());

        mAdapter = new InviteViewPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mAdapter);
        // A limit of 4 keeps all four pages alive, so switching tabs does not destroy and recreate
        // the fragments.
        mViewPager.setOffscreenPageLimit(4);
        mIndicator.setViewPager(mViewPager, 0);
        mIndicator.setOnPageChangeListener(this);

        // This holds after the four adds above; only the first tab's dot starts from stored state,
        // and the rest start hidden.
        if (fragments.size() >= 4 ) {
            mIndicator.setTitleNumberOne(SettingUtils.getInstance().getYueme());
            mIndicator.setTitleNumbertwo(false);
            mIndicator.setTitleNumberthree(false);
            mIndicator.setTitleNumberfour(false);
        }
        MyInvitionManagerActivity_str = getIntent().getStringExtra("MyInvitionManagerActivity");
        myInvitionManagerActivity = this;
        // Example: the extra "MyInvitionManagerActivityend" opens tab 3, "998" opens tab 1 and
        // "999" opens tab 0; a null or unmatched extra keeps tab 0 from setViewPager.
        if ("MyInvitionManagerActivity".equals(MyInvitionManagerActivity_str)) {
            mIndicator.setCurr(2);
        } else if ("MyInvitionManagerActivityend".equals(MyInvitionManagerActivity_str)) {
            mIndicator.setCurr(3);
        } else if ("998".equals(MyInvitionManagerActivity_str)) {
            mIndicator.setCurr(1);
        } else if ("999".equals(MyInvitionManagerActivity_str)) {
            mIndicator.setCurr(0);
        } else if (SettingUtils.getInstance().getYueme()) {
            // After 800 ms the first tab's dot is hidden, and the stored Pay, Yueme and Ping flags
            // are cleared together, not only the one for tab 0.
            mhandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mIndicator.setTitleNumberOne(false);
                    SettingUtils.getInstance().savePay(false);
                    SettingUtils.getInstance().saveYueme(false);
                    SettingUtils.getInstance().savePing(false);
                }
            },800);
        }
    }

    /**
     * number is a tab index from 0 to 3, in the same order as mDatas.
     */
    public void setmViewPager(int number) {
        mIndicator.setCurr(number);
    }

    /**
     * 第三个标签（进行中）红点显示
     *
     * @param show 是否显示红点
     */
    public void setmViewPagerRed(boolean show) {
        mIndicator.setTitleNumberthree(show);
    }

    @OnClick(R.id.left_layout)
    public void onLeftLayoutClick() {
        this.finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only tabs 0 to 2 carry dots to clear; selecting tab 3 only logs.
        LogUtil.i("==-xx  onPageScrollStateChanged" + position);

        if (position == 0) {// 约我的红点消除
            mIndicator.setTitleNumberOne(false);
            SettingUtils.getInstance().saveYueme(false);
        }
        if (position == 1) {// 我约的红点消除
            mIndicator.setTitleNumbertwo(false);
            SettingUtils.getInstance().savePay(false);
        }
        if (position == 2) {// 进行中红点消除
            mIndicator.setTitleNumberthree(false);
            SettingUtils.getInstance().savePing(false);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * Starts the analytics page record and session timing; onPause ends them in the required
     * order.
     */
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MyInvitionScreen"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyInvitionScreen"); // 保证 onPageEnd 在 MobclickAgent.onPause 之前调用
        MobclickAgent.onPause(this);
    }
}
