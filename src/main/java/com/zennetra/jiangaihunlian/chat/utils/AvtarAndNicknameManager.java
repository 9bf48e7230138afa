/*
 * Resolves display names and avatar addresses for chat. getUser picks fixed names for system
 * accounts, the current user's own data, or the local profile database. getAvatarUri turns a
 * stored key into a full address, and setAvtAndNick syncs the image base address and fetches
 * missing profiles for conversation partners.
 */
package com.zennetra.jiangaihunlian.chat.utils;

import android.content.Context;
import android.text.TextUtils;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.domain.EaseUser;
import com.zennetra.jiangaihunlian.app.UserManager;
import com.zennetra.jiangaihunlian.utils.SettingUtils;
import com.zennetra.jiangaihunlian.utils.SharePreferenceUtils;
import com.zennetra.jiangaihunlian.view.bean.User;
import com.zennetra.jiangaihunlian.view.bean.UserDB;
import com.zennetra.jiangaihunlian.view.db.mobileDBUtils;

/**
 * 聊天中的头像与昵称：本人取 UserManager，其他人取本地 UserDB，系统账号用固定名称
 */
public class AvtarAndNicknameManager {

    /**
     * 同步七牛地址，并为没有本地资料的会话对象拉取资料
     */
    public static void setAvtAndNick(Context context) {
        // When the settings hold a non-empty image base address, it is copied to EaseConstant and
        // saved; an empty one leaves both as they were.
        String url = SettingUtils.getInstance().getqiniuurl();
        if (!TextUtils.isEmpty(url)) {
            EaseConstant.ImageBaseUrl = url;
            SharePreferenceUtils.setQiniuUrl(url);
        }
        // The address sync runs even when logged out; fetching profiles needs a logged-in user.
        if (UserManager.getInstance().getUser() == null) {
            return;
        }
        for (String id : EMClient.getInstance().chatManager().getAllConversations().keySet()) {
            // Only ordinary ids with no stored UserDB row are fetched.
            if (!isSystem(id) && mobileDBUtils.isHasInfo(id) == null) {
                mobileDBUtils.savetoDB(id, context, null);
            }
        }
    }

    /** 1000 约会大使，997/998/999 邀约通知，huanxinkefu 帮助与反馈 */
    public static boolean isSystem(String id) {
        return "1000".equals(id) || "997".equals(id) || "998".equals(id) || "999".equals(id) || "huanxinkefu".equals(id);
    }

    /**
     * 昵称与头像（七牛 key 或完整地址），找不到资料时昵称为 id
     */
    public static EaseUser getUser(String id) {
        EaseUser easeUser = new EaseUser(id);
        easeUser.setNick(id);
        User me = UserManager.getInstance().getUser();
        // Checked before isSystem, which also matches huanxinkefu: id 1000 gets 约会大使, while
        // huanxinkefu gets 帮助与反馈.
        if ("huanxinkefu".equals(id)) {
            easeUser.setNick("帮助与反馈");
        } else if (isSystem(id)) {
            easeUser.setNick("约会大使");
        } else if (me != null && id != null && id.equals(me.getMobile())) {
            easeUser.setNick(me.getUsername());
            easeUser.setAvatar(me.getHeadurl());
        } else {
            UserDB userDB = mobileDBUtils.isHasInfo(id);
            if (userDB != null) {
                easeUser.setNick(userDB.getUsername());
                easeUser.setAvatar(userDB.getHeadurl());
            }
        }
        return easeUser;
    }

    /**
     * 头像地址：完整地址（如 res:///、http://）原样使用，否则拼上七牛地址；没有时为 null
     */
    public static String getAvatarUri(String avatar) {
        if (TextUtils.isEmpty(avatar)) {
            return null;
        }
        // Keys are appended to the base with no separator added, so base B and key a.jpg give
        // Ba.jpg; an empty ImageBaseUrl falls back to the settings address.
        if (avatar.contains("://")) {
            return avatar;
        }
        String base = EaseConstant.ImageBaseUrl;
        return (TextUtils.isEmpty(base) ? SettingUtils.getInstance().getqiniuurl() : base) + avatar;
    }
}
