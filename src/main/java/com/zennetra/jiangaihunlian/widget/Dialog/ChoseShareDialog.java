/*
 * Shows four share targets and a cancel area. Each target click is passed to the matching
 * OnShareCallBack method, and the cancel area dismisses the dialog. The views are bound in the
 * constructor, so the fields are set from construction on.
 */
package com.zennetra.jiangaihunlian.widget.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennetra.jiangaihunlian.R;

/**
 * 选择分享dialog
 */

public class ChoseShareDialog extends Dialog {

    private OnShareCallBack onCallBack;

    /**
     * Called from the click handlers below. None of those handlers dismisses the dialog, so the
     * implementer closes it if needed.
     */
    public interface OnShareCallBack {
        void onqqClick();
        void onqqspcaceClick();
        void onwechatClick();
        void onwechatspaceClick();
    }

    @Bind(R.id.im_qq)
    TextView im_qq;
    @Bind(R.id.im_qqspace)
    TextView im_qqspace;
    @Bind(R.id.im_wechat)
    TextView im_wechat;
    @Bind(R.id.im_wechat_space)
    TextView im_wechat_space;

    @Bind(R.id.rl_check)
    RelativeLayout rl_check;

    public ChoseShareDialog(Context context, OnShareCallBack onCallBack) {
        super(context, R.style.dialog);
        this.onCallBack = onCallBack;
        setContentView(R.layout.layout_chose_share_dialog);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.im_qq)
    public void onqqPicClick() {
        // With no callback, a tap on a share target is ignored.
        if (onCallBack != null) {
            onCallBack.onqqClick();
        }
    }
    @OnClick(R.id.im_qqspace)
    public void onqqspacePicClick() {
        if (onCallBack != null) {
            onCallBack.onqqspcaceClick();
        }

    }
    @OnClick(R.id.im_wechat)
    public void onwechatPicClick() {
        if (onCallBack != null) {
            onCallBack.onwechatClick();
        }

    }
    @OnClick(R.id.im_wechat_space)
    public void onwechatspacePicClick() {
        if (onCallBack != null) {
            onCallBack.onwechatspaceClick();
        }

    }

    @OnClick(R.id.rl_check)
    public void onCancelClick() {
        dismiss();
    }


}
