/*
 * Network response for the course list, holding its cards; hasMoreData is fixed at false, so this
 * response never reports further data.
 */
package com.eltalix.yanxishe.modules.course.content.entity;

import com.eltalix.connect.bean.BaseNetData;

import java.util.List;

/**
 * 课程列表总数据bean
 */
public class CourseListContent extends BaseNetData {

    private List<CourseCardData> card_list;

    public List<CourseCardData> getCard_list() {
        return card_list;
    }

    public void setCard_list(List<CourseCardData> card_list) {
        this.card_list = card_list;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
