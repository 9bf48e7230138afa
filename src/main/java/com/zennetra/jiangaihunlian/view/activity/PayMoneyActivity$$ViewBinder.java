/*
 * Binds PayMoneyActivity's layout views to its eleven fields and connects six of them to click
 * handlers; ButterKnife.bind(this) in the activity finds this binder and calls bind after
 * setContentView. Each view is found by id in source, cast to the field type and stored on target.
 * Clickable views also get a DebouncingOnClickListener that calls one handler method, so a rapid
 * double tap fires it once. unbind nulls the same eleven fields in the same order.
 */
package com.zennetra.jiangaihunlian.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zennetra.jiangaihunlian.R;

public class PayMoneyActivity$$ViewBinder<T extends com.zennetra.jiangaihunlian.view.activity.PayMoneyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent from source, naming the field and method from the
   * description string. A layout without any of these ids therefore fails during bind.
   */
  @Override 
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every lookup, so each listener has to be attached before the next
    // findRequiredView call overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.<TextView>castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.left_layout, "field 'mLeftLayout' and method 'onLeftLayoutClick'");
    target.mLeftLayout = finder.<FrameLayout>castView(view, R.id.left_layout, "field 'mLeftLayout'");
    // The listener closes over the final target, so later reassignments of view do not affect
    // which handler runs.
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
    view = finder.findRequiredView(source, R.id.tv_pay_19, "field 'tv_19' and method 'ontv_pay_19'");
    target.tv_19 = finder.<TextView>castView(view, R.id.tv_pay_19, "field 'tv_19'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ontv_pay_19();
      }
    });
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
    // The handler method has the same name as the field, so target.tv_agree() below is the method
    // call while target.tv_agree is the TextView.
    view = finder.findRequiredView(source, R.id.tv_agree, "field 'tv_agree' and method 'tv_agree'");
    target.tv_agree = finder.<TextView>castView(view, R.id.tv_agree, "field 'tv_agree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_agree();
      }
    });
    // rl_19 and tv_img_top get no listener; the activity only hides rl_19 and restyles tv_img_top.
    view = finder.findRequiredView(source, R.id.rl_19, "field 'rl_19'");
    target.rl_19 = finder.<RelativeLayout>castView(view, R.id.rl_19, "field 'rl_19'");
    view = finder.findRequiredView(source, R.id.tv_img_top, "field 'tv_img_top'");
    target.tv_img_top = finder.<TextView>castView(view, R.id.tv_img_top, "field 'tv_img_top'");
  }

  /**
   * Only the references on target are cleared; the listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mLeftLayout = null;
    target.mRightTextView = null;
    target.mRightFragment = null;
    target.tv_19 = null;
    target.tv_199 = null;
    target.tv_399 = null;
    target.tv_799 = null;
    target.tv_agree = null;
    target.rl_19 = null;
    target.tv_img_top = null;
  }
}
