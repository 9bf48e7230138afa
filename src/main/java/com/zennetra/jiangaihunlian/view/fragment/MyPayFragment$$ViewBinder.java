/*
 * Implements ButterKnife's ViewBinder for MyPayFragment: bind finds the required list view and
 * stores it in mRecyclerView, and unbind sets that field back to null.
 */
package com.zennetra.jiangaihunlian.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.zennetra.jiangaihunlian.R;

public class MyPayFragment$$ViewBinder<T extends MyPayFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.list, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
