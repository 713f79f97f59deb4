package com.eltalix.yanxishe.modules.company.entity.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One block of a study plan (an entry of the plan's data_list): display_type 0 is a course block
 * (course_list), 1 a test block (section_info_list); title, sub_title and title_img_url head it.
 */
public class StudyPlanData implements Serializable {
    private int display_type;
    private String title;
    private String sub_title;
    private String title_img_url;
    private List<CollegeCourseData> course_list;
    private List<StudyPlanTest> section_info_list;

    public int getDisplay_type() {
        return display_type;
    }

    public String getTitle() {
        return title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getTitle_img_url() {
        return title_img_url;
    }

    public List<CollegeCourseData> getCourse_list() {
        return course_list;
    }

    public List<StudyPlanTest> getSection_info_list() {
        return section_info_list;
    }
}
