/*
 * Same shape as Order, a string tn and an int type defaulting to 0, but a distinct type that
 * cannot be passed where Order is expected.
 */
package com.zennetra.jiangaihunlian.view.bean;

import java.io.Serializable;

public class PayOrder implements Serializable {
    private String tn;
    private int type;

    public String getTn() {
        return tn;
    }

    public void setTn(String tn) {
        this.tn = tn;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
