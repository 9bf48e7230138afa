/*
 * Connects the invitation manager screen's views to the activity. bind looks up the title, back
 * button, pager and tab indicator by id and casts each into its field, and a back-button tap calls
 * onLeftLayoutClick through a debouncing listener; unbind clears the four fields.
 */
package com.zennetra.jiangaihunlian.view.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.zennetra.jiangaihunlian.R;

public class MyInvitionManagerActivity$$ViewBinder<T extends com.zennetra.jiangaihunlian.view.activity.MyInvitionManagerActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.left_layout, "field 'mLeftLayout' and method 'onLeftLayoutClick'");
    target.mLeftLayout = finder.castView(view, R.id.left_layout, "field 'mLeftLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onLeftLayoutClick();
        }
      });
    // findRequiredView fails if the layout lacks the pager or the indicator, so both ids must stay
    // in the activity's layout.
    view = finder.findRequiredView(source, R.id.vp_view, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.vp_view, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.id_indicator, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, R.id.id_indicator, "field 'mIndicator'");
  }

  /**
   * Listeners set in bind are not removed here.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mLeftLayout = null;
    target.mViewPager = null;
    target.mIndicator = null;
  }
}
