package com.eltalix.yanxishe.modules.topic.entity;

import com.eltalix.yanxishe.modules.practice.entity.LocalDraftInfo;

import java.io.Serializable;

/**
 * What the answer editor opens with: the question, the title and body hints, the fewest words an
 * answer needs and the draft to continue (none for a new answer).
 */
public class RichEditData implements Serializable {
    private String hintTitle;
    private String hintContent;
    private String questionTitle;
    private String questionDesc;
    private int minWordsNum;
    private LocalDraftInfo draftInfo;

    public String getHintTitle() {
        return hintTitle;
    }

    public void setHintTitle(String hintTitle) {
        this.hintTitle = hintTitle;
    }

    public String getHintContent() {
        return hintContent;
    }

    public void setHintContent(String hintContent) {
        this.hintContent = hintContent;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public void setQuestionTitle(String questionTitle) {
        this.questionTitle = questionTitle;
    }

    public String getQuestionDesc() {
        return questionDesc;
    }

    public void setQuestionDesc(String questionDesc) {
        this.questionDesc = questionDesc;
    }

    public int getMinWordsNum() {
        return minWordsNum;
    }

    public void setMinWordsNum(int minWordsNum) {
        this.minWordsNum = minWordsNum;
    }

    public LocalDraftInfo getDraftInfo() {
        return draftInfo;
    }

    public void setDraftInfo(LocalDraftInfo draftInfo) {
        this.draftInfo = draftInfo;
    }
}
