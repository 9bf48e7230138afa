/*
 * ButterKnife binder for ChoiceSchoolAdapter.HolderView. bind assigns the required view R.id.item
 * to mItem and fails if the layout lacks it. unbind sets mItem back to null.
 */
package com.zennetra.jiangaihunlian.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.zennetra.jiangaihunlian.R;

public class ChoiceSchoolAdapter$HolderView$$ViewBinder<T extends ChoiceSchoolAdapter.HolderView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item, "field 'mItem'");
    target.mItem = finder.castView(view, R.id.item, "field 'mItem'");
  }

  @Override
  public void unbind(T target) {
    target.mItem = null;
  }
}
