/*
 * Binds the fragment's list view to its mRecyclerView field through ButterKnife's finder, and
 * clears that field when the binding is released.
 */
package com.zennetra.jiangaihunlian.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.zennetra.jiangaihunlian.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class SpecialPerformanceFragment$$ViewBinder<T extends com.zennetra.jiangaihunlian.view.fragment.SpecialPerformanceFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The field description is passed so that a missing R.id.list view can be reported by name.
    view = finder.findRequiredView(source, R.id.list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.list, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
