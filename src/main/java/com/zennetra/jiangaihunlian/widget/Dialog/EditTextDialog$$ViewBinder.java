/*
 * Butter Knife view binder for EditTextDialog: bind() finds the title and edit views in the given
 * source, casts them into the dialog's fields and routes the commit and cancel buttons to
 * onCommitClick and onCancelClick; unbind() clears only the two view fields.
 */
package com.zennetra.jiangaihunlian.widget.Dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zennetra.jiangaihunlian.R;

public class EditTextDialog$$ViewBinder<T extends EditTextDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is missing from the layout, using the quoted
        // description in its message.
        view = finder.findRequiredView(source, R.id.name, "field 'mNameText'");
        target.mNameText = finder.castView(view, R.id.name, "field 'mNameText'");
        view = finder.findRequiredView(source, R.id.edit_tv, "field 'mEditText'");
        target.mEditText = finder.castView(view, R.id.edit_tv, "field 'mEditText'");
        view = finder.findRequiredView(source, R.id.bt_commit, "method 'onCommitClick'");
        // DebouncingOnClickListener drops clicks that follow too closely on an earlier one, so a
        // double tap does not commit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCommitClick();
            }
        });
        view = finder.findRequiredView(source, R.id.bt_cancel, "method 'onCancelClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Click listeners stay attached to the views; only the field references are cleared.
        target.mNameText = null;
        target.mEditText = null;
    }
}
