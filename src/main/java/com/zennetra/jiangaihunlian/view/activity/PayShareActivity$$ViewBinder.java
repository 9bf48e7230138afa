/*
 * Connects the views of PayShareActivity's layout to its fields and click handlers, and drops
 * those field references again. bind looks up each required view by resource id in the source,
 * casts it to the field's declared type and stores it on the target. For the back layout and the
 * twelve share text views it also attaches a click listener that calls the matching method on the
 * target. unbind sets the same twenty-two fields back to null. bind has to run after the layout is
 * inflated and before the activity reads any bound field; PayShareActivity meets this by calling
 * ButterKnife.bind right after setContentView.
 */
package com.zennetra.jiangaihunlian.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zennetra.jiangaihunlian.R;

public class PayShareActivity$$ViewBinder<T extends com.zennetra.jiangaihunlian.view.activity.PayShareActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Finder hides where views come from, and source is the object passed to ButterKnife.bind, here
   * the activity. findRequiredView fails with an exception that includes the description string,
   * so a layout missing any of these ids stops the bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The single local is reused for every lookup, so each listener below is attached to the view
    // found just before it.
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    // The description names both the field and the click method, so a missing view's error message
    // points at both uses of the id.
    view = finder.findRequiredView(source, R.id.left_layout, "field 'mLeftLayout' and method 'onLeftLayoutClick'");
    target.mLeftLayout = finder.castView(view, R.id.left_layout, "field 'mLeftLayout'");
    // The debouncing listener ignores a second click that comes in before the first one has been
    // handled. Without it, a double tap on a share view would call showShare twice and stack two
    // dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftLayoutClick();
      }
    });
    view = finder.findRequiredView(source, R.id.right_tv, "field 'mRightTextView'");
    target.mRightTextView = finder.castView(view, R.id.right_tv, "field 'mRightTextView'");
    view = finder.findRequiredView(source, R.id.right_layout, "field 'mRightFragment'");
    target.mRightFragment = finder.castView(view, R.id.right_layout, "field 'mRightFragment'");
    // Each code row has two clickable views, the number and its label. Both listeners call
    // handlers that select the same array index, so tapping either one shares the same code.
    view = finder.findRequiredView(source, R.id.tv_share_num_one, "field 'tv_share_num_one' and method 'ononeClick'");
    target.tv_share_num_one = finder.castView(view, R.id.tv_share_num_one, "field 'tv_share_num_one'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ononeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_share_one, "field 'tv_share_one' and method 'ononetvClick'");
    target.tv_share_one = finder.castView(view, R.id.tv_share_one, "field 'tv_share_one'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ononetvClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_share_num_two, "field 'tv_share_num_two' and method 'ontwoClick'");
    target.tv_share_num_two = finder.castView(view, R.id.tv_share_num_two, "field 'tv_share_num_two'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ontwoClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_share_two, "field 'tv_share_two' and method 'ontwotvClick'");
    target.tv_share_two = finder.castView(view, R.id.tv_share_two, "field 'tv_share_two'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ontwotvClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_share_num_three, "field 'tv_share_num_three' and method 'onthreeClick'");
    target.tv_share_num_three = finder.castView(view, R.id.tv_share_num_three, "field 'tv_share_num_three'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onthreeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_share_three, "field 'tv_share_three' and method 'onthreetvClick'");
    target.tv_share_three = finder.castView(view, R.id.tv_share_three, "field 'tv_share_three'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onthreetvClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_share_num_four, "field 'tv_share_num_four' and method 'onfourClick'");
    target.tv_share_num_four = finder.castView(view, R.id.tv_share_num_four, "field 'tv_share_num_four'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onfourClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_share_four, "field 'tv_share_four' and method 'onfourtvClick'");
    target.tv_share_four = finder.castView(view, R.id.tv_share_four, "field 'tv_share_four'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onfourtvClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_share_num_five, "field 'tv_share_num_five' and method 'onfiveClick'");
    target.tv_share_num_five = finder.castView(view, R.id.tv_share_num_five, "field 'tv_share_num_five'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onfiveClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_share_five, "field 'tv_share_five' and method 'onfivetvClick'");
    target.tv_share_five = finder.castView(view, R.id.tv_share_five, "field 'tv_share_five'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onfivetvClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_share_num_sex, "field 'tv_share_num_sex' and method 'onsexClick'");
    target.tv_share_num_sex = finder.castView(view, R.id.tv_share_num_sex, "field 'tv_share_num_sex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onsexClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_share_sex, "field 'tv_share_sex' and method 'onsextvClick'");
    target.tv_share_sex = finder.castView(view, R.id.tv_share_sex, "field 'tv_share_sex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onsextvClick();
      }
    });
    // The six row containers get no listeners. PayShareActivity only switches their visibility, to
    // show as many rows as the server returned codes.
    view = finder.findRequiredView(source, R.id.ll_share_one, "field 'll_share_one'");
    target.ll_share_one = finder.castView(view, R.id.ll_share_one, "field 'll_share_one'");
    view = finder.findRequiredView(source, R.id.ll_share_two, "field 'll_share_two'");
    target.ll_share_two = finder.castView(view, R.id.ll_share_two, "field 'll_share_two'");
    view = finder.findRequiredView(source, R.id.ll_share_three, "field 'll_share_three'");
    target.ll_share_three = finder.castView(view, R.id.ll_share_three, "field 'll_share_three'");
    view = finder.findRequiredView(source, R.id.ll_share_four, "field 'll_share_four'");
    target.ll_share_four = finder.castView(view, R.id.ll_share_four, "field 'll_share_four'");
    view = finder.findRequiredView(source, R.id.ll_share_five, "field 'll_share_five'");
    target.ll_share_five = finder.castView(view, R.id.ll_share_five, "field 'll_share_five'");
    view = finder.findRequiredView(source, R.id.ll_share_sex, "field 'll_share_sex'");
    target.ll_share_sex = finder.castView(view, R.id.ll_share_sex, "field 'll_share_sex'");
  }

  /**
   * Only the activity's references are cleared here. The listeners stay attached to the views
   * themselves, so this should run when the views are no longer used.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mLeftLayout = null;
    target.mRightTextView = null;
    target.mRightFragment = null;
    target.tv_share_num_one = null;
    target.tv_share_one = null;
    target.tv_share_num_two = null;
    target.tv_share_two = null;
    target.tv_share_num_three = null;
    target.tv_share_three = null;
    target.tv_share_num_four = null;
    target.tv_share_four = null;
    target.tv_share_num_five = null;
    target.tv_share_five = null;
    target.tv_share_num_sex = null;
    target.tv_share_sex = null;
    target.ll_share_one = null;
    target.ll_share_two = null;
    target.ll_share_three = null;
    target.ll_share_four = null;
    target.ll_share_five = null;
    target.ll_share_sex = null;
  }
}
