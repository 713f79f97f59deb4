/*
 * Groups illegal and legal word lists with a review flag stored as a raw int. The flag is exposed
 * both raw and as a boolean.
 */
package com.eltalix.yanxishe.modules.chat.entity;

import java.io.Serializable;
import java.util.List;

public class ChatCheckInfo implements Serializable {
    private List<String> illegal_word_list;
    private List<String> legal_word_list;

    private int need_review;

    private boolean isNeedReview;

    public List<String> getIllegal_word_list() {
        return illegal_word_list;
    }

    public void setIllegal_word_list(List<String> illegal_word_list) {
        this.illegal_word_list = illegal_word_list;
    }

    public List<String> getLegal_word_list() {
        return legal_word_list;
    }

    public void setLegal_word_list(List<String> legal_word_list) {
        this.legal_word_list = legal_word_list;
    }

    public int getNeed_review() {
        return need_review;
    }

    /**
     * True only when need_review is exactly 1; 0, 2 or any other value gives false.
     */
    public boolean isNeedReview() {
        return need_review == 1;
    }

    public void setNeed_review(int need_review) {
        this.need_review = need_review;
    }
}
