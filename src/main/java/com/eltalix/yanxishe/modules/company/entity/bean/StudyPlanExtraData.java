/*
 * Serializable container grouping two lists, course_list of CollegeCourseData and section_info of
 * StudyPlanTest entries; the getters return the stored lists themselves, so changes made through
 * them affect this object.
 */
package com.eltalix.yanxishe.modules.company.entity.bean;

import java.io.Serializable;
import java.util.List;

public class StudyPlanExtraData implements Serializable {

    private List<CollegeCourseData> course_list;
    private List<StudyPlanTest> section_info;

    public List<CollegeCourseData> getCourse_list() {
        return course_list;
    }

    public List<StudyPlanTest> getSection_info() {
        return section_info;
    }

    public void setCourse_list(List<CollegeCourseData> course_list) {
        this.course_list = course_list;
    }

    public void setSection_info(List<StudyPlanTest> section_info) {
        this.section_info = section_info;
    }
}
