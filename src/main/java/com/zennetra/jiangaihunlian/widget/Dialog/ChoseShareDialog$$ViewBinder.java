/*
 * Binds ChoseShareDialog's five views to their fields and hooks each one to a click method: four
 * share targets, plus the rl_check layout, which acts as the cancel area. bind fails on the first
 * id missing from the source, and unbind clears all five fields.
 */
package com.zennetra.jiangaihunlian.widget.Dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zennetra.jiangaihunlian.R;

public class ChoseShareDialog$$ViewBinder<T extends com.zennetra.jiangaihunlian.widget.Dialog.ChoseShareDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The message text is used only in the error thrown when R.id.im_qq is absent; it names both
    // the field and the handler bound below.
    view = finder.findRequiredView(source, R.id.im_qq, "field 'im_qq' and method 'onqqPicClick'");
    target.im_qq = finder.castView(view, R.id.im_qq, "field 'im_qq'");
    // Each listener is a DebouncingOnClickListener, which ignores a click that arrives right after
    // the previous one, so a quick double tap triggers one share.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onqqPicClick();
      }
    });
    view = finder.findRequiredView(source, R.id.im_qqspace, "field 'im_qqspace' and method 'onqqspacePicClick'");
    target.im_qqspace = finder.castView(view, R.id.im_qqspace, "field 'im_qqspace'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onqqspacePicClick();
      }
    });
    view = finder.findRequiredView(source, R.id.im_wechat, "field 'im_wechat' and method 'onwechatPicClick'");
    target.im_wechat = finder.castView(view, R.id.im_wechat, "field 'im_wechat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onwechatPicClick();
      }
    });
    view = finder.findRequiredView(source, R.id.im_wechat_space, "field 'im_wechat_space' and method 'onwechatspacePicClick'");
    target.im_wechat_space = finder.castView(view, R.id.im_wechat_space, "field 'im_wechat_space'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onwechatspacePicClick();
      }
    });
    // rl_check is bound to onCancelClick, so a tap anywhere on this layout dismisses the dialog.
    view = finder.findRequiredView(source, R.id.rl_check, "field 'rl_check' and method 'onCancelClick'");
    target.rl_check = finder.castView(view, R.id.rl_check, "field 'rl_check'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCancelClick();
      }
    });
  }

  /**
   * Nulling the fields drops the dialog's references to its views; the click listeners set in bind
   * stay on the views.
   */
  @Override public void unbind(T target) {
    target.im_qq = null;
    target.im_qqspace = null;
    target.im_wechat = null;
    target.im_wechat_space = null;
    target.rl_check = null;
  }
}
