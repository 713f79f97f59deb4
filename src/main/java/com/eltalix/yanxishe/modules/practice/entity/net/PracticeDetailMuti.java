/*
 * Holds a practice detail response made of a finish description, a participant count, one
 * PracticeSingleDetail, its teacher and the course info, with accessors that return fields
 * unchanged. It uses the same practice, teacher and course types as PracticeDetailSingle but
 * stores the practice under single_practice and adds the two summary fields; hasMoreData always
 * returns false.
 */
package com.eltalix.yanxishe.modules.practice.entity.net;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.practice.entity.PracticeCourseInfo;
import com.eltalix.yanxishe.modules.practice.entity.PracticeSingleDetail;
import com.eltalix.yanxishe.modules.practice.entity.PracticeTeacher;

public class PracticeDetailMuti extends BaseNetData {

    private String finish_desc;
    private int partin_num;
    private PracticeSingleDetail single_practice;
    private PracticeTeacher teacher;
    private PracticeCourseInfo course_info;

    public PracticeCourseInfo getCourse_info() {
        return course_info;
    }

    /**
     * Unlike several sibling classes, this getter does not replace null with an empty string.
     */
    public String getFinish_desc() {
        return finish_desc;
    }

    public int getPartin_num() {
        return partin_num;
    }

    public PracticeSingleDetail getSingle_practice() {
        return single_practice;
    }

    public PracticeTeacher getTeacher() {
        return teacher;
    }

    public void setCourse_info(PracticeCourseInfo course_info) {
        this.course_info = course_info;
    }

    public void setFinish_desc(String finish_desc) {
        this.finish_desc = finish_desc;
    }

    public void setPartin_num(int partin_num) {
        this.partin_num = partin_num;
    }

    public void setSingle_practice(PracticeSingleDetail single_practice) {
        this.single_practice = single_practice;
    }

    public void setTeacher(PracticeTeacher teacher) {
        this.teacher = teacher;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }

}
