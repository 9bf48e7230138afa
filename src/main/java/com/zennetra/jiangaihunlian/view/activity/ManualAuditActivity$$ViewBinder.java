/*
 * Wires ManualAuditActivity's views: bind finds seven views by id in the source, stores each in
 * its matching target field, and attaches debounced click listeners to the left and right layouts
 * that call onLeftLayoutClick and onSubmitClcik; unbind clears those same fields.
 */
package com.zennetra.jiangaihunlian.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zennetra.jiangaihunlian.R;

public class ManualAuditActivity$$ViewBinder<T extends ManualAuditActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout has no view with this id,
    // so renaming a field or id means updating these strings too.
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.left_layout, "field 'mLeftLayout' and method 'onLeftLayoutClick'");
    target.mLeftLayout = finder.castView(view, R.id.left_layout, "field 'mLeftLayout'");
    // A DebouncingOnClickListener drops rapid repeat taps, so a double tap on the back layout
    // calls onLeftLayoutClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftLayoutClick();
      }
    });
    view = finder.findRequiredView(source, R.id.right_tv, "field 'mRightTextView'");
    target.mRightTextView = finder.castView(view, R.id.right_tv, "field 'mRightTextView'");
    view = finder.findRequiredView(source, R.id.right_layout, "field 'mRightFragment' and method 'onSubmitClcik'");
    target.mRightFragment = finder.castView(view, R.id.right_layout, "field 'mRightFragment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClcik();
      }
    });
    view = finder.findRequiredView(source, R.id.name_text, "field 'mNameText'");
    target.mNameText = finder.castView(view, R.id.name_text, "field 'mNameText'");
    view = finder.findRequiredView(source, R.id.gridview, "field 'mGrideView'");
    target.mGrideView = finder.castView(view, R.id.gridview, "field 'mGrideView'");
    view = finder.findRequiredView(source, R.id.submit_btn, "field 'mSubmit'");
    target.mSubmit = finder.castView(view, R.id.submit_btn, "field 'mSubmit'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field lets the views be released once the target no longer needs them.
    target.mTitle = null;
    target.mLeftLayout = null;
    target.mRightTextView = null;
    target.mRightFragment = null;
    target.mNameText = null;
    target.mGrideView = null;
    target.mSubmit = null;
  }
}
