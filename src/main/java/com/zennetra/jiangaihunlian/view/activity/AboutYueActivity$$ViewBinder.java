/*
 * Connects an AboutYueActivity's views to its fields and wires its back control. bind finds each
 * required view by id and casts it into the matching field. It then gives left_layout a debounced
 * listener that calls onLeftLayoutClick. unbind nulls the same three fields.
 */
package com.zennetra.jiangaihunlian.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zennetra.jiangaihunlian.R;

public class AboutYueActivity$$ViewBinder<T extends AboutYueActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    // The quoted text names the field in the error raised when the layout lacks tv_yuehui.
    view = finder.findRequiredView(source, R.id.tv_yuehui, "field 'tv_yuehui'");
    target.tv_yuehui = finder.castView(view, R.id.tv_yuehui, "field 'tv_yuehui'");
    view = finder.findRequiredView(source, R.id.left_layout, "field 'mLeftLayout' and method 'onLeftLayoutClick'");
    target.mLeftLayout = finder.castView(view, R.id.left_layout, "field 'mLeftLayout'");
    // Debouncing drops a click that comes right after another, so a fast double tap does not
    // finish the activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onLeftLayoutClick();
      }
    });
  }

  /**
   * Only the field references are cleared; the listener set in bind stays on the view.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.tv_yuehui = null;
    target.mLeftLayout = null;
  }
}
