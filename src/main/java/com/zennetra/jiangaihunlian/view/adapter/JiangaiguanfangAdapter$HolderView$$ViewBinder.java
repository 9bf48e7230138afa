package com.zennetra.jiangaihunlian.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.zennetra.jiangaihunlian.R;

/**
 * Binds mBannerImg to R.id.iv_banner and mName to R.id.tv_name. findRequiredView fails if either id
 * is missing from the layout, and unbind clears both fields.
 */
public class JiangaiguanfangAdapter$HolderView$$ViewBinder<T extends JiangaiguanfangAdapter.HolderView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_banner, "field 'mBannerImg'");
    target.mBannerImg = finder.castView(view, R.id.iv_banner, "field 'mBannerImg'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.tv_name, "field 'mName'");
  }

  @Override
  public void unbind(T target) {
    target.mBannerImg = null;
    target.mName = null;
  }
}
