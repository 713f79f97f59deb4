/*
 * Response bean for a course's practice answers: an answer count, an origin course id and a list
 * of StudyWednesdayShare entries, with accessors named after the snake_case keys. hasMoreData
 * always returns false, so the result reports that no further page exists.
 */
package com.eltalix.yanxishe.modules.course.entity;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.study.entity.StudyWednesdayShare;

import java.util.List;

public class CourseInfoWednesday extends BaseNetData
{
    /**
     * Set on its own, not computed from practice_answer_list, so it can differ from that list's
     * size.
     */
    private int answer_number;
    private String origin_course_id;
    private List<StudyWednesdayShare> practice_answer_list;

    public int getAnswer_number()
    {
        return answer_number;
    }

    public void setAnswer_number(int answer_number)
    {
        this.answer_number = answer_number;
    }

    public List<StudyWednesdayShare> getPractice_answer_list()
    {
        return practice_answer_list;
    }

    public void setPractice_answer_list(List<StudyWednesdayShare> practice_answer_list)
    {
        this.practice_answer_list = practice_answer_list;
    }

    public String getOrigin_course_id() {
        return origin_course_id;
    }

    public void setOrigin_course_id(String origin_course_id) {
        this.origin_course_id = origin_course_id;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
