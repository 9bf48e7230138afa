/*
 * Binds the views of the user detail screen to UserDetailActivity. bind() looks up each required
 * view by id in the given source, casts it to the type of the matching field, and stores it on the
 * target. It also attaches debounced click listeners that call the target's onLeftLayoutClick,
 * imgshow and onInviteClick. unbind() nulls the same fields again, so the activity keeps no
 * references to the views after unbinding.
 */
package com.zennetra.jiangaihunlian.view.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zennetra.jiangaihunlian.R;

/**
 * The type parameter lets one binder serve UserDetailActivity or a subclass, because every
 * assignment goes through target's package-visible fields.
 */
public class UserDetailActivity$$ViewBinder<T extends UserDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error that names the quoted field or method when an id is
   * missing from the layout, so every id listed here must exist in the bound layout. The fields
   * are filled in layout-lookup order, and each is independent of the others.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the click method, so a missing left_img reports
    // both uses.
    view = finder.findRequiredView(source, R.id.left_img, "field 'mLeftImageView' and method 'onLeftLayoutClick'");
    target.mLeftImageView = finder.castView(view, R.id.left_img, "field 'mLeftImageView'");
    // DebouncingOnClickListener drops a click that arrives right after another one, so a quick
    // double tap on back calls onLeftLayoutClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLeftLayoutClick();
      }
    });
    view = finder.findRequiredView(source, R.id.user_name_tv, "field 'user_name_tv'");
    target.user_name_tv = finder.castView(view, R.id.user_name_tv, "field 'user_name_tv'");
    view = finder.findRequiredView(source, R.id.position_tv, "field 'position_tv'");
    target.position_tv = finder.castView(view, R.id.position_tv, "field 'position_tv'");
    view = finder.findRequiredView(source, R.id.tv_position_name, "field 'tv_position_name'");
    target.tv_position_name = finder.castView(view, R.id.tv_position_name, "field 'tv_position_name'");
    view = finder.findRequiredView(source, R.id.tv_com_statu, "field 'tv_com_statu'");
    target.tv_com_statu = finder.castView(view, R.id.tv_com_statu, "field 'tv_com_statu'");
    view = finder.findRequiredView(source, R.id.tv_name_statu, "field 'tv_name_statu'");
    target.tv_name_statu = finder.castView(view, R.id.tv_name_statu, "field 'tv_name_statu'");
    view = finder.findRequiredView(source, R.id.user_age, "field 'user_age'");
    target.user_age = finder.castView(view, R.id.user_age, "field 'user_age'");
    view = finder.findRequiredView(source, R.id.user_xz, "field 'user_xz'");
    target.user_xz = finder.castView(view, R.id.user_xz, "field 'user_xz'");
    view = finder.findRequiredView(source, R.id.user_height, "field 'user_height'");
    target.user_height = finder.castView(view, R.id.user_height, "field 'user_height'");
    view = finder.findRequiredView(source, R.id.user_income, "field 'user_income'");
    target.user_income = finder.castView(view, R.id.user_income, "field 'user_income'");
    view = finder.findRequiredView(source, R.id.img_show, "field 'img_show'");
    target.img_show = finder.castView(view, R.id.img_show, "field 'img_show'");
    // img_show_ll is both stored and wired to imgshow. The listener goes on the whole
    // RelativeLayout, so a tap anywhere in it toggles the details section.
    view = finder.findRequiredView(source, R.id.img_show_ll, "field 'img_show_ll' and method 'imgshow'");
    target.img_show_ll = finder.castView(view, R.id.img_show_ll, "field 'img_show_ll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.imgshow();
      }
    });
    view = finder.findRequiredView(source, R.id.user_name, "field 'user_name'");
    target.user_name = finder.castView(view, R.id.user_name, "field 'user_name'");
    view = finder.findRequiredView(source, R.id.user_shengfz, "field 'user_shengfz'");
    target.user_shengfz = finder.castView(view, R.id.user_shengfz, "field 'user_shengfz'");
    view = finder.findRequiredView(source, R.id.user_xueli, "field 'user_xueli'");
    target.user_xueli = finder.castView(view, R.id.user_xueli, "field 'user_xueli'");
    view = finder.findRequiredView(source, R.id.tv_add, "field 'tv_add'");
    target.tv_add = finder.castView(view, R.id.tv_add, "field 'tv_add'");
    view = finder.findRequiredView(source, R.id.user_discription_tv, "field 'user_discription_tv'");
    target.user_discription_tv = finder.castView(view, R.id.user_discription_tv, "field 'user_discription_tv'");
    // The flowlayout id is bound to mFlowLayout, which the activity declares as a GridView.
    // castView fails if the layout uses a different widget type for this id.
    view = finder.findRequiredView(source, R.id.flowlayout, "field 'mFlowLayout'");
    target.mFlowLayout = finder.castView(view, R.id.flowlayout, "field 'mFlowLayout'");
    view = finder.findRequiredView(source, R.id.user_ganqing, "field 'user_ganqing'");
    target.user_ganqing = finder.castView(view, R.id.user_ganqing, "field 'user_ganqing'");
    view = finder.findRequiredView(source, R.id.user_tizhong, "field 'user_tizhong'");
    target.user_tizhong = finder.castView(view, R.id.user_tizhong, "field 'user_tizhong'");
    view = finder.findRequiredView(source, R.id.user_huji, "field 'user_huji'");
    target.user_huji = finder.castView(view, R.id.user_huji, "field 'user_huji'");
    view = finder.findRequiredView(source, R.id.user_juzhudi, "field 'user_juzhudi'");
    target.user_juzhudi = finder.castView(view, R.id.user_juzhudi, "field 'user_juzhudi'");
    view = finder.findRequiredView(source, R.id.user_biye_title, "field 'user_biye_title'");
    target.user_biye_title = finder.castView(view, R.id.user_biye_title, "field 'user_biye_title'");
    view = finder.findRequiredView(source, R.id.user_biye, "field 'user_biye'");
    target.user_biye = finder.castView(view, R.id.user_biye, "field 'user_biye'");
    view = finder.findRequiredView(source, R.id.lable_tv, "field 'mLableTv'");
    target.mLableTv = finder.castView(view, R.id.lable_tv, "field 'mLableTv'");
    // line_yx is declared as a plain View, so the found view is assigned directly without a cast.
    view = finder.findRequiredView(source, R.id.line_yx, "field 'line_yx'");
    target.line_yx = view;
    // The invite button is an ImageView with its own debounced listener, so repeated taps do not
    // start several invite requests or chat screens.
    view = finder.findRequiredView(source, R.id.invite_btn, "field 'mInviteBtn' and method 'onInviteClick'");
    target.mInviteBtn = finder.castView(view, R.id.invite_btn, "field 'mInviteBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onInviteClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_show, "field 'll_show'");
    target.ll_show = finder.castView(view, R.id.ll_show, "field 'll_show'");
    view = finder.findRequiredView(source, R.id.ll_location, "field 'll_location'");
    target.ll_location = finder.castView(view, R.id.ll_location, "field 'll_location'");
    view = finder.findRequiredView(source, R.id.ll_img_bg, "field 'll_img_bg'");
    target.ll_img_bg = finder.castView(view, R.id.ll_img_bg, "field 'll_img_bg'");
    // vp must be a ViewPager in the layout, because the activity later sets a PagerAdapter and a
    // page listener on it.
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
    view = finder.findRequiredView(source, R.id.ll_dots, "field 'll_dots'");
    target.ll_dots = finder.castView(view, R.id.ll_dots, "field 'll_dots'");
  }

  /**
   * Clears exactly the fields that bind() set. After this, the activity must not touch those views
   * until bind runs again. The click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.mLeftImageView = null;
    target.user_name_tv = null;
    target.position_tv = null;
    target.tv_position_name = null;
    target.tv_com_statu = null;
    target.tv_name_statu = null;
    target.user_age = null;
    target.user_xz = null;
    target.user_height = null;
    target.user_income = null;
    target.img_show = null;
    target.img_show_ll = null;
    target.user_name = null;
    target.user_shengfz = null;
    target.user_xueli = null;
    target.tv_add = null;
    target.user_discription_tv = null;
    target.mFlowLayout = null;
    target.user_ganqing = null;
    target.user_tizhong = null;
    target.user_huji = null;
    target.user_juzhudi = null;
    target.user_biye_title = null;
    target.user_biye = null;
    target.mLableTv = null;
    target.line_yx = null;
    target.mInviteBtn = null;
    target.ll_show = null;
    target.ll_location = null;
    target.ll_img_bg = null;
    target.vp = null;
    target.ll_dots = null;
  }
}
