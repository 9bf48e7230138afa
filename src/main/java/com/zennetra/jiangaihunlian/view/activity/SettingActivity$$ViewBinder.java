/*
 * Connects SettingActivity's four annotated fields and its handlers to views in the inflated
 * layout. Each id is required. Click handlers are wrapped in debounced listeners, while the SMS
 * toggle gets a checked-change listener. Five layouts get only a listener and no field. unbind
 * nulls the four fields and leaves the listeners in place.
 */
package com.zennetra.jiangaihunlian.view.activity;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zennetra.jiangaihunlian.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Bindings run in order; a missing id stops at that step with an error naming the field or
   * method.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.left_layout, "field 'mLeftLayout' and method 'onLeftLayoutClick'");
    target.mLeftLayout = finder.castView(view, R.id.left_layout, "field 'mLeftLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onLeftLayoutClick();
        }
      });
    view = finder.findRequiredView(source, R.id.cach_size, "field 'mCachSize'");
    target.mCachSize = finder.castView(view, R.id.cach_size, "field 'mCachSize'");
    view = finder.findRequiredView(source, R.id.sms_toggle, "field 'sms_toggle' and method 'onSmsToggleClick'");
    target.sms_toggle = finder.castView(view, R.id.sms_toggle, "field 'sms_toggle'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        // The listener ignores the view and the new state and just calls onSmsToggleClick. It runs
        // on every checked change, including ones made by setChecked in code, and
        // SettingActivity's skip flag relies on that.
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.onSmsToggleClick();
        }
      });
    // Method-only binding: the view is looked up solely to attach the listener, yet it must still
    // exist.
    view = finder.findRequiredView(source, R.id.message_setting_layout, "method 'onMessageSettingClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onMessageSettingClick();
        }
      });
    view = finder.findRequiredView(source, R.id.cach_clear_layout, "method 'onCachClearClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onCachClearClick();
        }
      });
    view = finder.findRequiredView(source, R.id.about_layout, "method 'onAboutClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onAboutClick();
        }
      });
    view = finder.findRequiredView(source, R.id.report_layout, "method 'onReportClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onReportClick();
        }
      });
    view = finder.findRequiredView(source, R.id.logout_btn, "method 'onLogoutClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onLogoutClick();
        }
      });
  }

  /**
   * Only the four field bindings are cleared; the five method-only views hold no field.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mLeftLayout = null;
    target.mCachSize = null;
    target.sms_toggle = null;
  }
}
