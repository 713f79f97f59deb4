package com.eltalix.yanxishe.modules.course.content.entity.net;

import com.eltalix.template.multilist.entity.AbsBaseMultiNetData;
import com.eltalix.yanxishe.entity.CourseBase;

import java.util.List;

/**
 * One page of a course list ("more" / recommended courses): the courses, the list's title and the
 * request id the recommendation reports carry.
 */
public class CourseList extends AbsBaseMultiNetData {

    private String title;
    private String request_id;
    private List<CourseBase> course_list;

    public String getTitle() {
        return title;
    }

    public String getRequest_id() {
        return request_id;
    }

    public List<CourseBase> getCourse_list() {
        return course_list;
    }

    @Override
    public boolean isListNotEmpty() {
        return course_list != null && course_list.size() > 0;
    }
}
