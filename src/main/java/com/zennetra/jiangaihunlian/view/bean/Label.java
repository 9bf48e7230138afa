/*
 * Serializable label with an Integer id, code, gender and a name string, plus a boolean checked
 * flag kept alongside the server-style fields.
 */
package com.zennetra.jiangaihunlian.view.bean;

import java.io.Serializable;

public class Label implements Serializable {

    private Integer id;

    private Integer lablecode;

    private String lablename;
    //用于标签选择
    private boolean isChecked = false;
    private Integer gender;



    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }


    public Integer getLablecode() {
        return lablecode;
    }

    public void setLablecode(Integer lablecode) {
        this.lablecode = lablecode;
    }


    public String getLablename() {
        return lablename;
    }

    public void setLablename(String lablename) {
        this.lablename = lablename;
    }


    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    /**
     * Returns the checked flag, which is false for any label whose setter was never called, since
     * the field starts false.
     */
    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Unlike the Integer fields, the flag is a primitive and is not transient, so serialized
     * copies keep the chosen state.
     */
    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
