/*
 * Serializable data holder for a recharge price tier: an id, an amount, a period type and a count,
 * all accessed through plain getters and setters with no range checks.
 */
package com.zennetra.jiangaihunlian.view.bean;

import java.io.Serializable;

/**
 * 充值价格档位
 */
public class moneyInfo implements Serializable {
    /**
     * A fixed version id keeps serialized tiers readable as long as the set of fields stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private int id;
    private int money;
    /** 2:天，其他:月 */
    private int monthorweek;
    private int count;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getMonthorweek() {
        return monthorweek;
    }

    public void setMonthorweek(int monthorweek) {
        this.monthorweek = monthorweek;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
