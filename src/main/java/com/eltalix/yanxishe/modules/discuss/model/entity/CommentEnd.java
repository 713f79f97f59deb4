/*
 * Row entity for the end of a comment list, holding one string, endWord, which stays null until
 * set.
 */
package com.eltalix.yanxishe.modules.discuss.model.entity;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;

public class CommentEnd implements IBaseMultiItemEntity {
    private String endWord;

    public String getEndWord() {
        return endWord;
    }

    public void setEndWord(String endWord) {
        this.endWord = endWord;
    }
}
