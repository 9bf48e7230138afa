/*
 * Fills and clears the single image field of each PictureAdapter.Holder.
 */
package com.zennetra.jiangaihunlian.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.zennetra.jiangaihunlian.R;

/**
 * Assigns pictureImg from the picture_img view. findRequiredView fails when the id is
 * missing.
 */
public class PictureAdapter$Holder$$ViewBinder<T extends PictureAdapter.Holder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The label string names the field in the error thrown when the view is absent.
        view = finder.findRequiredView(source, R.id.picture_img, "field 'pictureImg'");
        target.pictureImg = finder.castView(view, R.id.picture_img, "field 'pictureImg'");
    }

    /**
     * Nulling the field drops the holder's reference to the image view.
     */
    @Override
    public void unbind(T target) {
        target.pictureImg = null;
    }
}
