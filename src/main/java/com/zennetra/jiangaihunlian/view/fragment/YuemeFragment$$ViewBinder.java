/*
 * Binds the fragment's list view: bind looks up the required R.id.list view in the source and
 * casts it into target.mRecyclerView, and unbind clears that field again.
 */
package com.zennetra.jiangaihunlian.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.zennetra.jiangaihunlian.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class YuemeFragment$$ViewBinder<T extends com.zennetra.jiangaihunlian.view.fragment.YuemeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.list, "field 'mRecyclerView'");
  }

  /**
   * Nulling the field stops the fragment from holding the old view.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
