package com.eltalix.yanxishe.entity;

import java.io.Serializable;

/**
 * A teacher of a schedule entry (Schedule.tearcher_list): name and position.
 */
public class TeacherSchedule implements Serializable {

    private String teacher_name;
    private String teacher_position;

    public String getTeacher_name() {
        return teacher_name;
    }

    public String getTeacher_position() {
        return teacher_position;
    }
}
