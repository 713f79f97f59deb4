/*
 * Carries a chat room's review settings: whether messages need review, plus two word lists. It is
 * a serializable bean with plain accessors and no logic. Its three fields match the same-named
 * fields on Chat.
 */
package com.eltalix.yanxishe.modules.chatold.entity;

import java.io.Serializable;
import java.util.List;

public class ChatCheckInfo implements Serializable {

    private int need_review;// 是否需要审核过滤
    private List<String> illegal_word_list;// 违禁字
    private List<String> legal_word_list;// 合法字

    public int getNeed_review() {
        return need_review;
    }

    public void setNeed_review(int need_review) {
        this.need_review = need_review;
    }

    /**
     * Returns the stored list reference, which may be null. The setter keeps the list it is given
     * without copying it.
     */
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
}
