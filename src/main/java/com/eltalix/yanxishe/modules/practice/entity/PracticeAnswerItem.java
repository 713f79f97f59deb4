/*
 * Wraps one PracticeAnswer as an entry for multi-item lists, adding a pageId string and a flag for
 * the chosen tag; the class has only plain getters and setters.
 */
package com.eltalix.yanxishe.modules.practice.entity;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;

public class PracticeAnswerItem implements IBaseMultiItemEntity {
    private PracticeAnswer mPracticeAnswer;
    private String pageId;
    /**
     * Defaults to true, so the chosen tag shows unless a caller turns it off.
     */
    private boolean isShowChosenTag = true;

    public String getPageId() {
        return pageId;
    }

    public PracticeAnswer getPracticeAnswer() {
        return mPracticeAnswer;
    }

    public boolean isShowChosenTag() {
        return isShowChosenTag;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setPracticeAnswer(PracticeAnswer practiceAnswer) {
        mPracticeAnswer = practiceAnswer;
    }

    public void setShowChosenTag(boolean showChosenTag) {
        isShowChosenTag = showChosenTag;
    }
}
