/*
 * Wires PersonalcenterActivity's twelve bound views and six click handlers to its layout when
 * ButterKnife.bind runs. bind resolves each id in source and casts the view into the target field
 * of its declared type. For six of these views it attaches a debounced listener that calls the
 * handler named in the description. unbind nulls every field so the activity no longer holds its
 * views.
 */
package com.zennetra.jiangaihunlian.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zennetra.jiangaihunlian.R;

public class PersonalcenterActivity$$ViewBinder<T extends PersonalcenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView throws with the quoted description if the id is absent from the
    // layout, so all twelve views are mandatory.
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    // castView casts to the field's declared type and fails with the same description on a
    // mismatch, for example if title were not a TextView.
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.left_layout, "field 'mLeftLayout' and method 'onLeftLayoutClick'");
    target.mLeftLayout = finder.castView(view, R.id.left_layout, "field 'mLeftLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLeftLayoutClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_head_pic, "field 'rl_head_pic'");
    target.rl_head_pic = finder.castView(view, R.id.rl_head_pic, "field 'rl_head_pic'");
    // img_my and add_pic get different handlers: a tap on the shown picture calls onaddpic, while
    // a tap on the empty placeholder calls onHeaderLayoutClick, which checks payment first.
    view = finder.findRequiredView(source, R.id.img_my, "field 'img_my' and method 'onaddpic'");
    target.img_my = finder.castView(view, R.id.img_my, "field 'img_my'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onaddpic();
      }
    });
    view = finder.findRequiredView(source, R.id.add_pic, "field 'add_pic' and method 'onHeaderLayoutClick'");
    target.add_pic = finder.castView(view, R.id.add_pic, "field 'add_pic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onHeaderLayoutClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ti, "field 'tv_ti'");
    target.tv_ti = finder.castView(view, R.id.tv_ti, "field 'tv_ti'");
    // The three status labels get no listener here; taps are handled only by nick_name_layout,
    // ziliao and caifang.
    view = finder.findRequiredView(source, R.id.nick_name_sf, "field 'nick_name_sf'");
    target.nick_name_sf = finder.castView(view, R.id.nick_name_sf, "field 'nick_name_sf'");
    view = finder.findRequiredView(source, R.id.nick_name_zl, "field 'nick_name_zl'");
    target.nick_name_zl = finder.castView(view, R.id.nick_name_zl, "field 'nick_name_zl'");
    view = finder.findRequiredView(source, R.id.nick_name_cf, "field 'nick_name_cf'");
    target.nick_name_cf = finder.castView(view, R.id.nick_name_cf, "field 'nick_name_cf'");
    view = finder.findRequiredView(source, R.id.nick_name_layout, "field 'nick_name_layout' and method 'onnick_name_layout'");
    target.nick_name_layout = finder.castView(view, R.id.nick_name_layout, "field 'nick_name_layout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onnick_name_layout();
      }
    });
    // The field and the handler share the name ziliao; in the listener, target.ziliao() resolves
    // to the method and target.ziliao to the field.
    view = finder.findRequiredView(source, R.id.ziliao, "field 'ziliao' and method 'ziliao'");
    target.ziliao = finder.castView(view, R.id.ziliao, "field 'ziliao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ziliao();
      }
    });
    view = finder.findRequiredView(source, R.id.caifang, "field 'caifang' and method 'oncaifang'");
    target.caifang = finder.castView(view, R.id.caifang, "field 'caifang'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.oncaifang();
      }
    });
  }

  /**
   * Only the fields are cleared; each listener stays on its view and keeps its captured target
   * reference until the view is discarded.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mLeftLayout = null;
    target.rl_head_pic = null;
    target.img_my = null;
    target.add_pic = null;
    target.tv_ti = null;
    target.nick_name_sf = null;
    target.nick_name_zl = null;
    target.nick_name_cf = null;
    target.nick_name_layout = null;
    target.ziliao = null;
    target.caifang = null;
  }
}
