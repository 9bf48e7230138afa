package com.zennetra.jiangaihunlian.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Colours the status bar of a screen whose window draws under a translucent status bar
 * (FLAG_TRANSLUCENT_STATUS, API 19+): a view of the status bar's height is laid over the top of
 * the window and painted. Below API 19 every call does nothing.
 */
public class SystemBarTintManager {
    private static final int DEFAULT_TINT_COLOR = 0x99000000;
    private View mStatusBarTintView;

    public SystemBarTintManager(Activity activity) {
        if (Build.VERSION.SDK_INT < 19) {
            return;
        }
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        mStatusBarTintView = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity.getResources()));
        params.gravity = Gravity.TOP;
        mStatusBarTintView.setLayoutParams(params);
        mStatusBarTintView.setBackgroundColor(DEFAULT_TINT_COLOR);
        mStatusBarTintView.setVisibility(View.GONE);
        decorView.addView(mStatusBarTintView);
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        if (mStatusBarTintView != null) {
            mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    /** res is a colour resource id. */
    public void setStatusBarTintResource(int res) {
        if (mStatusBarTintView != null) {
            mStatusBarTintView.setBackgroundColor(mStatusBarTintView.getResources().getColor(res));
        }
    }

    /** color is an ARGB colour value. */
    public void setStatusBarTintColor(int color) {
        if (mStatusBarTintView != null) {
            mStatusBarTintView.setBackgroundColor(color);
        }
    }

    /** 0 is fully transparent, 1 fully opaque. */
    public void setStatusBarAlpha(float alpha) {
        if (mStatusBarTintView != null) {
            mStatusBarTintView.setAlpha(alpha);
        }
    }

    private static int getStatusBarHeight(Resources res) {
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
