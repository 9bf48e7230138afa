/*
 * Wires the pay screen's views into a PayActivity. bind looks up each id in source through the
 * ButterKnife Finder, casts it into the matching field of target, and attaches debounced click
 * listeners that call the activity's handlers. unbind clears the same seven fields, so it only
 * makes sense after bind has run on an inflated layout.
 */
package com.zennetra.jiangaihunlian.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zennetra.jiangaihunlian.R;

public class PayActivity$$ViewBinder<T extends com.zennetra.jiangaihunlian.view.activity.PayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field or method in that error, so a layout missing any of these ids stops the whole bind.
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    // left_layout is the only view bound both as a field and as a click target, which is why its
    // description names both.
    view = finder.findRequiredView(source, R.id.left_layout, "field 'mLeftLayout' and method 'onLeftLayoutClick'");
    target.mLeftLayout = finder.castView(view, R.id.left_layout, "field 'mLeftLayout'");
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // quick double tap on back calls onLeftLayoutClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLeftLayoutClick();
      }
    });
    view = finder.findRequiredView(source, R.id.pay_count, "field 'mPayCountTv'");
    target.mPayCountTv = finder.castView(view, R.id.pay_count, "field 'mPayCountTv'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.wechat_radio_btn, "field 'mWechatRadioBtn'");
    target.mWechatRadioBtn = finder.castView(view, R.id.wechat_radio_btn, "field 'mWechatRadioBtn'");
    view = finder.findRequiredView(source, R.id.alipay_radio_btn, "field 'mAlipayRadioBtn'");
    target.mAlipayRadioBtn = finder.castView(view, R.id.alipay_radio_btn, "field 'mAlipayRadioBtn'");
    view = finder.findRequiredView(source, R.id.band_radio_btn, "field 'mBandRadioBtn'");
    target.mBandRadioBtn = finder.castView(view, R.id.band_radio_btn, "field 'mBandRadioBtn'");
    // The three method rows and the confirm button get listeners only, with no field; their radio
    // buttons are bound above and are checked by the handlers.
    view = finder.findRequiredView(source, R.id.wechat_layout, "method 'onWechatClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onWechatClick();
      }
    });
    view = finder.findRequiredView(source, R.id.alipay_layout, "method 'onAlipayClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAlipayClick();
      }
    });
    view = finder.findRequiredView(source, R.id.band_layout, "method 'onBandClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBandClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ensure_btn, "method 'onEnsureBtnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onEnsureBtnClick();
      }
    });
  }

  /**
   * Only fields are cleared; the listeners stay on the views and still reference target.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mLeftLayout = null;
    target.mPayCountTv = null;
    target.tv_name = null;
    target.mWechatRadioBtn = null;
    target.mAlipayRadioBtn = null;
    target.mBandRadioBtn = null;
  }
}
