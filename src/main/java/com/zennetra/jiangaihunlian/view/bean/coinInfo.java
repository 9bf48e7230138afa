/*
 * Serializable set of eight Integer values: six check fields matching those in examineInfo, plus
 * before and is; each reads null until set.
 */
package com.zennetra.jiangaihunlian.view.bean;

import java.io.Serializable;

/**
 * The class name starts lowercase; references must use coinInfo exactly, since Java names are
 * case-sensitive.
 */
public class coinInfo implements Serializable {
    /**
     * All eight fields are Integer, so unboxing any unset value throws NullPointerException.
     */
    private Integer basiccheck;
    private Integer identitycheck;
    private Integer schoolorcompanycheck;
    private Integer piccheck;
    private Integer interviewcheck;
    private Integer headcheck;
    /**
     * before is stored and returned as given; no comparison or update logic touches it here.
     */
    private Integer before;
    private Integer is;

    public Integer getHeadcheck() {
        return headcheck;
    }

    public void setHeadcheck(Integer headcheck) {
        this.headcheck = headcheck;
    }

    /**
     * The accessor for is is getIs, not an is-prefixed form, because the field is an Integer
     * rather than a boolean.
     */
    public Integer getIs() {
        return is;
    }

    public void setIs(Integer is) {
        this.is = is;
    }

    public Integer getSchoolorcompanycheck() {
        return schoolorcompanycheck;
    }

    public void setSchoolorcompanycheck(Integer schoolorcompanycheck) {
        this.schoolorcompanycheck = schoolorcompanycheck;
    }

    public Integer getBasiccheck() {
        return basiccheck;
    }

    public void setBasiccheck(Integer basiccheck) {
        this.basiccheck = basiccheck;
    }

    public Integer getInterviewcheck() {
        return interviewcheck;
    }

    public void setInterviewcheck(Integer interviewcheck) {
        this.interviewcheck = interviewcheck;
    }

    public Integer getBefore() {
        return before;
    }

    public void setBefore(Integer before) {
        this.before = before;
    }

    public Integer getPiccheck() {
        return piccheck;
    }

    public void setPiccheck(Integer piccheck) {
        this.piccheck = piccheck;
    }

    public Integer getIdentitycheck() {
        return identitycheck;
    }

    public void setIdentitycheck(Integer identitycheck) {
        this.identitycheck = identitycheck;
    }
}
