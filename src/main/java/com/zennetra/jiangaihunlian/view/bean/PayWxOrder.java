/*
 * Holds the fields of a payment order exactly as set, all as strings, including timestamp and
 * totalfee. Nothing here parses, checks or signs them.
 */
package com.zennetra.jiangaihunlian.view.bean;

/**
 * 微信支付订单
 */
public class PayWxOrder {
    private String appid;
    private String noncestr;
    private String partnerid;
    /**
     * Stored as given; this class neither computes nor verifies it.
     */
    private String sign;
    private String timestamp;
    /**
     * Kept as a string, so any arithmetic on the amount needs parsing first; no unit is set here.
     */
    private String totalfee;
    private String pakeges;
    private String prepayid;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getTotalfee() {
        return totalfee;
    }

    public void setTotalfee(String totalfee) {
        this.totalfee = totalfee;
    }

    public String getPakeges() {
        return pakeges;
    }

    public void setPakeges(String pakeges) {
        this.pakeges = pakeges;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }
}
