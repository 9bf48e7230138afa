/*
 * Serializable holder for a mobile number and three Integer flags, each null until set; getters
 * and setters pass values straight through without checks.
 */
package com.zennetra.jiangaihunlian.view.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and adding or
 * renaming fields changes it.
 */
public class Authentication implements Serializable {
    private String mobile;
    private Integer isBasicInfo;
    private Integer isIdentity;
    private Integer isCompanyOrShool;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public Integer getIsBasicInfo() {
        return isBasicInfo;
    }

    public void setIsBasicInfo(Integer isBasicInfo) {
        this.isBasicInfo = isBasicInfo;
    }

    public Integer getIsIdentity() {
        return isIdentity;
    }

    public void setIsIdentity(Integer isIdentity) {
        this.isIdentity = isIdentity;
    }

    public Integer getIsCompanyOrShool() {
        return isCompanyOrShool;
    }

    public void setIsCompanyOrShool(Integer isCompanyOrShool) {
        this.isCompanyOrShool = isCompanyOrShool;
    }
}
