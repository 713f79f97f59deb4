/*
 * Data holder for one answer row in the multi-type list. It carries the answer together with a
 * page id, a page index, a last-item flag and a chosen-tag flag, and has no behavior beyond its
 * getters and setters.
 */
package com.eltalix.yanxishe.modules.company.replay.practise;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.yanxishe.modules.company.entity.bean.PractiseAnswer;

public class CompanyPractiseAnswerItem implements IBaseMultiItemEntity {
    private String pageId;
    /**
     * Defaults to true until a caller turns it off.
     */
    private boolean isShowChosenTag = true;
    private PractiseAnswer practiseAnswer;
    private boolean isLastItem;
    //分页索引位置
    private int pageIndex;

    public String getPageId() {
        return pageId;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public PractiseAnswer getPractiseAnswer() {
        return practiseAnswer;
    }

    public boolean isLastItem() {
        return isLastItem;
    }

    public boolean isShowChosenTag() {
        return isShowChosenTag;
    }

    public void setLastItem(boolean lastItem) {
        isLastItem = lastItem;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPractiseAnswer(PractiseAnswer practiseAnswer) {
        this.practiseAnswer = practiseAnswer;
    }

    public void setShowChosenTag(boolean showChosenTag) {
        isShowChosenTag = showChosenTag;
    }

    @Override
    public String toString() {
        // The string lists only the answer, the page id and the chosen-tag flag; isLastItem and
        // pageIndex are left out.
        return "CompanyPractiseAnswerItem{" +
                "practiseAnswer=" + practiseAnswer +
                ", pageId='" + pageId + '\'' +
                ", isShowChosenTag=" + isShowChosenTag +
                '}';
    }
}
