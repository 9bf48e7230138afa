/*
 * Connects an AboutActivity's views to its fields and wires its back control. bind looks up each
 * required view by id and casts it into the matching field. It then puts a debounced click
 * listener on left_layout that calls onLeftLayoutClick. unbind clears the same three fields.
 */
package com.zennetra.jiangaihunlian.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zennetra.jiangaihunlian.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error raised when the layout has no view with this
    // id.
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.tv_about, "field 'tv_about'");
    target.tv_about = finder.castView(view, R.id.tv_about, "field 'tv_about'");
    view = finder.findRequiredView(source, R.id.left_layout, "field 'mLeftLayout' and method 'onLeftLayoutClick'");
    target.mLeftLayout = finder.castView(view, R.id.left_layout, "field 'mLeftLayout'");
    // The debouncing listener ignores a click that arrives right after another, so a double tap
    // does not call onLeftLayoutClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onLeftLayoutClick();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listener stays set on the view.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.tv_about = null;
    target.mLeftLayout = null;
  }
}
