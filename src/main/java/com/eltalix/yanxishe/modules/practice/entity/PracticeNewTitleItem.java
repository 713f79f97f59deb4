/*
 * List entry for a title row holding an order type string, a list of TopicDetailBean answer tabs
 * and an int page type. Values are stored and returned as given, so the tab list may be null.
 */
package com.eltalix.yanxishe.modules.practice.entity;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.yanxishe.modules.practice.entity.net.TopicDetailBean;

import java.util.List;

public class PracticeNewTitleItem implements IBaseMultiItemEntity {
    private String orderType;
    private List<TopicDetailBean.AnswerTab> answerTabs;
    private int pageType;// 1 普通模式  2 精华模式

    /**
     * Returns the list itself, so a caller's changes to it also show up in this item.
     */
    public List<TopicDetailBean.AnswerTab> getAnswerTabs() {
        return answerTabs;
    }

    public String getOrderType() {
        return orderType;
    }

    public int getPageType() {
        return pageType;
    }

    public void setAnswerTabs(List<TopicDetailBean.AnswerTab> answerTabs) {
        this.answerTabs = answerTabs;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }
}
