/*
 * Serializable pair of an Integer id and a statement string, both null until set, with plain
 * pass-through accessors.
 */
package com.zennetra.jiangaihunlian.view.bean;

import java.io.Serializable;

public class Declaration implements Serializable{
    /**
     * A fixed id keeps earlier serialized forms readable after compatible field changes.
     */
    private static final long serialVersionUID = 6370806190621122384L;
    private Integer declId;
    private String declarationStatement;

    public Integer getDeclId() {
        return declId;
    }

    public void setDeclId(Integer declId) {
        this.declId = declId;
    }

    public String getDeclarationStatement() {
        return declarationStatement;
    }

    public void setDeclarationStatement(String declarationStatement) {
        this.declarationStatement = declarationStatement;
    }
}
