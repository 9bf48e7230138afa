package com.zennetra.jiangaihunlian.view.bean;

/**
 * 用户信息（User的旧名）
 */
public class UserInfo extends User {
}
