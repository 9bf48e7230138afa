/*
 * Holds one phone number string for the recommended-user list, read and written through a getter
 * and a setter.
 */
package com.zennetra.jiangaihunlian.view.bean;

/**
 * 特别推荐列表中的用户手机号
 */
public class mobileInfo {
    private String mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
