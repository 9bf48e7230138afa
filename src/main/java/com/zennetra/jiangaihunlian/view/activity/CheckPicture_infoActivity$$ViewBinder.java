/*
 * Connects a CheckPicture_infoActivity to its layout. bind looks up each required view by id and
 * casts it into the matching field. Clicks on the left and right layouts go through debouncing
 * listeners to onLeftLayoutClick and onRightOclick. unbind sets the three fields back to null.
 */
package com.zennetra.jiangaihunlian.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zennetra.jiangaihunlian.R;

public class CheckPicture_infoActivity$$ViewBinder<T extends CheckPicture_infoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.left_layout, "field 'mLeftLayout' and method 'onLeftLayoutClick'");
    target.mLeftLayout = finder.castView(view, R.id.left_layout, "field 'mLeftLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onLeftLayoutClick();
      }
    });
    view = finder.findRequiredView(source, R.id.right_tv, "field 'mRightTextView'");
    target.mRightTextView = finder.castView(view, R.id.right_tv, "field 'mRightTextView'");
    // The right layout gets only a click handler and no field, which is why unbind does not touch
    // it.
    view = finder.findRequiredView(source, R.id.right_layout, "method 'onRightOclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onRightOclick();
      }
    });
  }

  /**
   * Clearing the fields drops the activity's references to its views once binding ends.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mLeftLayout = null;
    target.mRightTextView = null;
  }
}
