/*
 * Holds a practice detail response with one PracticeSingleDetail, its teacher and course info;
 * each getter returns its field as stored, so any may be null. It matches PracticeDetailMuti
 * without the finish description and participant count, and names the practice field practice
 * rather than single_practice.
 */
package com.eltalix.yanxishe.modules.practice.entity.net;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.practice.entity.PracticeCourseInfo;
import com.eltalix.yanxishe.modules.practice.entity.PracticeSingleDetail;
import com.eltalix.yanxishe.modules.practice.entity.PracticeTeacher;

public class PracticeDetailSingle extends BaseNetData {

    private PracticeSingleDetail practice;
    private PracticeTeacher teacher;
    private PracticeCourseInfo course_info;

    public PracticeCourseInfo getCourse_info() {
        return course_info;
    }

    public PracticeSingleDetail getPractice() {
        return practice;
    }

    public PracticeTeacher getTeacher() {
        return teacher;
    }


    public void setCourse_info(PracticeCourseInfo course_info) {
        this.course_info = course_info;
    }

    public void setPractice(PracticeSingleDetail practice) {
        this.practice = practice;
    }

    public void setTeacher(PracticeTeacher teacher) {
        this.teacher = teacher;
    }

    /**
     * Always false: the response is a single object with no following page.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }


}
