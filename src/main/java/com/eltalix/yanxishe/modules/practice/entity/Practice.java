/*
 * Groups four parts of a practice: course info, teacher, the practice itself, and the user's own
 * answer state under my_answer. Any part that was never set comes back as null.
 */
package com.eltalix.yanxishe.modules.practice.entity;

import java.io.Serializable;

public class Practice implements Serializable {
    private PracticeCourseInfo course;
    private PracticeTeacher teacher;
    private PracticeInfo practice;
    private PracticeUserState my_answer;

    public PracticeCourseInfo getCourse() {
        return course;
    }

    public PracticeUserState getMy_answer() {
        return my_answer;
    }

    public PracticeInfo getPractice() {
        return practice;
    }

    public PracticeTeacher getTeacher() {
        return teacher;
    }

    public void setCourse(PracticeCourseInfo course) {
        this.course = course;
    }

    public void setMy_answer(PracticeUserState my_answer) {
        this.my_answer = my_answer;
    }

    public void setPractice(PracticeInfo practice) {
        this.practice = practice;
    }

    public void setTeacher(PracticeTeacher teacher) {
        this.teacher = teacher;
    }

}
