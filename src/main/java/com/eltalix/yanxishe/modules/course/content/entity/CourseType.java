/*
 * Network response for one course category view: the currently selected tag, the list of tags to
 * choose from, and the course cards for it. No field is checked or given a default, so any of them
 * may be null; hasMoreData is fixed at false.
 */
package com.eltalix.yanxishe.modules.course.content.entity;

import com.eltalix.connect.bean.BaseNetData;

import java.util.List;

public class CourseType extends BaseNetData {
    private String current_tag;
    private List<String> tag_list;
    private List<CourseCardData> card_list;

    public String getCurrent_tag() {
        return current_tag;
    }

    public void setCurrent_tag(String current_tag) {
        this.current_tag = current_tag;
    }

    public List<String> getTag_list() {
        return tag_list;
    }

    public void setTag_list(List<String> tag_list) {
        this.tag_list = tag_list;
    }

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
