/*
 * Serializable order bundle of eight strings: total_fee, totalfee, partnerid, noncestr, prepay_id,
 * packages, sgin and timestamp, each null until set and passed through unchanged.
 */
package com.zennetra.jiangaihunlian.view.bean;

import java.io.Serializable;

public class WxOrder implements Serializable {
    /**
     * total_fee and totalfee are separate fields with separate accessor pairs, getTotal_fee and
     * getTotalfee; writing one leaves the other untouched.
     */
    private String total_fee;
    private String partnerid;

    /**
     * These accessors use totalfee, which is declared further down; Java fields are visible to
     * methods regardless of declaration order.
     */
    public String getTotalfee() {
        return totalfee;
    }

    public void setTotalfee(String totalfee) {
        this.totalfee = totalfee;
    }

    private String totalfee;
    private String noncestr;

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

    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public void setPrepay_id(String prepay_id) {
        this.prepay_id = prepay_id;
    }

    public String getPackages() {
        return packages;
    }

    public void setPackages(String packages) {
        this.packages = packages;
    }

    public String getSgin() {
        return sgin;
    }

    public void setSgin(String sgin) {
        this.sgin = sgin;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    private String prepay_id;
    private String packages;
    private String sgin;
    /**
     * timestamp is text too, so no numeric parsing or range check happens here.
     */
    private String timestamp;


}
