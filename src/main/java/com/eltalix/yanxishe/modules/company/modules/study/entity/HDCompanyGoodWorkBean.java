/*
 * Groups one block of good work for a list: sort data, the practice answers, bottom info typed
 * from the answer list response, and a page id. Every member except toString is a plain accessor.
 */
package com.eltalix.yanxishe.modules.company.modules.study.entity;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.yanxishe.modules.company.entity.HDCompanySortDataBean;
import com.eltalix.yanxishe.modules.company.entity.bean.PractiseAnswer;
import com.eltalix.yanxishe.modules.company.entity.net.PractiseAnswerList;

import java.util.List;

public class HDCompanyGoodWorkBean  implements IBaseMultiItemEntity {
    private HDCompanySortDataBean sortData;
    private List<PractiseAnswer> practiseAnswers;
    private PractiseAnswerList.BottomInfo bottom;
    /**
     * Kept as a String; nothing here parses or validates it.
     */
    private String pageId;

    public PractiseAnswerList.BottomInfo getBottom() {
        return bottom;
    }

    public String getPageId() {
        return pageId;
    }

    public List<PractiseAnswer> getPractiseAnswers() {
        return practiseAnswers;
    }

    public HDCompanySortDataBean getSortData() {
        return sortData;
    }

    public void setBottom(PractiseAnswerList.BottomInfo bottom) {
        this.bottom = bottom;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setPractiseAnswers(List<PractiseAnswer> practiseAnswers) {
        this.practiseAnswers = practiseAnswers;
    }

    public void setSortData(HDCompanySortDataBean sortData) {
        this.sortData = sortData;
    }


    /**
     * Prints only sortData and practiseAnswers, each through its own toString. bottom and pageId
     * are left out, so two objects that differ only in those two fields print the same.
     */
    @Override
    public String toString() {
        return "HDCompanyGoodWorkBean{" +
                "sortData=" + sortData +
                ", practiseAnswers=" + practiseAnswers +
                '}';
    }
}
