package com.zennetra.jiangaihunlian.app;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.hyphenate.easeui.EaseConstant;
import com.zennetra.jiangaihunlian.chat.DemoHelper;
import com.zennetra.jiangaihunlian.utils.CrashHandler;
import com.zennetra.jiangaihunlian.utils.SharePreferenceUtils;

import org.litepal.LitePalApplication;

public class HBodyAppliction extends LitePalApplication {
    private SharedPreferences mPref;
    public static HBodyAppliction context;

    public static HBodyAppliction mApp;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        CrashHandler crashHandler = CrashHandler.getInstance();
        // 注册crashHandler
        crashHandler.init(getApplicationContext());
        SharePreferenceUtils.init("HBody");

        // 初始化环信聊天sdk
        DemoHelper.getInstance().init(this);
        Fresco.initialize(this);

        // Kept after SharePreferenceUtils.init so this lookup runs on initialised storage.
        EaseConstant.ImageBaseUrl= SharePreferenceUtils.getQiniuUrl();
        mApp = this;
        mPref = PreferenceManager.getDefaultSharedPreferences(this);
    }

    /**
     * Returns the instance stored in onCreate; null until the application's onCreate has run.
     */
    public static HBodyAppliction getInstance() {
        return context;
    }

    /**
     * Default shared preferences for this application; null before onCreate runs.
     */
    public SharedPreferences getSharedPreferences() {
        return mPref;
    }
}
