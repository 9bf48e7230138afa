/*
 * A LitePal model: it extends DataSupport, so its instances gain that library's save, update and
 * delete calls, and its fields map to database columns. Its field list repeats User's, but the two
 * classes share no type and nothing here copies values between them. A field added to one must be
 * added to the other by hand if they are to match. Unlike User, it is not Serializable.
 */
package com.zennetra.jiangaihunlian.view.bean;

import org.litepal.crud.DataSupport;

/**
 * 本地数据库中保存的其他用户资料，字段与User相同
 */
public class UserDB extends DataSupport {
    /**
     * No id field is declared here, so rows are told apart by the id DataSupport keeps; this class
     * sets no uniqueness on mobile.
     */
    private String mobile;
    private String username;
    /**
     * Integer fields can be null and are null until set, so reading one into an int without a
     * check throws NullPointerException.
     */
    private Integer gender;
    private String realname;
    private String location;
    private String jiguan;
    /**
     * business, education, emotionalstate and income hold numeric codes whose values are not
     * defined in this class.
     */
    private Integer business;
    /** 1:学生，2:在职 */
    private Integer stuorwork;
    private String schoolandcompany;
    private Integer education;
    private Integer emotionalstate;
    private String majororposition;
    private Integer income;
    private String graduation;
    /**
     * No unit is given in this class; the field is null when unset.
     */
    private Integer hight;
    private Integer weight;
    /** 距离，单位米 */
    private Integer distance;
    /** yyyy-MM-dd */
    private String birthday;
    /**
     * headurl holds a single value, while picurl holds several joined by commas; splitting picurl
     * is left to the caller.
     */
    private String headurl;
    /** 逗号分隔的图片key */
    private String picurl;
    /**
     * Primitive doubles default to 0.0, so an unset position reads as 0, 0 and cannot be told from
     * a real reading there.
     */
    private double longitude;
    private double dimension;
    /**
     * Primitive longs default to 0 when never set; no unit is given here.
     */
    private long lastlogin;
    private long registertime;
    private String interview;
    /**
     * Stored separately from birthday; nothing here keeps the two in step.
     */
    private String bir;

    /**
     * Every accessor returns or stores the value as it is, and a set value is only written to the
     * database when the object is saved.
     */
    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getJiguan() {
        return jiguan;
    }

    public void setJiguan(String jiguan) {
        this.jiguan = jiguan;
    }

    public Integer getBusiness() {
        return business;
    }

    public void setBusiness(Integer business) {
        this.business = business;
    }

    public Integer getStuorwork() {
        return stuorwork;
    }

    public void setStuorwork(Integer stuorwork) {
        this.stuorwork = stuorwork;
    }

    public String getSchoolandcompany() {
        return schoolandcompany;
    }

    public void setSchoolandcompany(String schoolandcompany) {
        this.schoolandcompany = schoolandcompany;
    }

    public Integer getEducation() {
        return education;
    }

    public void setEducation(Integer education) {
        this.education = education;
    }

    public Integer getEmotionalstate() {
        return emotionalstate;
    }

    public void setEmotionalstate(Integer emotionalstate) {
        this.emotionalstate = emotionalstate;
    }

    public String getMajororposition() {
        return majororposition;
    }

    public void setMajororposition(String majororposition) {
        this.majororposition = majororposition;
    }

    public Integer getIncome() {
        return income;
    }

    public void setIncome(Integer income) {
        this.income = income;
    }

    public String getGraduation() {
        return graduation;
    }

    public void setGraduation(String graduation) {
        this.graduation = graduation;
    }

    public Integer getHight() {
        return hight;
    }

    public void setHight(Integer hight) {
        this.hight = hight;
    }

    public Integer getWeight() {
        return weight;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    public Integer getDistance() {
        return distance;
    }

    public void setDistance(Integer distance) {
        this.distance = distance;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getHeadurl() {
        return headurl;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getDimension() {
        return dimension;
    }

    public void setDimension(double dimension) {
        this.dimension = dimension;
    }

    public long getLastlogin() {
        return lastlogin;
    }

    public void setLastlogin(long lastlogin) {
        this.lastlogin = lastlogin;
    }

    public long getRegistertime() {
        return registertime;
    }

    public void setRegistertime(long registertime) {
        this.registertime = registertime;
    }

    public String getInterview() {
        return interview;
    }

    public void setInterview(String interview) {
        this.interview = interview;
    }

    public String getBir() {
        return bir;
    }

    public void setBir(String bir) {
        this.bir = bir;
    }
}
