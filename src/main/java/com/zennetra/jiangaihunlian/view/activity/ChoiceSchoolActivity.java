/*
 * Lets the user pick a school from the fixed Constants.schools array or type one in, and returns
 * it to the caller with result code 5. Each edit of the search field reruns search, which rebuilds
 * the shown list from every name containing the typed text. Choosing a row returns its name and
 * array index through onSelectItem, while the OK button returns the typed text with id -1. The
 * soft keyboard is opened on create and hidden when leaving through the left layout or the back
 * key.
 */
package com.zennetra.jiangaihunlian.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennetra.jiangaihunlian.R;
import com.zennetra.jiangaihunlian.app.Constants;
import com.zennetra.jiangaihunlian.utils.TextUtil;
import com.zennetra.jiangaihunlian.view.adapter.ChoiceSchoolAdapter;
import com.zennetra.jiangaihunlian.view.base.BaseActivity;
import com.zennetra.jiangaihunlian.view.bean.School;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ChoiceSchoolActivity extends BaseActivity implements ChoiceSchoolAdapter.onSelectItemListener {


    @Bind(R.id.left_layout)
    FrameLayout mLeftLayout;
    @Bind(R.id.search_ed)
    EditText mSearch;
    @Bind(R.id.list)
    RecyclerView mList;
    @Bind(R.id.bt_ok)
    Button bt_ok;

    private ChoiceSchoolAdapter mAdapter;

    /**
     * One list instance is cleared and refilled by every search and passed to the adapter each
     * time.
     */
    private List<School> data = new ArrayList<School>();
    private InputMethodManager imm;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_school);
        TextUtil.setTitleColor(this);
        ButterKnife.bind(this);
        imm = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mSearch, InputMethodManager.SHOW_FORCED);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mList.setLayoutManager(manager);
        mAdapter = new ChoiceSchoolAdapter(this, this);
        mList.setAdapter(mAdapter);

        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change to the field, deletions included, so the list follows
                // the current text.
                search();
            }
        });
    }

    /**
     * Nothing has run before the first edit, so the list starts empty. Matching is a
     * case-sensitive substring test, and an empty query matches every name: typing one character
     * and deleting it shows all schools again. Each School's id is its index in Constants.schools.
     */
    private synchronized void search() {
        data.clear();
        for (int i = 0; i < Constants.schools.length; i++) {
            String name = Constants.schools[i];
            School s = new School();
            s.setId(i);
            s.setName(name);
            if (name.contains(mSearch.getText().toString())) {
                data.add(s);
            }
        }
        mAdapter.setData(data);
    }

    @OnClick(R.id.left_layout)
    public void onLeftLayout() {
        finish();
        if (imm != null) {
            imm.hideSoftInputFromWindow(mSearch.getWindowToken(), 0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a back press hides the keyboard; the event still goes on to
        // the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (imm != null) {
                imm.hideSoftInputFromWindow(mSearch.getWindowToken(), 0);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.bt_ok)
    public void bt_ok() {
        if (TextUtils.isEmpty(mSearch.getText().toString())) {
            Toast.makeText(ChoiceSchoolActivity.this, "请选择学校", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            intent.putExtra("school", mSearch.getText().toString());
            // Id -1 marks a name typed by hand, which has no index in Constants.schools.
            intent.putExtra("id", -1);
            setResult(5, intent);
            finish();
        }
    }

    @Override
    public void onSelectItem(School school) {
        Intent i = new Intent();
        i.putExtra("school", school.getName());
        i.putExtra("id", school.getId());
        setResult(5, i);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ChoiceScreen");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ChoiceScreen");
        MobclickAgent.onPause(this);
    }
}
