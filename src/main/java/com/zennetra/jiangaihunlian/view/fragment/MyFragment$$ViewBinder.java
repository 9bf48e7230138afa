/*
 * Binds the views of a MyFragment layout to the fragment's fields and attaches click handlers,
 * following ButterKnife's ViewBinder contract. bind looks up each id in the source and casts the
 * view into the matching field. For five of those views it also attaches a
 * DebouncingOnClickListener that forwards the click to a handler on the target. unbind sets all
 * twelve fields back to null. bind has to run after the layout is inflated, because every lookup
 * is required and fails when the id is absent.
 */
package com.zennetra.jiangaihunlian.view.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zennetra.jiangaihunlian.R;

public class MyFragment$$ViewBinder<T extends MyFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The third string in each lookup is the description ButterKnife puts in its error when the view
   * is absent or of the wrong type, so it names both the field and any method bound to that view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header_img, "field 'mHeaderImage' and method 'onHeaderImgClick'");
    target.mHeaderImage = finder.castView(view, R.id.header_img, "field 'mHeaderImage'");
    // The debouncing listener ignores further clicks until a re-enable step posted to the main
    // thread has run, so a quick double tap on the header calls onHeaderImgClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onHeaderImgClick();
      }
    });
    view = finder.findRequiredView(source, R.id.pic1, "field 'pic1'");
    target.pic1 = finder.castView(view, R.id.pic1, "field 'pic1'");
    view = finder.findRequiredView(source, R.id.pic2, "field 'pic2'");
    target.pic2 = finder.castView(view, R.id.pic2, "field 'pic2'");
    view = finder.findRequiredView(source, R.id.pic3, "field 'pic3'");
    target.pic3 = finder.castView(view, R.id.pic3, "field 'pic3'");
    view = finder.findRequiredView(source, R.id.picture_ly, "field 'mPictureItem' and method 'onPictureClick'");
    target.mPictureItem = finder.castView(view, R.id.picture_ly, "field 'mPictureItem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPictureClick();
      }
    });
    view = finder.findRequiredView(source, R.id.invite_ly, "field 'mInviteItem' and method 'onInviteClick'");
    target.mInviteItem = finder.castView(view, R.id.invite_ly, "field 'mInviteItem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onInviteClick();
      }
    });
    view = finder.findRequiredView(source, R.id.invite_message_tv, "field 'mInviteMessage'");
    target.mInviteMessage = finder.castView(view, R.id.invite_message_tv, "field 'mInviteMessage'");
    view = finder.findRequiredView(source, R.id.i_miss_ly, "field 'mIMissItem'");
    target.mIMissItem = finder.castView(view, R.id.i_miss_ly, "field 'mIMissItem'");
    // The i_yue_fw view fills the field i_miss_yd, while i_miss_ly, bound just above, fills
    // mIMissItem and gets no click listener.
    view = finder.findRequiredView(source, R.id.i_yue_fw, "field 'i_miss_yd' and method 'onIMissydClick'");
    target.i_miss_yd = finder.castView(view, R.id.i_yue_fw, "field 'i_miss_yd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onIMissydClick();
      }
    });
    view = finder.findRequiredView(source, R.id.autos_ly, "field 'mAutosItem' and method 'onAutosClick'");
    target.mAutosItem = finder.castView(view, R.id.autos_ly, "field 'mAutosItem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAutosClick();
      }
    });
    view = finder.findRequiredView(source, R.id.autos_status_tv, "field 'mAutosStatus'");
    target.mAutosStatus = finder.castView(view, R.id.autos_status_tv, "field 'mAutosStatus'");
    view = finder.findRequiredView(source, R.id.tv_my_name, "field 'tv_my_name'");
    target.tv_my_name = finder.castView(view, R.id.tv_my_name, "field 'tv_my_name'");
  }

  /**
   * Clears every field that bind set, so the fragment holds no views after teardown; the listeners
   * stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.mHeaderImage = null;
    target.pic1 = null;
    target.pic2 = null;
    target.pic3 = null;
    target.mPictureItem = null;
    target.mInviteItem = null;
    target.mInviteMessage = null;
    target.mIMissItem = null;
    target.i_miss_yd = null;
    target.mAutosItem = null;
    target.mAutosStatus = null;
    target.tv_my_name = null;
  }
}
