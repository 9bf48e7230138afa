/*
 * Connects ReportActivity's annotated fields and click handlers to views in the inflated layout.
 * bind looks up each id in turn and stores the cast view in the matching field on the target. It
 * also attaches debounced click listeners that call onLeftLayoutClick and submit. unbind clears
 * the six fields again.
 */
package com.zennetra.jiangaihunlian.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zennetra.jiangaihunlian.R;

public class ReportActivity$$ViewBinder<T extends ReportActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks the id, so every
    // field set here is non-null once bind returns.
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.left_layout, "field 'mLeftLayout' and method 'onLeftLayoutClick'");
    target.mLeftLayout = finder.castView(view, R.id.left_layout, "field 'mLeftLayout'");
    // The view just stored in mLeftLayout also gets the listener, so one lookup serves both the
    // field and the handler.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onLeftLayoutClick();
        }
      });
    view = finder.findRequiredView(source, R.id.gridview, "field 'mGrideView'");
    target.mGrideView = finder.castView(view, R.id.gridview, "field 'mGrideView'");
    view = finder.findRequiredView(source, R.id.submit_btn, "field 'submit_btn' and method 'submit'");
    target.submit_btn = finder.castView(view, R.id.submit_btn, "field 'submit_btn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.submit();
        }
      });
    view = finder.findRequiredView(source, R.id.et_contect, "field 'et_contect'");
    target.et_contect = finder.castView(view, R.id.et_contect, "field 'et_contect'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tv_num'");
    target.tv_num = finder.castView(view, R.id.tv_num, "field 'tv_num'");
  }

  /**
   * Only the field references are cleared; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mLeftLayout = null;
    target.mGrideView = null;
    target.submit_btn = null;
    target.et_contect = null;
    target.tv_num = null;
  }
}
