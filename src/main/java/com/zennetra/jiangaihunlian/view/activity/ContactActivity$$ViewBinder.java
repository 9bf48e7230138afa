/*
 * Connects a ContactActivity to its layout. bind finds the title, left layout and list views by id
 * and stores them in the activity's fields. Debounced clicks on the left layout call
 * onLeftLayoutClick. unbind sets the three fields back to null.
 */
package com.zennetra.jiangaihunlian.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zennetra.jiangaihunlian.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class ContactActivity$$ViewBinder<T extends ContactActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.left_layout, "field 'mLeftLayout' and method 'onLeftLayoutClick'");
    target.mLeftLayout = finder.castView(view, R.id.left_layout, "field 'mLeftLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onLeftLayoutClick();
      }
    });
    // The list view is cast to SuperRecyclerView, the type of the activity's mRecyclerView field.
    view = finder.findRequiredView(source, R.id.list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.list, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mLeftLayout = null;
    target.mRecyclerView = null;
  }
}
