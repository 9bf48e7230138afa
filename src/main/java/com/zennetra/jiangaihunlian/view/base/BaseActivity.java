/*
 * Each screen built on this base adds itself to a static list in onCreate and removes itself in
 * onDestroy. finishAll finishes every screen still listed and then empties the list.
 */
package com.zennetra.jiangaihunlian.view.base;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面基类：在打开期间登记在静态列表中，以便退出程序时一并关闭
 */
public abstract class BaseActivity extends AbsActivity {
    private static final List<Activity> activities = new ArrayList<Activity>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activities.add(this);
    }

    @Override
    protected void onDestroy() {
        activities.remove(this);
        super.onDestroy();
    }

    /** 关闭所有打开着的页面 */
    public static void finishAll() {
        // Loops over a copy, so changes to the list during the loop cannot break it.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
