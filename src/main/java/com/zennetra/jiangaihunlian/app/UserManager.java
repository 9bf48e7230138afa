/*
 * Lazily created singleton that caches the logged-in user: getUser reads the saved user once, and
 * setUser replaces and saves it, both synchronized on the instance.
 */
package com.zennetra.jiangaihunlian.app;

import com.zennetra.jiangaihunlian.utils.SharePreferenceUtils;
import com.zennetra.jiangaihunlian.view.bean.User;

/**
 * 当前登录用户的管理类：内存缓存，持久化到SharePreferenceUtils
 */
public class UserManager {
    private static UserManager instance;
    private User user;
    /**
     * Separates "not read yet" from "read and null", so a logged-out user is not reread from
     * storage on each call.
     */
    private boolean loaded = false;

    private UserManager() {
    }

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    /** 当前用户，首次使用时从SP读取；未登录时为null */
    public synchronized User getUser() {
        if (!loaded) {
            user = SharePreferenceUtils.getUser();
            loaded = true;
        }
        return user;
    }

    /** 替换当前用户并保存；传null即退出登录 */
    public synchronized void setUser(User user) {
        this.user = user;
        loaded = true;
        SharePreferenceUtils.setUser(user);
    }
}
