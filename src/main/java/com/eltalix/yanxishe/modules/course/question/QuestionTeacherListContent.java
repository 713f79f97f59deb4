/*
 * Response content wrapping a list of QuestionTeacher. toString embeds the list's own string form,
 * so each teacher appears as QuestionTeacher renders itself.
 */
package com.eltalix.yanxishe.modules.course.question;

import com.eltalix.connect.BaseContent;

import java.util.List;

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
        return "QuestionTeacherListContent{" +
                "teachers=" + teachers +
                '}';
    }
}
