/*
 * Connects the views of ChosePictureDialog's layout to its fields and click methods. bind looks up
 * each id in the source, stores the two TextViews in the target and routes each click to the
 * matching handler; unbind clears the stored fields.
 */
package com.zennetra.jiangaihunlian.widget.Dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zennetra.jiangaihunlian.R;

public class ChosePictureDialog$$ViewBinder<T extends com.zennetra.jiangaihunlian.widget.Dialog.ChosePictureDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method in the error raised when this id is
    // missing from the layout.
    view = finder.findRequiredView(source, R.id.take_pic_textview, "field 'mTakePic' and method 'onTakePicClick'");
    target.mTakePic = finder.castView(view, R.id.take_pic_textview, "field 'mTakePic'");
    // DebouncingOnClickListener drops a click that arrives right after another one, so a double
    // tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTakePicClick();
      }
    });
    view = finder.findRequiredView(source, R.id.frome_photo_textview, "field 'mFromePhono' and method 'onFromePhotoClick'");
    target.mFromePhono = finder.castView(view, R.id.frome_photo_textview, "field 'mFromePhono'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFromePhotoClick();
      }
    });
    // Cancel has no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.cancel_textview, "method 'onCancelClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCancelClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTakePic = null;
    target.mFromePhono = null;
  }
}
