/*
 * Shows one wheel over items inside a container whose width comes from a caller-given dimension
 * resource and whose height is dimen_100, centered. onCreate inflates layout_make_weight_dialog,
 * sizes that container, attaches the items through ArrayIndexAdapter, wires commit, cancel and a
 * scroll-finished listener, then applies the starting index. value follows the wheel: setDefault
 * and each finished scroll copy the current index into it, and commit reads the wheel again before
 * calling back and dismissing. Cancel closes without calling back.
 */
package com.zennetra.jiangaihunlian.widget.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennetra.jiangaihunlian.R;
import com.zennetra.jiangaihunlian.app.HBodyAppliction;
import com.zennetra.jiangaihunlian.widget.wheelwidget.OnWheelScrollListener;
import com.zennetra.jiangaihunlian.widget.wheelwidget.WheelView;

/**
 * Picker with a single wheel over the given strings. The callback receives the selected index,
 * not the string.
 */
public class WheelViewDialog extends Dialog {

    private Context mContext;
    private WheelView wheel;
    private ArrayIndexAdapter wheelAdapter;
    private PickerCallback mCallback;
    private TextView name;
    private String[] items;
    private String mName;
    /**
     * Starting index from the constructor until onCreate calls setDefault; afterwards the wheel's
     * current index.
     */
    private int value;

    private Button btCommit;
    private Button btCancle;
    private int width;
    private RelativeLayout mWheelWidth;

    /**
     * width is a dimension resource id, resolved to pixels in onCreate. value is the initial index
     * into items.
     */
    public WheelViewDialog(Context context, int width, String name, String[] items, int value, PickerCallback callback) {

        super(context, R.style.dialog);

        this.width = width;
        this.mContext = context;
        this.mName = name;
        this.items = items;
        this.mCallback = callback;
        this.value = value;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_make_weight_dialog);
        mWheelWidth = findViewById(R.id.wheel_width_layout);
        // Dimensions are read from the application's resources rather than mContext;
        // getDimensionPixelSize throws Resources.NotFoundException if width is not a valid
        // resource id.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(HBodyAppliction.getInstance().getResources().getDimensionPixelSize(width), HBodyAppliction.getInstance().getResources().getDimensionPixelSize(R.dimen.dimen_100));
        layoutParams.gravity = Gravity.CENTER;
        mWheelWidth.setLayoutParams(layoutParams);
        wheel = findViewById(R.id.wheel);
        name = findViewById(R.id.name);
        name.setText(mName);
        wheel.setVisibleItems(0);
        wheelAdapter = new ArrayIndexAdapter(mContext, items, 0);
        wheel.setViewAdapter(wheelAdapter);
        btCommit = findViewById(R.id.bt_commit);

        btCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback gets the index before dismiss() closes the dialog.
                update();
                dismiss();
            }
        });
        btCancle = findViewById(R.id.bt_cancel);
        btCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        //add listener
        wheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Keeps value in step with the wheel whenever a drag or fling comes to rest.
                scrollUpdate(0);
            }
        });

        // Applied only after the adapter is set, so the index refers to the items.
        setDefault(value);

    }

    private void update() {
        value = wheel.getCurrentItem();
        // With a null callback, commit only dismisses.
        if (mCallback != null)
            mCallback.select(value);


    }

    private void scrollUpdate(int max) {
        value = wheel.getCurrentItem();
    }

    /**
     * Needs the wheel assigned in onCreate, so calling it before the dialog is created throws
     * NullPointerException.
     */
    public void setDefault(int value) {
        this.wheel.setCurrentItem(value);
        scrollUpdate(0);
    }

    public interface PickerCallback {
        public void select(int  value);

    }


}
