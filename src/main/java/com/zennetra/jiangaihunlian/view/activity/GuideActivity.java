/*
 * Three-page intro reached from the splash when getFirst returns true. onCreate inflates the same
 * layout_flash page three times and gives each page's bg_img view a different background image. It
 * then passes the list to FlashAdapter, which feeds the ViewPager that ButterKnife binds into
 * mViewPager.
 */
package com.zennetra.jiangaihunlian.view.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zennetra.jiangaihunlian.R;
import com.zennetra.jiangaihunlian.utils.AMapLocationUtils;
import com.zennetra.jiangaihunlian.view.adapter.FlashAdapter;
import com.zennetra.jiangaihunlian.view.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {


    @Bind(R.id.viewpager)
    ViewPager mViewPager;
    private FlashAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //全屏
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guide);
        // bind must run after setContentView so mViewPager is found; otherwise setAdapter below
        // would hit a null field.
        ButterKnife.bind(this);
        // Page order in this list is the order the ViewPager shows them, first image to third.
        List<View> views = new ArrayList<View>();
        View view1 = LayoutInflater.from(this).inflate(R.layout.layout_flash, null);
        TextView bg_img = view1.findViewById(R.id.bg_img);
        bg_img.setBackgroundResource(R.mipmap.flash_one);
        views.add(view1);
        View view2 = LayoutInflater.from(this).inflate(R.layout.layout_flash, null);
        TextView bg_img2 = view2.findViewById(R.id.bg_img);
        bg_img2.setBackgroundResource(R.mipmap.flash_two);
        views.add(view2);
        View view3 = LayoutInflater.from(this).inflate(R.layout.layout_flash, null);
        TextView bg_img3 = view3.findViewById(R.id.bg_img);
        bg_img3.setBackgroundResource(R.mipmap.flash_three);
        views.add(view3);
        mAdapter = new FlashAdapter(views, this);
        mViewPager.setAdapter(mAdapter);

    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("GuideScreen");
        MobclickAgent.onResume(this);
        // Requests location again on every resume, as the splash does. Umeng tracks GuideScreen as
        // a page between onResume and onPause.
        AMapLocationUtils.getLocation(GuideActivity.this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("GuideScreen");
        MobclickAgent.onPause(this);
    }
}
