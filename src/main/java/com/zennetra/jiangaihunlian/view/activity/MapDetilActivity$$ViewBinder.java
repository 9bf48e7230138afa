/*
 * Connects MapDetilActivity's views to its fields: each required view is looked up by id in the
 * source, cast to the field's type and stored on the target, and the left layout also gets a click
 * handler. findRequiredView fails with the given description when an id is absent, so each message
 * names the field it was binding. unbind nulls every bound field.
 */
package com.zennetra.jiangaihunlian.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zennetra.jiangaihunlian.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class MapDetilActivity$$ViewBinder<T extends MapDetilActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
        // One lookup serves both the field and the click handler, so the message names both.
        view = finder.findRequiredView(source, R.id.left_layout, "field 'mLeftLayout' and method 'onLeftLayoutClick'");
        target.mLeftLayout = finder.castView(view, R.id.left_layout, "field 'mLeftLayout'");
        // Debouncing drops a click that comes right after one already handled, so finish() in
        // onLeftLayoutClick is not called twice for a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onLeftLayoutClick();
            }
        });
        view = finder.findRequiredView(source, R.id.right_tv, "field 'mRightTextView'");
        target.mRightTextView = finder.castView(view, R.id.right_tv, "field 'mRightTextView'");
        view = finder.findRequiredView(source, R.id.right_layout, "field 'mRightFragment'");
        target.mRightFragment = finder.castView(view, R.id.right_layout, "field 'mRightFragment'");
        view = finder.findRequiredView(source, R.id.search_ed, "field 'autoCompleteTextView'");
        target.autoCompleteTextView = finder.castView(view, R.id.search_ed, "field 'autoCompleteTextView'");
        view = finder.findRequiredView(source, R.id.list, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.list, "field 'mRecyclerView'");
    }

    /**
     * The click listener set in bind stays on the view; only the fields are cleared.
     */
    @Override public void unbind(T target) {
        target.mTitle = null;
        target.mLeftLayout = null;
        target.mRightTextView = null;
        target.mRightFragment = null;
        target.autoCompleteTextView = null;
        target.mRecyclerView = null;
    }
}
