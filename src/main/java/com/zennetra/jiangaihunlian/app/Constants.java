/*
 * Shared static data on top of the inherited appinfo arrays: caches, a registry of screens that
 * loginoutAllActivity finishes and empties, and agreement texts that readAssets builds by joining
 * the asset lines with newlines.
 */
package com.zennetra.jiangaihunlian.app;

import android.app.Activity;
import android.text.TextUtils;

import com.zennetra.jiangaihunlian.view.bean.Label;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用内共用的静态数据；继承 appinfo.Constants 的数据数组，另加页面管理和协议文本
 */
public class Constants extends com.zennetra.jiangaihunlian.view.appinfo.Constants {

    /** 所有印象标签的缓存 */
    public static List<Label> labels = new ArrayList<Label>();

    /** 背景：0 在职，1 学生 */
    public static String[] businessJob = new String[] { "在职", "学生" };

    /** 裁剪图片前打开的选图页面 */
    public static List<Activity> Detail_Activity = new ArrayList<Activity>();

    /** 退出登录时要关闭的页面 */
    private static List<Activity> activities = new ArrayList<Activity>();

    /**
     * No duplicate check; an activity added twice is finished only once, because its second entry
     * is already finishing when the loop reaches it.
     */
    public static void addAt(Activity activity) {
        activities.add(activity);
    }

    /** 关闭addAt登记的所有页面 */
    public static void loginoutAllActivity() {
        for (Activity activity : activities) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        // Emptied after finishing so the registry does not keep finished screens.
        activities.clear();
    }

    /** 关于将爱 */
    public static String getAbout() {
        return readAssets("about.txt");
    }

    /** 用户协议 */
    public static String getFrom() {
        return readAssets("from.txt");
    }

    /** 约会大使服务协议书 */
    public static String getFromyuehui() {
        return readAssets("fromyuehui.txt");
    }

    /** 读取assets下的文本文件，失败时返回null */
    private static String readAssets(String fileName) {
        String[] lines = getFromAssets(fileName);
        // A null from getFromAssets passes through as null; an empty array gives an empty string.
        return lines == null ? null : TextUtils.join("\n", lines);
    }
}
