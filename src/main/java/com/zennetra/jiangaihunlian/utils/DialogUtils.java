package com.zennetra.jiangaihunlian.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zennetra.jiangaihunlian.R;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The loading dialog shown while a request or an upload runs. There is one per screen:
 * getInstance returns the same dialog for the same context. dismiss may be called from any thread
 * and when nothing is showing.
 */
public class DialogUtils extends Dialog {
    /** Both key and value are weak, since the dialog itself holds its context. */
    private static final Map<Context, WeakReference<DialogUtils>> instances =
            new WeakHashMap<Context, WeakReference<DialogUtils>>();
    private final Context mContext;

    private DialogUtils(Context context) {
        super(context, R.style.dialog);
        mContext = context;
        int pad = TextUtil.dipToPixels(context, 16);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(pad * 2, pad, pad * 2, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#cc000000"));
        bg.setCornerRadius(pad / 2f);
        layout.setBackgroundDrawable(bg);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText("加载中...");
        text.setTextColor(Color.WHITE);
        text.setPadding(0, pad / 2, 0, 0);
        layout.addView(text);
        setContentView(layout);
        setCanceledOnTouchOutside(false);
    }

    public static synchronized DialogUtils getInstance(Context context) {
        WeakReference<DialogUtils> ref = instances.get(context);
        DialogUtils dialog = ref == null ? null : ref.get();
        if (dialog == null) {
            dialog = new DialogUtils(context);
            instances.put(context, new WeakReference<DialogUtils>(dialog));
        }
        return dialog;
    }

    @Override
    public void show() {
        // A screen that is closing can no longer host a window.
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }
        super.show();
    }
}
