/*
 * Finds the five views that CalloffActivity uses by resource id and stores each in its matching
 * field. findRequiredView fails binding if any id is missing from the inflated layout. Taps on the
 * left layout and the submit button are forwarded to the activity's handler methods. unbind clears
 * the same fields afterwards.
 */
package com.zennetra.jiangaihunlian.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennetra.jiangaihunlian.R;

public class CalloffActivity$$ViewBinder<T extends com.zennetra.jiangaihunlian.view.activity.CalloffActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.left_layout, "field 'mLeftLayout' and method 'onLeftLayoutClick'");
    target.mLeftLayout = finder.castView(view, R.id.left_layout, "field 'mLeftLayout'");
    // The debouncing listener drops repeated clicks that arrive in quick succession, so one double
    // tap does not finish the activity twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onLeftLayoutClick();
        }
      });
    view = finder.findRequiredView(source, R.id.gridview, "field 'mGrideView'");
    target.mGrideView = finder.castView(view, R.id.gridview, "field 'mGrideView'");
    view = finder.findRequiredView(source, R.id.submit_btn, "field 'submit_btn' and method 'submit'");
    target.submit_btn = finder.castView(view, R.id.submit_btn, "field 'submit_btn'");
    // The same debouncing keeps a fast double tap from calling submit twice before the handler
    // disables the button.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.submit();
        }
      });
    view = finder.findRequiredView(source, R.id.et_contect, "field 'et_contect'");
    target.et_contect = finder.castView(view, R.id.et_contect, "field 'et_contect'");
  }

  /**
   * Only the field references are cleared here; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mLeftLayout = null;
    target.mGrideView = null;
    target.submit_btn = null;
    target.et_contect = null;
  }
}
