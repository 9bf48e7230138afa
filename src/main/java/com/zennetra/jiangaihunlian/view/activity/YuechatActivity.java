/*
 * Lets the user choose among six RelativeLayout options, open a date dialog or open
 * YuemapActivity. onCreate binds the views and then fills views in a fixed order. Each option's
 * click handler passes that list and its own position in it to TextUtil.setViewBackgroud, so the
 * handlers' indices depend on the order in addAllView. The time row opens DateDialog and the map
 * row starts YuemapActivity for a result.
 */
package com.zennetra.jiangaihunlian.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennetra.jiangaihunlian.R;
import com.zennetra.jiangaihunlian.utils.TextUtil;
import com.zennetra.jiangaihunlian.view.base.BaseActivity;
import com.zennetra.jiangaihunlian.widget.Dialog.DateDialog;

import java.util.ArrayList;

public class YuechatActivity extends BaseActivity {
    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.left_layout)
    FrameLayout mLeftLayout;
    @Bind(R.id.ll_cofo)
    RelativeLayout ll_cofo;
    @Bind(R.id.ll_food)
    RelativeLayout ll_food;
    @Bind(R.id.ll_movie)
    RelativeLayout ll_movie;
    @Bind(R.id.ll_party)
    RelativeLayout ll_party;
    @Bind(R.id.ll_sport)
    RelativeLayout ll_sport;
    @Bind(R.id.ll_speak)
    RelativeLayout ll_speak;
    @Bind(R.id.ll_time)
    RelativeLayout ll_time;
    @Bind(R.id.rl_map)
    RelativeLayout ll_map;
    @Bind(R.id.location)
    TextView location;
    @Bind(R.id.time)
    TextView time;
    ArrayList<RelativeLayout> views = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yuechat);
        TextUtil.setTitleColor(this);
        ButterKnife.bind(this);
        mTitle.setText("约会意向");
        mLeftLayout.setVisibility(View.VISIBLE);
        // This must run after ButterKnife.bind; called earlier, the list would receive six null
        // fields instead of the bound layouts.
        addAllView();
    }

    /**
     * Positions are food 0, movie 1, cofo 2, party 3, sport 4 and speak 5. For example, tapping
     * ll_cofo calls oncofo, which passes 2, and views.get(2) is ll_cofo. A second call would
     * append the six again, leaving indices 0 to 5 unchanged.
     */
    public void addAllView() {
        views.add(ll_food);
        views.add(ll_movie);
        views.add(ll_cofo);
        views.add(ll_party);
        views.add(ll_sport);
        views.add(ll_speak);
    }

    @OnClick(R.id.left_layout)
    public void onLeftLayoutClick() {
        finish();
    }

    @OnClick(R.id.ll_food)
    public void onfood() {
        TextUtil.setViewBackgroud(views, 0);
    }

    @OnClick(R.id.ll_movie)
    public void onmovie() {
        TextUtil.setViewBackgroud(views, 1);

    }

    @OnClick(R.id.ll_cofo)
    public void oncofo() {
        TextUtil.setViewBackgroud(views, 2);

    }

    @OnClick(R.id.ll_party)
    public void onparty() {
        TextUtil.setViewBackgroud(views, 3);

    }

    @OnClick(R.id.ll_sport)
    public void onsport() {
        TextUtil.setViewBackgroud(views, 4);

    }

    @OnClick(R.id.ll_speak)
    public void onspeak() {
        TextUtil.setViewBackgroud(views, 5);
    }

    @OnClick(R.id.ll_time)
    public void ontime() {
        birthday();
    }

    public void birthday() {
        DateDialog datePicker = new DateDialog(this,
                new DateDialog.DataPickerCallback() {

                    @Override
                    public void select(int year, int month, int day) {

                    }
                });
        // A dialog's window features have to be requested before its content is added, so this
        // call has to come before show().
        datePicker.requestWindowFeature(Window.FEATURE_NO_TITLE);
        datePicker.show();
        datePicker.setTitelName("出生日期");
        int defaultYear = 1990;
        datePicker.setDefault(defaultYear, 0, 0);
        datePicker.setModifyOnce();
    }

    @OnClick(R.id.rl_map)
    public void onmap() {
        Intent intent = new Intent(this, YuemapActivity.class);
        // Request code 123 marks this launch when its result comes back through onActivityResult.
        startActivityForResult(intent, 123);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This only delegates to the superclass, so the result of the 123 request is not examined
        // in this class.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
