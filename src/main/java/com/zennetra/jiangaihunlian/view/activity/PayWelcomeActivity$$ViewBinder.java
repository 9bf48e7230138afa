/*
 * Connects PayWelcomeActivity's fields and click handlers to its inflated layout when
 * ButterKnife.bind runs, and clears the fields again on unbind. bind looks up each view by id in
 * source and casts it into the matching target field. For the left layout and tv_come it also
 * attaches a listener that forwards taps to onLeftLayoutClick and onTv_come.
 */
package com.zennetra.jiangaihunlian.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zennetra.jiangaihunlian.R;

public class PayWelcomeActivity$$ViewBinder<T extends PayWelcomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, with the quoted description in its message, if the id is not in the
    // layout, so all five of these views must exist.
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.left_layout, "field 'mLeftLayout' and method 'onLeftLayoutClick'");
    target.mLeftLayout = finder.castView(view, R.id.left_layout, "field 'mLeftLayout'");
    // The debouncing listener ignores a second tap that arrives before the first is handled, so
    // finish() is not triggered twice by a fast double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLeftLayoutClick();
      }
    });
    view = finder.findRequiredView(source, R.id.right_tv, "field 'mRightTextView'");
    target.mRightTextView = finder.castView(view, R.id.right_tv, "field 'mRightTextView'");
    view = finder.findRequiredView(source, R.id.tv_come, "field 'tv_come' and method 'onTv_come'");
    target.tv_come = finder.castView(view, R.id.tv_come, "field 'tv_come'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTv_come();
      }
    });
    view = finder.findRequiredView(source, R.id.right_layout, "field 'mRightFragment'");
    target.mRightFragment = finder.castView(view, R.id.right_layout, "field 'mRightFragment'");
  }

  /**
   * Only the field references are dropped; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mLeftLayout = null;
    target.mRightTextView = null;
    target.tv_come = null;
    target.mRightFragment = null;
  }
}
