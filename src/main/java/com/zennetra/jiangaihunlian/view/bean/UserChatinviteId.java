/*
 * Serializable record for one invitation, holding invitation fields such as id, time, state,
 * amount and a pay flag alongside profile fields such as username, photo URL, age and school or
 * company. Every field is a wrapper or a string, so each reads null until set, and every accessor
 * passes values through unchanged with no checks.
 */
package com.zennetra.jiangaihunlian.view.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the derived id changes whenever fields are added or renamed.
 */
public class UserChatinviteId implements Serializable {
    private Integer inviteId;
    private String invitePeople;
    /**
     * The invite time is kept as raw text; nothing here parses or validates its format.
     */
    private String inviteTime;
    private String declaration;
    /**
     * State, amount, pid, business, age and isPay are Integer, so unboxing one that was never set
     * throws NullPointerException.
     */
    private Integer inviteState;
    private Integer amountMoney;
    /**
     * byInvite and invitePeople are separate strings; setting one never changes the other.
     */
    private String byInvite;
    private Integer pid;
    private String username;
    private String headPhotoUrl;
    private Integer business;
    private String shoolOrCompany;
    private Integer age;
    private String majorOrPosition;
    /**
     * isPay is an Integer, not a boolean, so values other than two states, and null, can be
     * stored.
     */
    private Integer isPay;

    public String getByInvite() {
        return byInvite;
    }

    public void setByInvite(String byInvite) {
        this.byInvite = byInvite;
    }

    public Integer getInviteId() {
        return inviteId;
    }

    public void setInviteId(Integer inviteId) {
        this.inviteId = inviteId;
    }

    public String getInvitePeople() {
        return invitePeople;
    }

    public void setInvitePeople(String invitePeople) {
        this.invitePeople = invitePeople;
    }

    public String getInviteTime() {
        return inviteTime;
    }

    public void setInviteTime(String inviteTime) {
        this.inviteTime = inviteTime;
    }

    public Integer getInviteState() {
        return inviteState;
    }

    public void setInviteState(Integer inviteState) {
        this.inviteState = inviteState;
    }

    public Integer getAmountMoney() {
        return amountMoney;
    }

    public void setAmountMoney(Integer amountMoney) {
        this.amountMoney = amountMoney;
    }

    public Integer getPid() {
        return pid;
    }

    public void setPid(Integer pid) {
        this.pid = pid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getHeadPhotoUrl() {
        return headPhotoUrl;
    }

    public void setHeadPhotoUrl(String headPhotoUrl) {
        this.headPhotoUrl = headPhotoUrl;
    }

    public Integer getBusiness() {
        return business;
    }

    public void setBusiness(Integer business) {
        this.business = business;
    }

    public String getShoolOrCompany() {
        return shoolOrCompany;
    }

    public void setShoolOrCompany(String shoolOrCompany) {
        this.shoolOrCompany = shoolOrCompany;
    }

    public String getDeclaration() {
        return declaration;
    }

    public void setDeclaration(String declaration) {
        this.declaration = declaration;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public String getMajorOrPosition() {
        return majorOrPosition;
    }

    public void setMajorOrPosition(String majorOrPosition) {
        this.majorOrPosition = majorOrPosition;
    }

    public Integer getIsPay() {
        return isPay;
    }

    public void setIsPay(Integer isPay) {
        this.isPay = isPay;
    }
}
