/*
 * ButterKnife binder for AddImpressionAdapter.HolderView. bind looks up R.id.tags in the source
 * and assigns it to mTag, and fails if the id is absent. unbind sets mTag back to null.
 */
package com.zennetra.jiangaihunlian.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.zennetra.jiangaihunlian.R;

public class AddImpressionAdapter$HolderView$$ViewBinder<T extends AddImpressionAdapter.HolderView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tags, "field 'mTag'");
    target.mTag = finder.castView(view, R.id.tags, "field 'mTag'");
  }

  @Override
  public void unbind(T target) {
    target.mTag = null;
  }
}
