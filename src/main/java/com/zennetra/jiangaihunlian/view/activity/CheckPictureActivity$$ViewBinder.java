/*
 * Finds the title, left layout and right text view of CheckPictureActivity and stores them in its
 * fields; findRequiredView fails binding when an id is absent. A tap on the left layout calls
 * onLeftLayoutClick. The right layout is looked up only to attach a listener that calls
 * onRightOclick, so it has no field. unbind clears the three stored references.
 */
package com.zennetra.jiangaihunlian.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennetra.jiangaihunlian.R;

public class CheckPictureActivity$$ViewBinder<T extends com.zennetra.jiangaihunlian.view.activity.CheckPictureActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.left_layout, "field 'mLeftLayout' and method 'onLeftLayoutClick'");
    target.mLeftLayout = finder.castView(view, R.id.left_layout, "field 'mLeftLayout'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onLeftLayoutClick();
        }
      });
    view = finder.findRequiredView(source, R.id.right_tv, "field 'mRightTextView'");
    target.mRightTextView = finder.castView(view, R.id.right_tv, "field 'mRightTextView'");
    // The description names only the method, because this view is bound for its click and is not
    // stored on the target.
    view = finder.findRequiredView(source, R.id.right_layout, "method 'onRightOclick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onRightOclick();
        }
      });
  }

  /**
   * The right layout has no field, so there is nothing to clear for it.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mLeftLayout = null;
    target.mRightTextView = null;
  }
}
