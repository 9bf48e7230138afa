/*
 * Plain data for one invitation, with no checks on the values set. The fixed serialVersionUID
 * keeps serialized objects readable as long as the fields stay compatible.
 */
package com.zennetra.jiangaihunlian.view.bean;

import java.io.Serializable;

/**
 * 邀约信息
 */
public class InvitationInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * An Integer, so it is null until set, and unboxing it to an int then throws
     * NullPointerException.
     */
    private Integer id;
    /** 对方手机号 */
    private String bymobile;
    /** 0:待处理，1:拒绝/取消，2:接受，3:已接受，4:过期 */
    private int state;
    private long time;
    /** 逗号分隔的标签编码 */
    private String lables;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getBymobile() {
        return bymobile;
    }

    public void setBymobile(String bymobile) {
        this.bymobile = bymobile;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getLables() {
        return lables;
    }

    public void setLables(String lables) {
        this.lables = lables;
    }
}
