/*
 * Holds two lists side by side: Bought records, the element type BoughtAdapter displays, and Taste
 * entries, the input HistoryHelper.buildTicketData turns into ticket rows. Either list is null
 * until it is set.
 */
package com.eltalix.yanxishe.modules.history.entity;

import com.eltalix.yanxishe.modules.coin.bean.Taste;

import java.util.List;

public class BoughtList {

    private List<Bought> course_list;
    private List<Taste> taste_list;

    public List<Bought> getCourse_list() {
        return course_list;
    }

    public void setCourse_list(List<Bought> course_list) {
        this.course_list = course_list;
    }

    public List<Taste> getTaste_list() {
        return taste_list;
    }

    public void setTaste_list(List<Taste> taste_list) {
        this.taste_list = taste_list;
    }

    @Override
    public String toString() {
        return "BoughtList{" +
                "course_list=" + course_list +
                ", taste_list=" + taste_list +
                '}';
    }
}
