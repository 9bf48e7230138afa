/*
 * Wires the interview screen's header views, text box and character counter into the activity's
 * fields by resource id. It also hooks the two header layouts' clicks to the activity's back and
 * submit handlers, and unbind clears every field it set.
 */
package com.zennetra.jiangaihunlian.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zennetra.jiangaihunlian.R;

public class InterviewActivity$$ViewBinder<T extends InterviewActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so binding fails with the quoted field description if the layout
   * lacks that id; the description strings only feed that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.left_layout, "field 'mLeftLayout' and method 'onLeftLayoutClick'");
    target.mLeftLayout = finder.castView(view, R.id.left_layout, "field 'mLeftLayout'");
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onLeftLayoutClick();
      }
    });
    view = finder.findRequiredView(source, R.id.right_tv, "field 'mRightTextView'");
    target.mRightTextView = finder.castView(view, R.id.right_tv, "field 'mRightTextView'");
    view = finder.findRequiredView(source, R.id.right_layout, "field 'mRightFragment' and method 'onRightLayoutClick'");
    target.mRightFragment = finder.castView(view, R.id.right_layout, "field 'mRightFragment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onRightLayoutClick();
      }
    });
    view = finder.findRequiredView(source, R.id.edit_tv, "field 'edit_tv'");
    target.edit_tv = finder.castView(view, R.id.edit_tv, "field 'edit_tv'");
    view = finder.findRequiredView(source, R.id.tv_ed_num, "field 'tv_ed_num'");
    target.tv_ed_num = finder.castView(view, R.id.tv_ed_num, "field 'tv_ed_num'");
  }

  /**
   * Nulls each bound view so the activity keeps no reference to them after unbinding; the click
   * listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mLeftLayout = null;
    target.mRightTextView = null;
    target.mRightFragment = null;
    target.edit_tv = null;
    target.tv_ed_num = null;
  }
}
