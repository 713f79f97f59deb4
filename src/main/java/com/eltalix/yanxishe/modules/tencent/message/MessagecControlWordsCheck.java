/*
 * Carries a word-check control message: lists of illegal and legal words plus a review flag,
 * reported as MESSAGE_CONTROL_WORDS_CHECK.
 */
package com.eltalix.yanxishe.modules.tencent.message;

import java.util.List;

public class MessagecControlWordsCheck extends EltaLixMessageBasic {

    private int need_review; //是否复核 0：默认 1-复核
    private boolean isNeedReview;
    private List<String> illegal_word_list; //非法词列表
    private List<String> legal_word_list;//合法词列表

    public List<String> getIllegal_word_list() {
        return illegal_word_list;
    }

    public List<String> getLegal_word_list() {
        return legal_word_list;
    }

    @Override
    public MessageProtocol getMsgProtocolType() {
        return MessageProtocol.MESSAGE_CONTROL_WORDS_CHECK;
    }


    public int getNeed_review() {
        return need_review;
    }

    /**
     * Computed from need_review: true only for 1, so 0 and any other number give false.
     */
    public boolean isNeedReview(){
        return need_review == 1;
    }

    public void setIllegal_word_list(List<String> illegal_word_list) {
        this.illegal_word_list = illegal_word_list;
    }

    public void setLegal_word_list(List<String> legal_word_list) {
        this.legal_word_list = legal_word_list;
    }

    public void setNeed_review(int need_review) {
        this.need_review = need_review;
    }
}
