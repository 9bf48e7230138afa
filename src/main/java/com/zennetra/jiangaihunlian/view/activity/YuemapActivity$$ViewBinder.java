/*
 * Connects YuemapActivity's annotated fields and click handlers to the views in its layout. bind
 * looks up each id in source through the finder and casts the view into the matching field of
 * target. For clickable tiles it also attaches a listener that calls the named handler, and unbind
 * clears the fields again. bind has to run after the layout is set, because every lookup is
 * required and a missing id fails rather than leaving a null field.
 */
package com.zennetra.jiangaihunlian.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zennetra.jiangaihunlian.R;

public class YuemapActivity$$ViewBinder<T extends com.zennetra.jiangaihunlian.view.activity.YuemapActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted text in each lookup names the field or method being served and is what the finder
   * reports when the id is absent from source. The final target is captured by every listener, so
   * later clicks reach the same activity.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.left_layout, "field 'mLeftLayout' and method 'onLeftLayoutClick'");
    target.mLeftLayout = finder.castView(view, R.id.left_layout, "field 'mLeftLayout'");
    // The debouncing listener filters rapid repeat taps, so a double tap on the back area runs
    // onLeftLayoutClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLeftLayoutClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_cofo, "field 'll_cofo' and method 'oncofo'");
    target.ll_cofo = finder.castView(view, R.id.ll_cofo, "field 'll_cofo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.oncofo();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_food, "field 'll_food' and method 'onfood'");
    target.ll_food = finder.castView(view, R.id.ll_food, "field 'll_food'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onfood();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_movie, "field 'll_movie' and method 'onmovie'");
    target.ll_movie = finder.castView(view, R.id.ll_movie, "field 'll_movie'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onmovie();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_party, "field 'll_party' and method 'onparty'");
    target.ll_party = finder.castView(view, R.id.ll_party, "field 'll_party'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onparty();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_sport, "field 'll_sport' and method 'onsport'");
    target.ll_sport = finder.castView(view, R.id.ll_sport, "field 'll_sport'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onsport();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_speak, "field 'll_speak' and method 'onspeak'");
    target.ll_speak = finder.castView(view, R.id.ll_speak, "field 'll_speak'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onspeak();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_time, "field 'll_time' and method 'ontime'");
    target.ll_time = finder.castView(view, R.id.ll_time, "field 'll_time'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ontime();
      }
    });
    // The rl_map id fills the field named ll_map. Because the name and the id differ, renaming
    // either one means editing both this lookup and the annotation in the activity.
    view = finder.findRequiredView(source, R.id.rl_map, "field 'll_map' and method 'onmap'");
    target.ll_map = finder.castView(view, R.id.rl_map, "field 'll_map'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onmap();
      }
    });
    view = finder.findRequiredView(source, R.id.location, "field 'location'");
    target.location = finder.castView(view, R.id.location, "field 'location'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    // The submit button gets only a click handler and no field, which is why unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.submit_btn, "method 'onsubmit_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onsubmit_btn();
      }
    });
  }

  /**
   * Nulls every bound field so the activity no longer holds its views; the click listeners stay
   * attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mLeftLayout = null;
    target.ll_cofo = null;
    target.ll_food = null;
    target.ll_movie = null;
    target.ll_party = null;
    target.ll_sport = null;
    target.ll_speak = null;
    target.ll_time = null;
    target.ll_map = null;
    target.location = null;
    target.time = null;
  }
}
