/*
 * Serializable holder for one plan stage's course record and the list of its topics, filled and
 * read through plain getters and setters.
 */
package com.eltalix.yanxishe.modules.company.modules.study;

import com.eltalix.yanxishe.modules.company.modules.study.entity.CompanyCourseInfo;
import com.eltalix.yanxishe.modules.company.modules.study.entity.HDCompanyPlanTopic;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Function: 公司计划  当前阶段课程所有数据
 *
 */
public class HDCompanyPlanStageCourseInfo implements Serializable {

    /**
     * 课程数据
     */
    private CompanyCourseInfo course_node;

    /**
     * 课题列表
     */
    private ArrayList<HDCompanyPlanTopic> topic_list;

    public CompanyCourseInfo getCourse_node() {
        return course_node;
    }

    public void setCourse_node(CompanyCourseInfo course_node) {
        this.course_node = course_node;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this object; it is
     * null until set.
     */
    public ArrayList<HDCompanyPlanTopic> getTopic_list() {
        return topic_list;
    }

    public void setTopic_list(ArrayList<HDCompanyPlanTopic> topic_list) {
        this.topic_list = topic_list;
    }
}
