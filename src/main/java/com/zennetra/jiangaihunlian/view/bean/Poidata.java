/*
 * Serializable pair of title and snippet strings, both null until set; accessor names keep the
 * underscored field names, as in getTitle_str.
 */
package com.zennetra.jiangaihunlian.view.bean;

import java.io.Serializable;

public class Poidata implements Serializable {
    private String title_str;
    private String snippet_str;

    public String getTitle_str() {
        return title_str;
    }

    public void setTitle_str(String title_str) {
        this.title_str = title_str;
    }

    public String getSnippet_str() {
        return snippet_str;
    }

    public void setSnippet_str(String snippet_str) {
        this.snippet_str = snippet_str;
    }
}
