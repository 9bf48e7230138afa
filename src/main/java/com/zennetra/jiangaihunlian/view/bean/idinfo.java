/*
 * Plain data holder for identity verification: a name, an ID card number and a verification time
 * kept as a long, each with a getter and a setter and no validation.
 */
package com.zennetra.jiangaihunlian.view.bean;

/**
 * 身份认证信息
 */
public class idinfo {
    private String name;
    private String idcard;
    /** 认证时间 */
    private long time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
