/*
 * Copies the sixteen views of one MyPingAdapter.HolderView row out of its layout into the holder's
 * fields, and clears them again on unbind. ButterKnife.bind(this, itemView) in the holder's
 * constructor reaches bind with the row view as source. Each field is filled by a lookup by id
 * followed by a cast to the field's declared type. The descriptive strings only label the field in
 * the error raised when a view is absent or of the wrong type.
 */
package com.zennetra.jiangaihunlian.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.zennetra.jiangaihunlian.R;

public class MyPingAdapter$HolderView$$ViewBinder<T extends MyPingAdapter.HolderView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.user_img, "field 'mUserImg'");
        // castView returns the view as the field's type, a RoundedImageView here, so a view of
        // another class fails at bind time rather than later in onBindViewHolder.
        target.mUserImg = finder.castView(view, R.id.user_img, "field 'mUserImg'");
        view = finder.findRequiredView(source, R.id.user_name_near_tv, "field 'mUserNameNear'");
        target.mUserNameNear = finder.castView(view, R.id.user_name_near_tv, "field 'mUserNameNear'");
        view = finder.findRequiredView(source, R.id.user_type, "field 'mUserType'");
        target.mUserType = finder.castView(view, R.id.user_type, "field 'mUserType'");
        view = finder.findRequiredView(source, R.id.user_occupation_tv, "field 'mUserOccupation'");
        target.mUserOccupation = finder.castView(view, R.id.user_occupation_tv, "field 'mUserOccupation'");
        view = finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'");
        target.tv_status = finder.castView(view, R.id.tv_status, "field 'tv_status'");
        view = finder.findRequiredView(source, R.id.tv_com, "field 'tv_com'");
        target.tv_com = finder.castView(view, R.id.tv_com, "field 'tv_com'");
        view = finder.findRequiredView(source, R.id.tv_add, "field 'tv_add'");
        target.tv_add = finder.castView(view, R.id.tv_add, "field 'tv_add'");
        view = finder.findRequiredView(source, R.id.user_discription, "field 'mUserDiscription'");
        target.mUserDiscription = finder.castView(view, R.id.user_discription, "field 'mUserDiscription'");
        view = finder.findRequiredView(source, R.id.time_tv, "field 'mDate'");
        // The view with id time_tv lands in mDate, which the adapter fills with the formatted
        // invitation time.
        target.mDate = finder.castView(view, R.id.time_tv, "field 'mDate'");
        view = finder.findRequiredView(source, R.id.money, "field 'mMoney'");
        target.mMoney = finder.castView(view, R.id.money, "field 'mMoney'");
        view = finder.findRequiredView(source, R.id.yuehuijin, "field 'mYueHuiJin'");
        target.mYueHuiJin = finder.castView(view, R.id.yuehuijin, "field 'mYueHuiJin'");
        view = finder.findRequiredView(source, R.id.evaluate_layout, "field 'evaluate_layout'");
        target.evaluate_layout = finder.castView(view, R.id.evaluate_layout, "field 'evaluate_layout'");
        view = finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
        target.gridview = finder.castView(view, R.id.gridview, "field 'gridview'");
        view = finder.findRequiredView(source, R.id.tv_ok, "field 'tv_ok'");
        target.tv_ok = finder.castView(view, R.id.tv_ok, "field 'tv_ok'");
        view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel'");
        target.tv_cancel = finder.castView(view, R.id.tv_cancel, "field 'tv_cancel'");
        view = finder.findRequiredView(source, R.id.tv_pay_ok, "field 'tv_pay_ok'");
        target.tv_pay_ok = finder.castView(view, R.id.tv_pay_ok, "field 'tv_pay_ok'");
    }

    /**
     * Sets every bound field back to null, in the same order as bind, so the holder keeps no
     * reference to the row's views; no view lookups happen here.
     */
    @Override
    public void unbind(T target) {
        target.mUserImg = null;
        target.mUserNameNear = null;
        target.mUserType = null;
        target.mUserOccupation = null;
        target.tv_status = null;
        target.tv_com = null;
        target.tv_add = null;
        target.mUserDiscription = null;
        target.mDate = null;
        target.mMoney = null;
        target.mYueHuiJin = null;
        target.evaluate_layout = null;
        target.gridview = null;
        target.tv_ok = null;
        target.tv_cancel = null;
        target.tv_pay_ok = null;
    }
}
