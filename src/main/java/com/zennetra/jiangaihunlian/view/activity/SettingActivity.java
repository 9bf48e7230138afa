/*
 * Runs the settings screen: an SMS-notification toggle kept in step with a server setting, a
 * cache-size label with a clear action, and links to message settings, about, a support chat and
 * logout. The toggle's saved state lives in SettingUtils. A user change calls set_butt through
 * BApi; the saved value changes only on status 200, and the toggle is then forced back to the
 * saved value. Every setChecked made in code also fires onSmsToggleClick, so skipCheckedChange
 * swallows those programmatic events and they start no further request.
 */
package com.zennetra.jiangaihunlian.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.zennetra.jiangaihunlian.R;
import com.zennetra.jiangaihunlian.app.UserManager;
import com.zennetra.jiangaihunlian.chat.activity.ChatActivity;
import com.zennetra.jiangaihunlian.utils.CheckHelp;
import com.zennetra.jiangaihunlian.utils.DataCleanManager;
import com.zennetra.jiangaihunlian.utils.ImageUtils;
import com.zennetra.jiangaihunlian.utils.SettingUtils;
import com.zennetra.jiangaihunlian.utils.TextUtil;
import com.zennetra.jiangaihunlian.view.appinfo.BApi;
import com.zennetra.jiangaihunlian.view.appinfo.Constants;
import com.zennetra.jiangaihunlian.view.base.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import org.json.JSONObject;

//设置
public class SettingActivity extends BaseActivity {

    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.left_layout)
    FrameLayout mLeftLayout;
    @Bind(R.id.cach_size)
    TextView mCachSize;
    @Bind(R.id.sms_toggle)
    ToggleButton sms_toggle;
    /**
     * Swallows the checked-change callback fired by setChecked(true) in initToggleButton, so
     * opening the screen sends no request, and the one fired when a failed request turns the
     * toggle back to the saved setting.
     */
    private boolean skipCheckedChange = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        TextUtil.setTitleColor(this);
        ButterKnife.bind(this);
        mTitle.setText("设置");
        mLeftLayout.setVisibility(View.VISIBLE);

        // Has to run after ButterKnife.bind, so the listener exists and the flag can swallow the
        // event raised by setChecked(true).
        initToggleButton();

        // If the size lookup fails, the label keeps its layout text.
        try {
            mCachSize.setText(DataCleanManager.getTotalCacheSize(getApplicationContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnCheckedChanged(R.id.sms_toggle)
    public void onSmsToggleClick() {
        // Consumes one programmatic event and clears the flag, so the next real tap is handled.
        if (skipCheckedChange) {
            skipCheckedChange = false;
        } else {
            // Decides by the saved setting, not the toggle's new state: saved on means the tap
            // sends off, saved off means it sends on. Normally the setChecked call matches the
            // state the tap already set, so it raises no further event.
            if (SettingUtils.getInstance().getnotifaDX()) {
                sms_toggle.setChecked(false);
                setButt("off");
            } else {
                sms_toggle.setChecked(true);
                setButt("on");
            }
        }
    }

    private void initToggleButton() {
        if (SettingUtils.getInstance().getnotifaDX()) {
            sms_toggle.setChecked(true);
        } else {
            // setChecked(false) may raise no event at all, so the flag is cleared here; otherwise
            // the first real tap would be swallowed.
            sms_toggle.setChecked(false);
            skipCheckedChange = false;
        }
    }

    public void setButt(final String state) {
        // Locked until the request returns. The saved setting changes only on status 200, and any
        // other outcome leaves it as it was and turns the toggle back to it.
        sms_toggle.setClickable(false);
        // Sends the logged-in user's mobile with the 'on' or 'off' state.
        BApi.sharedAPI().set_butt(this, UserManager.getInstance().getUser().getMobile(), state,
                new BApi.BApiResponse() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        sms_toggle.setClickable(true);
                        // Worked case: an 'off' request fails while the toggle is unchecked and
                        // the saved value is true. The flag becomes true, and setChecked(true)
                        // fires a change that the flag absorbs. When the two already agree, no
                        // event fires and the flag stays false.
                        skipCheckedChange = sms_toggle.isChecked() != SettingUtils.getInstance().getnotifaDX();
                        sms_toggle.setChecked(SettingUtils.getInstance().getnotifaDX());
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        sms_toggle.setClickable(true);
                        try {
                            JSONObject response = new JSONObject(responseInfo.result);
                            int status = response.getInt("status");
                            // Other statuses and parse errors leave the saved value unchanged, so
                            // the lines after the catch turn the toggle back.
                            if (status == 200) {
                                if ("on".equals(state)) {
                                    SettingUtils.getInstance().savenotifaDX(true);
                                } else if ("off".equals(state)) {
                                    SettingUtils.getInstance().savenotifaDX(false);
                                }
                            }
                        } catch (Exception e) {

                        }
                        skipCheckedChange = sms_toggle.isChecked() != SettingUtils.getInstance().getnotifaDX();
                        sms_toggle.setChecked(SettingUtils.getInstance().getnotifaDX());
                    }
                });
    }

    @OnClick(R.id.left_layout)
    public void onLeftLayoutClick() {
        finish();
    }

    @OnClick(R.id.message_setting_layout)
    public void onMessageSettingClick() {
        Intent intent = new Intent(this, MessageSettingActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.cach_clear_layout)
    public void onCachClearClick() {
        // Clears the app cache, then removes the upPicture folder that holds camera captures such
        // as ReportActivity's; the folder is created first if absent. Any exception is only
        // printed, with no toast and no label update.
        try {
            DataCleanManager.clearAllCache(getApplicationContext());
            File dir = new File(Constants.path + "/upPicture");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            ImageUtils.deleteDir(dir);
            mCachSize.setText(DataCleanManager.getTotalCacheSize(getApplicationContext()));
            Toast.makeText(SettingActivity.this, "清理成功", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @OnClick(R.id.about_layout)
    public void onAboutClick() {
        Intent intent = new Intent(this, AboutActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.report_layout)
    public void onReportClick() {
        // Opens the chat screen with the fixed 'huanxinkefu' account and a bundled drawable as the
        // avatar; the 'SettingActivity' extra is passed along for ChatActivity to read.
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("SettingActivity", "SettingActivity");
        intent.putExtra("userId", "huanxinkefu");//设置标识符
        intent.putExtra("headerUrl", "res:///" + R.drawable.kefu_head);
        startActivity(intent);
    }

    @OnClick(R.id.logout_btn)
    public void onLogoutClick() {
        CheckHelp.loginOut(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page analytics are paired here and in onPause under the same page name.
        MobclickAgent.onPageStart("SettingScreen"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SettingScreen");
        MobclickAgent.onPause(this);
    }
}
