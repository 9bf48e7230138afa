/*
 * Prompts for one line of text under a given title and passes it to Callback on commit. The
 * constructor only stores the title, limit and callback; onCreate inflates the layout, binds views
 * and click handlers with ButterKnife, then applies the title, a length filter and a hint stating
 * the limit. Cancel closes without calling back.
 */
package com.zennetra.jiangaihunlian.widget.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennetra.jiangaihunlian.R;

public class EditTextDialog extends Dialog {
    private Context mContext;
    private Callback mCallback;
    @Bind(R.id.name)
    TextView mNameText;
    private String mName;
    @Bind(R.id.edit_tv)
    EditText mEditText;

    /**
     * Used as a character count for LengthFilter: with 20, input stops at 20 characters and the
     * hint shows 20.
     */
    private int maxEms;

    public EditTextDialog(Context context, String name, int maxEms, Callback callback) {
        super(context, R.style.dialog);
        this.mContext = context;
        this.mName = name;
        this.mCallback = callback;
        this.maxEms = maxEms;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_edittext_dialog);
        // Must follow setContentView, since binding looks the views up in the inflated layout.
        ButterKnife.bind(this);
        mNameText.setText(mName);
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxEms)});
        mEditText.setHint(String.format("最多输入%1$s字符", maxEms));
    }

    @OnClick(R.id.bt_commit)
    public void onCommitClick() {
        if (mCallback != null) {
            mCallback.select(mEditText.getText().toString());
        } else {
            // Thrown before dismiss(), so with no callback the dialog stays open.
            throw new NullPointerException("callback==null");
        }
        dismiss();

    }

    @OnClick(R.id.bt_cancel)
    public void onCancelClick() {
        dismiss();
    }

    public interface Callback {
        public void select(String content);
    }
}
