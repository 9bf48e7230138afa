/*
 * Serializable header bundle combining an Authentication record, an Integer amount and a photo URL
 * string; all three stay null until set.
 */
package com.zennetra.jiangaihunlian.view.bean;

import java.io.Serializable;

public class HeadInfo implements Serializable {
    /**
     * Serializing this object also writes the nested Authentication, which works because that
     * class is Serializable too.
     */
    private Authentication authentication;
    private Integer amountMoney;
    private String photoUrl;

    public Authentication getAuthentication() {
        return authentication;
    }

    public void setAuthentication(Authentication authentication) {
        this.authentication = authentication;
    }

    public Integer getAmountMoney() {
        return amountMoney;
    }

    public void setAmountMoney(Integer amountMoney) {
        this.amountMoney = amountMoney;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
