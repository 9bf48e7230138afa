/*
 * Offers three choices: take a picture, pick from photos, or cancel. The first two clicks are
 * forwarded to an OnCallBack, and cancel only dismisses the dialog.
 */
package com.zennetra.jiangaihunlian.widget.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennetra.jiangaihunlian.R;

/**
 * 选择图片dialog
 */

public class ChosePictureDialog extends Dialog {

    private OnCallBack onCallBack;

    public interface OnCallBack {
        void onTakePictureClick();

        void onFromPhotoClick();
    }

    @Bind(R.id.take_pic_textview)
    TextView mTakePic;
    @Bind(R.id.frome_photo_textview)
    TextView mFromePhono;


    public ChosePictureDialog(Context context, OnCallBack onCallBack) {
        super(context, R.style.dialog);
        this.onCallBack = onCallBack;
        // The layout is set in the constructor so ButterKnife.bind can find the views at once,
        // which makes the fields usable before show().
        setContentView(R.layout.layout_chose_picture_dialog);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.take_pic_textview)
    public void onTakePicClick() {
        // With a null callback the two choice buttons do nothing. The dialog stays open either
        // way, since neither handler dismisses it.
        if (onCallBack != null) {
            onCallBack.onTakePictureClick();
        }
    }

    @OnClick(R.id.frome_photo_textview)
    public void onFromePhotoClick() {
        if (onCallBack != null) {
            onCallBack.onFromPhotoClick();
        }
    }

    @OnClick(R.id.cancel_textview)
    public void onCancelClick() {
        dismiss();
    }
}
