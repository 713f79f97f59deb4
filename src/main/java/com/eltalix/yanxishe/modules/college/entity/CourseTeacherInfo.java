/*
 * A class course's teacher block: one header image for the block and a list of teachers, each with
 * a name and an introduction, all read-only.
 */
package com.eltalix.yanxishe.modules.college.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 班级课程的讲师信息
 */
public class CourseTeacherInfo implements Serializable {
    String teacher_head_image;
    /**
     * Has no initializer and no empty default, so it is null until filled in.
     */
    List<Teacher> teacher_list;

    public String getTeacher_head_image() {
        return teacher_head_image;
    }

    public List<Teacher> getTeacher_list() {
        return teacher_list;
    }

    /**
     * 一位讲师：姓名和简介。
     */
    public static class Teacher implements Serializable {
        String teacher_name;
        String teacher_intro;

        public String getTeacher_name() {
            return teacher_name;
        }

        public String getTeacher_intro() {
            return teacher_intro;
        }
    }
}
