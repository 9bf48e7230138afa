/*
 * Binds PayAganActivity's layout views to its fields and connects six of them to click handlers;
 * ButterKnife.bind(this) in the activity finds this binder and calls bind, so it runs after
 * setContentView. Each view is looked up by id in source, cast to the field's type and stored on
 * target. Those with handlers also get a DebouncingOnClickListener that forwards the tap to one
 * activity method, so a quick double tap does not run the handler twice. unbind clears the same
 * ten fields that bind assigned.
 */
package com.zennetra.jiangaihunlian.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zennetra.jiangaihunlian.R;

public class PayAganActivity$$ViewBinder<T extends com.zennetra.jiangaihunlian.view.activity.PayAganActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if the id is absent from source, and the description string names the
   * field and method in the message, so a layout missing any of these ids fails here rather than
   * with a later null field.
   */
  @Override 
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener must be attached before view is
    // reassigned to the next id.
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.<TextView>castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.left_layout, "field 'mLeftLayout' and method 'onLeftLayoutClick'");
    target.mLeftLayout = finder.<FrameLayout>castView(view, R.id.left_layout, "field 'mLeftLayout'");
    // The anonymous listener captures the final target, not view, so the click still reaches the
    // activity's handler after view moves on to the next id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftLayoutClick();
      }
    });
    view = finder.findRequiredView(source, R.id.right_tv, "field 'mRightTextView'");
    target.mRightTextView = finder.<TextView>castView(view, R.id.right_tv, "field 'mRightTextView'");
    view = finder.findRequiredView(source, R.id.right_layout, "field 'mRightFragment'");
    target.mRightFragment = finder.<FrameLayout>castView(view, R.id.right_layout, "field 'mRightFragment'");
    view = finder.findRequiredView(source, R.id.tv_pay_199, "field 'tv_199' and method 'ontv_pay_199'");
    target.tv_199 = finder.<TextView>castView(view, R.id.tv_pay_199, "field 'tv_199'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ontv_pay_199();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pay_399, "field 'tv_399' and method 'ontv_pay_399'");
    target.tv_399 = finder.<TextView>castView(view, R.id.tv_pay_399, "field 'tv_399'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ontv_pay_399();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pay_799, "field 'tv_799' and method 'ontv_pay_799'");
    target.tv_799 = finder.<TextView>castView(view, R.id.tv_pay_799, "field 'tv_799'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ontv_pay_799();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_vip_time, "field 'tv_vip_time'");
    target.tv_vip_time = finder.<TextView>castView(view, R.id.tv_vip_time, "field 'tv_vip_time'");
    // tv_img is bound as a TextView, although its handler opens another screen rather than showing
    // an image.
    view = finder.findRequiredView(source, R.id.tv_img, "field 'tv_img' and method 'ontv_img'");
    target.tv_img = finder.<TextView>castView(view, R.id.tv_img, "field 'tv_img'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ontv_img();
      }
    });
    view = finder.findRequiredView(source, R.id.im_go_share, "field 'im_go_share' and method 'onim_go_share'");
    target.im_go_share = finder.<ImageView>castView(view, R.id.im_go_share, "field 'im_go_share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onim_go_share();
      }
    });
  }

  /**
   * Only the field references are cleared; the listeners set in bind stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mLeftLayout = null;
    target.mRightTextView = null;
    target.mRightFragment = null;
    target.tv_199 = null;
    target.tv_399 = null;
    target.tv_799 = null;
    target.tv_vip_time = null;
    target.tv_img = null;
    target.im_go_share = null;
  }
}
