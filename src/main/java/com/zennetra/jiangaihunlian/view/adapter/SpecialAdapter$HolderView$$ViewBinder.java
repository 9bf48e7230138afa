/*
 * Connects SpecialAdapter.HolderView to the views of one row. bind looks up each view by its
 * resource id inside source and stores it, cast to the field's declared type, in the field of
 * target with the same name. unbind sets those same fourteen fields back to null. HolderView's
 * constructor reaches this code through ButterKnife.bind, so every field is set before the adapter
 * first uses a holder.
 */
package com.zennetra.jiangaihunlian.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.zennetra.jiangaihunlian.R;

public class SpecialAdapter$HolderView$$ViewBinder<T extends SpecialAdapter.HolderView> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, so a row layout missing any of these ids fails
   * here, with a message naming the field, instead of leaving a null field to break later in
   * onBindViewHolder. One view variable is reused for each lookup and cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_head, "field 'rl_head'");
    target.rl_head = finder.castView(view, R.id.rl_head, "field 'rl_head'");
    view = finder.findRequiredView(source, R.id.img_head, "field 'img_head'");
    target.img_head = finder.castView(view, R.id.img_head, "field 'img_head'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.position, "field 'position'");
    target.position = finder.castView(view, R.id.position, "field 'position'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.age, "field 'age'");
    target.age = finder.castView(view, R.id.age, "field 'age'");
    view = finder.findRequiredView(source, R.id.shenggao, "field 'shenggao'");
    target.shenggao = finder.castView(view, R.id.shenggao, "field 'shenggao'");
    view = finder.findRequiredView(source, R.id.income, "field 'income'");
    target.income = finder.castView(view, R.id.income, "field 'income'");
    view = finder.findRequiredView(source, R.id.tv_dd, "field 'tv_dd'");
    target.tv_dd = finder.castView(view, R.id.tv_dd, "field 'tv_dd'");
    view = finder.findRequiredView(source, R.id.tv_dd_end, "field 'tv_dd_end'");
    target.tv_dd_end = finder.castView(view, R.id.tv_dd_end, "field 'tv_dd_end'");
    view = finder.findRequiredView(source, R.id.invite_yue, "field 'invite_yue'");
    target.invite_yue = finder.castView(view, R.id.invite_yue, "field 'invite_yue'");
    view = finder.findRequiredView(source, R.id.user_discription, "field 'user_discription'");
    target.user_discription = finder.castView(view, R.id.user_discription, "field 'user_discription'");
    view = finder.findRequiredView(source, R.id.tv_boottom_c, "field 'tv_boottom_c'");
    target.tv_boottom_c = finder.castView(view, R.id.tv_boottom_c, "field 'tv_boottom_c'");
    view = finder.findRequiredView(source, R.id.tv_bottom_title, "field 'tv_bottom_title'");
    target.tv_bottom_title = finder.castView(view, R.id.tv_bottom_title, "field 'tv_bottom_title'");
  }

  /**
   * Clears exactly the fields that bind set, which drops the holder's references to the row's
   * views. Any later read of these fields from the holder sees null.
   */
  @Override public void unbind(T target) {
    target.rl_head = null;
    target.img_head = null;
    target.name = null;
    target.position = null;
    target.address = null;
    target.age = null;
    target.shenggao = null;
    target.income = null;
    target.tv_dd = null;
    target.tv_dd_end = null;
    target.invite_yue = null;
    target.user_discription = null;
    target.tv_boottom_c = null;
    target.tv_bottom_title = null;
  }
}
