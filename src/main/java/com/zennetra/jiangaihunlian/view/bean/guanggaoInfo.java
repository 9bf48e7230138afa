/*
 * Plain data holder for an official activity entry: a link url, a picture key pic and a name, each
 * read and written through its own getter and setter with no checks.
 */
package com.zennetra.jiangaihunlian.view.bean;

/**
 * 官方活动
 */
public class guanggaoInfo {
    private String url;
    /** 七牛图片key */
    private String pic;
    private String actName;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getActName() {
        return actName;
    }

    public void setActName(String actName) {
        this.actName = actName;
    }
}
