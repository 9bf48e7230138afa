/*
 * ButterKnife binder for MyEndFragment: bind finds R.id.list in the view and casts it into
 * mRecyclerView, and unbind sets that field back to null.
 */
package com.zennetra.jiangaihunlian.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.zennetra.jiangaihunlian.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class MyEndFragment$$ViewBinder<T extends MyEndFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the field, if the layout has no R.id.list.
    view = finder.findRequiredView(source, R.id.list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.list, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
