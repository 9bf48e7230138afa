/*
 * Connects the message settings screen's views to the activity. bind looks up each required view
 * by id, casts it into the matching field, and attaches listeners that forward to the activity's
 * handlers; unbind clears those fields again. The two toggles forward every checked-state change
 * to a no-argument handler, so the handler never learns the new state from here.
 */
package com.zennetra.jiangaihunlian.view.activity;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.zennetra.jiangaihunlian.R;

public class MessageSettingActivity$$ViewBinder<T extends com.zennetra.jiangaihunlian.view.activity.MessageSettingActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.left_layout, "field 'mLeftLayout' and method 'onLeftLayoutClick'");
    target.mLeftLayout = finder.castView(view, R.id.left_layout, "field 'mLeftLayout'");
    // The debouncing listener ignores a click that arrives before the previous one has finished
    // being handled, so a quick double tap reaches onLeftLayoutClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onLeftLayoutClick();
        }
      });
    view = finder.findRequiredView(source, R.id.bell_toggle, "field 'mBellToggleButton' and method 'onBellToggleClick'");
    target.mBellToggleButton = finder.castView(view, R.id.bell_toggle, "field 'mBellToggleButton'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          // The button and the boolean are both discarded; onBellToggleClick works out the new
          // value from the stored preference instead.
          target.onBellToggleClick();
        }
      });
    view = finder.findRequiredView(source, R.id.shake_toggle, "field 'mShakeToggleButton' and method 'onShakeToggleClick'");
    target.mShakeToggleButton = finder.castView(view, R.id.shake_toggle, "field 'mShakeToggleButton'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.onShakeToggleClick();
        }
      });
  }

  /**
   * Only the field references are cleared; the listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mLeftLayout = null;
    target.mBellToggleButton = null;
    target.mShakeToggleButton = null;
  }
}
