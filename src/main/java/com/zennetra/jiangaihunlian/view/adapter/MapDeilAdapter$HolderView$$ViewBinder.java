/*
 * Looks up the name and location text views of a map result row by id, casts them into the
 * holder's fields, and sets both fields back to null on unbind so the holder lets go of the row's
 * views.
 */
package com.zennetra.jiangaihunlian.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.zennetra.jiangaihunlian.R;

public class MapDeilAdapter$HolderView$$ViewBinder<T extends MapDeilAdapter.HolderView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.map_name, "field 'map_name'");
    target.map_name = finder.castView(view, R.id.map_name, "field 'map_name'");
    view = finder.findRequiredView(source, R.id.map_location, "field 'map_location'");
    target.map_location = finder.castView(view, R.id.map_location, "field 'map_location'");
  }

  @Override
  public void unbind(T target) {
    target.map_name = null;
    target.map_location = null;
  }
}
