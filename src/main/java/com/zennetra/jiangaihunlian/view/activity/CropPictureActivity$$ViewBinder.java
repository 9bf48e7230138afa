/*
 * Routes debounced clicks on the back and over views to onBack and onOver of a
 * CropPictureActivity. No view is stored in a field, so unbind has nothing to clear.
 */
package com.zennetra.jiangaihunlian.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zennetra.jiangaihunlian.R;

public class CropPictureActivity$$ViewBinder<T extends CropPictureActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "method 'onBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onBack();
      }
    });
    view = finder.findRequiredView(source, R.id.over, "method 'onOver'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onOver();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
