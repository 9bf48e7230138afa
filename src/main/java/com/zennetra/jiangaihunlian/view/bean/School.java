/*
 * Pairs a display name with the id described on that field; both are stored exactly as set.
 */
package com.zennetra.jiangaihunlian.view.bean;

/**
 * 学校
 */
public class School {
    /** 在schools中的下标，-1为手动输入 */
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
