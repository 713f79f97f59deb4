/*
 * Holds a course list, an inner image list and a level type for a university course listing,
 * stored unchanged and read as one non-paged result.
 */
package com.eltalix.yanxishe.modules.company.entity.net;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.company.entity.bean.CollegeCourseData;
import com.eltalix.yanxishe.modules.company.entity.bean.WelcomeImageData;

import java.util.List;

public class UniversityCourseListNetData extends BaseNetData {
    private List<CollegeCourseData> course_list;
    private List<WelcomeImageData> inner_list;
    /**
     * A primitive int, so it is 0 when never set; no method here checks or converts it.
     */
    private int level_type;

    public List<CollegeCourseData> getCourse_list() {
        return course_list;
    }

    public List<WelcomeImageData> getInner_list() {
        return inner_list;
    }

    public int getLevel_type() {
        return level_type;
    }

    @Override
    public boolean hasMoreData() {
        return false;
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
}
