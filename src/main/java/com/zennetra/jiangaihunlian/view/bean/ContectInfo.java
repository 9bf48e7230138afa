/*
 * Carries a single value, the other person's mobile number, through a plain getter and setter.
 */
package com.zennetra.jiangaihunlian.view.bean;

/**
 * 好友信息
 */
public class ContectInfo {
    private String bymobile;

    public String getBymobile() {
        return bymobile;
    }

    public void setBymobile(String bymobile) {
        this.bymobile = bymobile;
    }
}
