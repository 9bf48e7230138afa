/*
 * Attaches the views of an IdentityAuthenticationActivity layout to its fields and routes taps to
 * its handlers. bind looks up eleven views by id and stores each in the matching field. It also
 * attaches four click listeners, for the left layout, the right layout and the two add-image
 * views. unbind clears the same eleven fields.
 */
package com.zennetra.jiangaihunlian.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zennetra.jiangaihunlian.R;

/**
 * Binds views only for targets that are IdentityAuthenticationActivity or a subclass, since it
 * writes that class's fields directly.
 */
public class IdentityAuthenticationActivity$$ViewBinder<T extends IdentityAuthenticationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if the id is absent from the layout, and its error names the quoted
   * field or method. The layout must therefore contain every id listed here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.left_layout, "field 'mLeftLayout' and method 'onLeftLayoutClick'");
    target.mLeftLayout = finder.castView(view, R.id.left_layout, "field 'mLeftLayout'");
    // DebouncingOnClickListener drops taps that arrive before the previous tap has been handled,
    // so a double tap closes the screen only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onLeftLayoutClick();
        }
      });
    view = finder.findRequiredView(source, R.id.right_tv, "field 'mRightTextView'");
    target.mRightTextView = finder.castView(view, R.id.right_tv, "field 'mRightTextView'");
    // The right_layout view lands in the field mRightFragment. Tapping it runs the submit handler.
    view = finder.findRequiredView(source, R.id.right_layout, "field 'mRightFragment' and method 'onRightLayoutClick'");
    target.mRightFragment = finder.castView(view, R.id.right_layout, "field 'mRightFragment'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onRightLayoutClick();
        }
      });
    view = finder.findRequiredView(source, R.id.name_edt, "field 'mName'");
    target.mName = finder.castView(view, R.id.name_edt, "field 'mName'");
    view = finder.findRequiredView(source, R.id.card_number_edt, "field 'mCardNumber'");
    target.mCardNumber = finder.castView(view, R.id.card_number_edt, "field 'mCardNumber'");
    view = finder.findRequiredView(source, R.id.img_add_one, "field 'img_add_one' and method 'onAddOne'");
    target.img_add_one = finder.castView(view, R.id.img_add_one, "field 'img_add_one'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onAddOne();
        }
      });
    view = finder.findRequiredView(source, R.id.img_add_two, "field 'img_add_two' and method 'onAddTwo'");
    target.img_add_two = finder.castView(view, R.id.img_add_two, "field 'img_add_two'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onAddTwo();
        }
      });
    view = finder.findRequiredView(source, R.id.img_show_one, "field 'img_show_one'");
    target.img_show_one = finder.castView(view, R.id.img_show_one, "field 'img_show_one'");
    view = finder.findRequiredView(source, R.id.img_show_two, "field 'img_show_two'");
    target.img_show_two = finder.castView(view, R.id.img_show_two, "field 'img_show_two'");
    // The start button is stored as a field only; no click handler is attached to it here.
    view = finder.findRequiredView(source, R.id.start_authentication_btn, "field 'mAuthenticatin'");
    target.mAuthenticatin = finder.castView(view, R.id.start_authentication_btn, "field 'mAuthenticatin'");
  }

  /**
   * Only the field references are cleared; the listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mLeftLayout = null;
    target.mRightTextView = null;
    target.mRightFragment = null;
    target.mName = null;
    target.mCardNumber = null;
    target.img_add_one = null;
    target.img_add_two = null;
    target.img_show_one = null;
    target.img_show_two = null;
    target.mAuthenticatin = null;
  }
}
