/*
 * Serializable record of a mobile number, six Integer check fields named as in coinInfo, and a
 * codestate value; only mobile is a string.
 */
package com.zennetra.jiangaihunlian.view.bean;

import java.io.Serializable;

/**
 * The lowercase class name must be matched exactly wherever it is referenced.
 */
public class examineInfo implements Serializable {
    private String mobile;
    /**
     * The six check fields share names with those in coinInfo, so values can move between the two
     * classes one accessor pair at a time; there is no shared supertype or copy method.
     */
    private Integer basiccheck;
    private Integer identitycheck;
    private Integer schoolorcompanycheck;
    private Integer piccheck;
    private Integer interviewcheck;
    private Integer headcheck;
    /**
     * codestate has no counterpart in coinInfo and, like every Integer here, is null until set, so
     * unboxing it early throws NullPointerException.
     */
    private Integer codestate;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public Integer getBasiccheck() {
        return basiccheck;
    }

    public void setBasiccheck(Integer basiccheck) {
        this.basiccheck = basiccheck;
    }

    public Integer getIdentitycheck() {
        return identitycheck;
    }

    public void setIdentitycheck(Integer identitycheck) {
        this.identitycheck = identitycheck;
    }

    public Integer getSchoolorcompanycheck() {
        return schoolorcompanycheck;
    }

    public void setSchoolorcompanycheck(Integer schoolorcompanycheck) {
        this.schoolorcompanycheck = schoolorcompanycheck;
    }

    public Integer getPiccheck() {
        return piccheck;
    }

    public void setPiccheck(Integer piccheck) {
        this.piccheck = piccheck;
    }

    public Integer getInterviewcheck() {
        return interviewcheck;
    }

    public void setInterviewcheck(Integer interviewcheck) {
        this.interviewcheck = interviewcheck;
    }

    public Integer getHeadcheck() {
        return headcheck;
    }

    public void setHeadcheck(Integer headcheck) {
        this.headcheck = headcheck;
    }

    public Integer getCodestate() {
        return codestate;
    }

    public void setCodestate(Integer codestate) {
        this.codestate = codestate;
    }
}
