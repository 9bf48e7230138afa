/*
 * ButterKnife binder for ContactAdapter.MessageHolder. bind looks up six required views by id
 * (avatar, red point, name, extra message, time and delete button) and assigns them to the
 * holder's fields; it fails if any id is missing from the layout. unbind sets all six fields back
 * to null.
 */
package com.zennetra.jiangaihunlian.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.zennetra.jiangaihunlian.R;

public class ContactAdapter$MessageHolder$$ViewBinder<T extends ContactAdapter.MessageHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_img, "field 'mUserImg'");
    target.mUserImg = finder.castView(view, R.id.user_img, "field 'mUserImg'");
    view = finder.findRequiredView(source, R.id.red_point_img, "field 'mRedPoint'");
    target.mRedPoint = finder.castView(view, R.id.red_point_img, "field 'mRedPoint'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'mUserName'");
    target.mUserName = finder.castView(view, R.id.user_name, "field 'mUserName'");
    view = finder.findRequiredView(source, R.id.extras_message_tv, "field 'mExtrasMessage'");
    target.mExtrasMessage = finder.castView(view, R.id.extras_message_tv, "field 'mExtrasMessage'");
    view = finder.findRequiredView(source, R.id.create_time, "field 'mCreateTime'");
    target.mCreateTime = finder.castView(view, R.id.create_time, "field 'mCreateTime'");
    // R.id.tv_delete becomes mDelet, the view whose clicks MessageHolder routes to
    // ContactAdapter.onDeletItem.
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'mDelet'");
    target.mDelet = finder.castView(view, R.id.tv_delete, "field 'mDelet'");
  }

  @Override
  public void unbind(T target) {
    target.mUserImg = null;
    target.mRedPoint = null;
    target.mUserName = null;
    target.mExtrasMessage = null;
    target.mCreateTime = null;
    target.mDelet = null;
  }
}
