/*
 * Wires MainActivity's annotated view fields and click handlers to the inflated layout for
 * ButterKnife. bind looks each id up in the source and casts it into the matching field on the
 * target. For the four clickable views it also attaches a listener that forwards to the activity's
 * handler, and unbind clears the same nine fields. It must run after the activity has set its
 * content view, which is why MainActivity calls ButterKnife.bind only after setContentView.
 */
package com.zennetra.jiangaihunlian.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zennetra.jiangaihunlian.R;

public class MainActivity$$ViewBinder<T extends com.zennetra.jiangaihunlian.view.activity.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is absent from the layout,
    // so a missing view stops binding here rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.home_fragments, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.home_fragments, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.tab_message, "field 'mTabMessage' and method 'onTabMessageClick'");
    target.mTabMessage = finder.castView(view, R.id.tab_message, "field 'mTabMessage'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap calls onTabMessageClick once; the same holds for the other three
    // listeners below.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabMessageClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tab_special, "field 'mTabSpecial' and method 'onTabSpecialClick'");
    target.mTabSpecial = finder.castView(view, R.id.tab_special, "field 'mTabSpecial'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabSpecialClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tab_me, "field 'mTabMe' and method 'onTabMeClick'");
    target.mTabMe = finder.castView(view, R.id.tab_me, "field 'mTabMe'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabMeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.right_layout, "field 'mRightLayout' and method 'onRightOclick'");
    target.mRightLayout = finder.castView(view, R.id.right_layout, "field 'mRightLayout'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightOclick();
      }
    });
    view = finder.findRequiredView(source, R.id.right_tv, "field 'mRightTextView'");
    target.mRightTextView = finder.castView(view, R.id.right_tv, "field 'mRightTextView'");
    view = finder.findRequiredView(source, R.id.right_image, "field 'mRightImage'");
    target.mRightImage = finder.castView(view, R.id.right_image, "field 'mRightImage'");
    view = finder.findRequiredView(source, R.id.left_img, "field 'left_img'");
    target.left_img = finder.castView(view, R.id.left_img, "field 'left_img'");
  }

  @Override
  public void unbind(T target) {
    target.mContent = null;
    target.mTabMessage = null;
    target.mTabSpecial = null;
    target.mTabMe = null;
    target.mTitle = null;
    target.mRightLayout = null;
    target.mRightTextView = null;
    target.mRightImage = null;
    target.left_img = null;
  }
}
