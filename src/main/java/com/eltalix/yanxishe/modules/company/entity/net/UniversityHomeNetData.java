/*
 * Holds a university home response: a college title, a course list, an inner image list, a level
 * type and a navigation list. It shares the course, image and level fields of
 * UniversityCourseListNetData and adds the title and the navigation list; nothing is derived, and
 * hasMoreData is fixed to false.
 */
package com.eltalix.yanxishe.modules.company.entity.net;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.company.entity.bean.CollegeCourseData;
import com.eltalix.yanxishe.modules.company.entity.bean.UniversityNavigationData;
import com.eltalix.yanxishe.modules.company.entity.bean.WelcomeImageData;

import java.util.List;

public class UniversityHomeNetData extends BaseNetData {
    private String college_title;
    private List<CollegeCourseData> course_list;
    private List<WelcomeImageData> inner_list;
    /**
     * A primitive int that defaults to 0 when absent; getLevel_type returns it as-is, with no
     * mapping.
     */
    private int level_type;
    private List<UniversityNavigationData> navigation_list;

    public String getCollege_title() {
        return college_title;
    }

    public List<CollegeCourseData> getCourse_list() {
        return course_list;
    }

    public List<WelcomeImageData> getInner_list() {
        return inner_list;
    }

    public int getLevel_type() {
        return level_type;
    }

    public List<UniversityNavigationData> getNavigation_list() {
        return navigation_list;
    }

    /**
     * Fixed to false, so even a long course list is treated as the full result, and a caller that
     * pages on this value stops after one load.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }



    public void setCollege_title(String college_title) {
        this.college_title = college_title;
    }

    public void setCourse_list(List<CollegeCourseData> course_list) {
        this.course_list = course_list;
    }

    public void setInner_list(List<WelcomeImageData> inner_list) {
        this.inner_list = inner_list;
    }

    public void setLevel_type(int level_type) {
        this.level_type = level_type;
    }

    public void setNavigation_list(List<UniversityNavigationData> navigation_list) {
        this.navigation_list = navigation_list;
    }
}
