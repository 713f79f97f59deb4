package com.eltalix.yanxishe.entity;

import java.util.List;

/**
 * The teachers of a course as the older question tab reads them; the first one's id asks for the questions.
 */
public class TeacherInfoBean {

    private int error_no;
    private List<TeachersBean> teachers;

    public int getError_no() {
        return error_no;
    }

    public List<TeachersBean> getTeachers() {
        return teachers;
    }

    public static class TeachersBean {
        private int teacher_id;

        public int getTeacher_id() {
            return teacher_id;
        }
    }
}
