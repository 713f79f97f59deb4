/*
 * List entry holding allow_mental, a course id and the mentals string list. The getters replace a
 * null id with "" and a null list with a new empty list.
 */
package com.eltalix.yanxishe.modules.practice.entity;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 思维导图头部模型
 *
 */
public class PracticeEditOverviewThoughtModelBean implements IBaseMultiItemEntity {

    private int allow_mental;  // 1: 编辑结构化模块
    private String course_id;
    private List<String> mentals;

    public int getAllow_mental() {
        return allow_mental;
    }

    public String getCourse_id() {
        return course_id == null ? "" : course_id;
    }

    /**
     * A fresh ArrayList is created on each null read, so items added to the returned list are not
     * kept in this bean.
     */
    public List<String> getMentals() {
        return mentals == null ? new ArrayList<>() : mentals;
    }

    public void setAllow_mental(int allow_mental) {
        this.allow_mental = allow_mental;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setMentals(List<String> mentals) {
        this.mentals = mentals;
    }
}
