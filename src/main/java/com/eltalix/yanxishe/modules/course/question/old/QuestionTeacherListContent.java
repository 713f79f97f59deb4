/*
 * Response body of the teacher-info request. The fragment reads only the first teacher and needs
 * its teacher id to be non-empty before it loads questions.
 */
package com.eltalix.yanxishe.modules.course.question.old;

import com.eltalix.connect.BaseContent;

import java.util.List;
import com.eltalix.yanxishe.modules.course.question.entity.QuestionTeacher;

/**
 * 直播页面 老提问区
 * 获取老老师信息的json
 */

public class QuestionTeacherListContent extends BaseContent {

    private List<QuestionTeacher> teachers;

    public List<QuestionTeacher> getTeachers() {
        return teachers;
    }

    public void setTeachers(List<QuestionTeacher> teachers) {
        this.teachers = teachers;
    }

    @Override
    public String toString() {
        // The list is printed through its own toString, which includes each teacher's toString.
        return "QuestionTeacherListContent{" +
                "teachers=" + teachers +
                '}';
    }
}
