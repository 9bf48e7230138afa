/*
 * Generated-style ButterKnife binder for MyPingFragment: bind looks up the required view with id
 * list in the source, casts it and stores it in mRecyclerView, and unbind clears that field so the
 * fragment holds no view reference.
 */
package com.zennetra.jiangaihunlian.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.zennetra.jiangaihunlian.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class MyPingFragment$$ViewBinder<T extends MyPingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.list, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
