/*
 * Binds AddImpressionActivity's six view fields and three click handlers. bind looks up each
 * required view by id, casts it into its field, and attaches debounced listeners. left_layout goes
 * to onLeftLayoutClick, right_layout to onRightOclick, and submit_btn to the no-argument onClick.
 * unbind nulls the six fields and leaves the listeners in place.
 */
package com.zennetra.jiangaihunlian.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zennetra.jiangaihunlian.R;

public class AddImpressionActivity$$ViewBinder<T extends AddImpressionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    // left_layout serves as both a field and a click source, so the same view is stored and then
    // given the listener.
    view = finder.findRequiredView(source, R.id.left_layout, "field 'mLeftLayout' and method 'onLeftLayoutClick'");
    target.mLeftLayout = finder.castView(view, R.id.left_layout, "field 'mLeftLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onLeftLayoutClick();
      }
    });
    view = finder.findRequiredView(source, R.id.right_tv, "field 'mRightTextView'");
    target.mRightTextView = finder.castView(view, R.id.right_tv, "field 'mRightTextView'");
    view = finder.findRequiredView(source, R.id.header_img, "field 'mHeaderImg'");
    target.mHeaderImg = finder.castView(view, R.id.header_img, "field 'mHeaderImg'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'mName'");
    target.mName = finder.castView(view, R.id.name_tv, "field 'mName'");
    view = finder.findRequiredView(source, R.id.list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.list, "field 'mRecyclerView'");
    // right_layout only gets a listener; no field holds it, and it is still required, so a layout
    // without it fails here.
    view = finder.findRequiredView(source, R.id.right_layout, "method 'onRightOclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onRightOclick();
      }
    });
    // This calls the no-argument onClick, not the activity's onClick(View) overload that serves
    // the dialog button.
    view = finder.findRequiredView(source, R.id.submit_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick();
      }
    });
  }

  /**
   * Only views kept in fields are cleared; right_layout and submit_btn were never stored.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mLeftLayout = null;
    target.mRightTextView = null;
    target.mHeaderImg = null;
    target.mName = null;
    target.mRecyclerView = null;
  }
}
