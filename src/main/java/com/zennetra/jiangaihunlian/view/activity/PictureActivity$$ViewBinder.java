/*
 * Wires PictureActivity's views for ButterKnife. bind looks up five required views in the source
 * by id, casts each into the matching field of the target, and hooks the left layout's click to
 * onLeftLayoutClick. unbind clears those same fields so the activity keeps no view references
 * afterwards.
 */
package com.zennetra.jiangaihunlian.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zennetra.jiangaihunlian.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class PictureActivity$$ViewBinder<T extends PictureActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local view is reused for each lookup. findRequiredView fails with the quoted field
        // description when an id is absent from the layout, and castView reports a wrong view type
        // the same way.
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.left_layout, "field 'mLeftLayout' and method 'onLeftLayoutClick'");
        target.mLeftLayout = finder.castView(view, R.id.left_layout, "field 'mLeftLayout'");
        // The debouncing listener drops a click that arrives right after another, so a fast double
        // tap calls onLeftLayoutClick, and so finish, only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLeftLayoutClick();
            }
        });
        view = finder.findRequiredView(source, R.id.right_layout, "field 'mRightFragment'");
        target.mRightFragment = finder.castView(view, R.id.right_layout, "field 'mRightFragment'");
        view = finder.findRequiredView(source, R.id.right_tv, "field 'mRightTextView'");
        target.mRightTextView = finder.castView(view, R.id.right_tv, "field 'mRightTextView'");
        view = finder.findRequiredView(source, R.id.gridview, "field 'mGrideView'");
        target.mGrideView = finder.castView(view, R.id.gridview, "field 'mGrideView'");
    }

    @Override
    public void unbind(T target) {
        target.mTitle = null;
        target.mLeftLayout = null;
        target.mRightFragment = null;
        target.mRightTextView = null;
        target.mGrideView = null;
    }
}
