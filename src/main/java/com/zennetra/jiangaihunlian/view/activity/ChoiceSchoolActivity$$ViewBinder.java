/*
 * Connects a ChoiceSchoolActivity to its layout. bind finds the left layout, the list, the search
 * field and the OK button by id and stores each in the activity's field. Debounced clicks on the
 * left layout go to onLeftLayout and those on the button go to bt_ok. unbind sets all four fields
 * back to null.
 */
package com.zennetra.jiangaihunlian.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zennetra.jiangaihunlian.R;

public class ChoiceSchoolActivity$$ViewBinder<T extends ChoiceSchoolActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_layout, "field 'mLeftLayout' and method 'onLeftLayout'");
    target.mLeftLayout = finder.castView(view, R.id.left_layout, "field 'mLeftLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onLeftLayout();
      }
    });
    view = finder.findRequiredView(source, R.id.list, "field 'mList'");
    target.mList = finder.castView(view, R.id.list, "field 'mList'");
    view = finder.findRequiredView(source, R.id.search_ed, "field 'mSearch'");
    target.mSearch = finder.castView(view, R.id.search_ed, "field 'mSearch'");
    // The button field and its click method share the name bt_ok; the field assignment and the
    // listener target are separate members.
    view = finder.findRequiredView(source, R.id.bt_ok, "field 'bt_ok' and method 'bt_ok'");
    target.bt_ok = finder.castView(view, R.id.bt_ok, "field 'bt_ok'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.bt_ok();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mLeftLayout = null;
    target.mList = null;
    target.mSearch = null;
    target.bt_ok = null;
  }
}
