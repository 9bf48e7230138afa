/*
 * Shows two toggles for notification preferences and keeps each toggle matched to a boolean stored
 * through SettingUtils. onCreate binds the views first, which attaches the change listeners, and
 * then initToggleButton pushes the stored values into the toggles. Because the listeners are
 * already live, a per-toggle first-call flag absorbs the change that this initial setChecked can
 * raise. After that, each user change flips the stored value and sets the button to match it.
 * onResume and onPause report the page and session time to the Umeng analytics agent.
 */
package com.zennetra.jiangaihunlian.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.zennetra.jiangaihunlian.R;
import com.zennetra.jiangaihunlian.utils.SettingUtils;
import com.zennetra.jiangaihunlian.utils.TextUtil;
import com.zennetra.jiangaihunlian.view.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 消息通知设置
 */
public class MessageSettingActivity extends BaseActivity {

    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.left_layout)
    FrameLayout mLeftLayout;
    @Bind(R.id.bell_toggle)
    ToggleButton mBellToggleButton;
    @Bind(R.id.shake_toggle)
    ToggleButton mShakeToggleButton;
    /**
     * True until the first bell callback has been swallowed; initToggleButton clears it up front
     * when the stored value is false, so only a setChecked(true) at start-up is ignored.
     */
    private boolean isfirst_bell = true;
    private boolean isfirst_shake = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_setting);
        TextUtil.setTitleColor(this);
        ButterKnife.bind(this);
        mTitle.setText("消息通知");
        mLeftLayout.setVisibility(View.VISIBLE);

        initToggleButton();
    }

    @OnClick(R.id.left_layout)
    public void onLeftLayoutClick() {
        this.finish();
    }

    @OnCheckedChanged(R.id.bell_toggle)
    public void onBellToggleClick() {
        if (isfirst_bell) {
            isfirst_bell = false;
        } else {// 非第一次进入
            // Example: the stored value is true and the button is checked. The tap unchecks the
            // button and lands here; because the stored value is true, setChecked(false) leaves
            // the already unchecked button as it is, and false is saved.
            if (SettingUtils.getInstance().getnotifacation()) {
                mBellToggleButton.setChecked(false);
                SettingUtils.getInstance().savenotifacation(false);
            } else {
                mBellToggleButton.setChecked(true);
                SettingUtils.getInstance().savenotifacation(true);
            }
        }
    }

    @OnCheckedChanged(R.id.shake_toggle)
    public void onShakeToggleClick() {
        if (isfirst_shake) {
            isfirst_shake = false;
        } else {// 不是第一次
            // Same scheme as the bell toggle, using the stored SMS flag instead.
            if (SettingUtils.getInstance().getnotifaSMS()) {
                mShakeToggleButton.setChecked(false);
                SettingUtils.getInstance().savenotifaSMS(false);
            } else {
                mShakeToggleButton.setChecked(true);
                SettingUtils.getInstance().savenotifaSMS(true);
            }
        }
    }

    private void initToggleButton() {
        if (SettingUtils.getInstance().getnotifacation()) {
            mBellToggleButton.setChecked(true);
        } else {
            mBellToggleButton.setChecked(false);
            isfirst_bell = false;
        }
        if (SettingUtils.getInstance().getnotifaSMS()) {
            mShakeToggleButton.setChecked(true);
        } else {
            mShakeToggleButton.setChecked(false);
            isfirst_shake = false;
        }
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MessageSettingScreen"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MessageSettingScreen"); // 保证 onPageEnd 在 MobclickAgent.onPause 之前调用
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
