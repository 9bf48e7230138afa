/*
 * Holds the same two values as Declaration, but declId is a primitive int, so an unset id reads as
 * 0 rather than null and cannot be told apart from a real id of 0.
 */
package com.zennetra.jiangaihunlian.view.bean;

import java.io.Serializable;

public class DeclarationInfo implements Serializable {
   private String declarationStatement;
    private int declId;

    public String getDeclarationStatement() {
        return declarationStatement;
    }

    public void setDeclarationStatement(String declarationStatement) {
        this.declarationStatement = declarationStatement;
    }

    public int getDeclId() {
        return declId;
    }

    public void setDeclId(int declId) {
        this.declId = declId;
    }
}
