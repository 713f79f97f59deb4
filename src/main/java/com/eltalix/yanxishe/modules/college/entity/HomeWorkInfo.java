/*
 * A class course's homework entry: its numeric id, its name and a numeric status code, read-only
 * and Java-serializable.
 */
package com.eltalix.yanxishe.modules.college.entity;

import java.io.Serializable;

/**
 * 班级课程的作业信息
 */
public class HomeWorkInfo implements Serializable {
    int homework_id;
    String homework_name;
    int homework_status;

    public int getHomework_id() {
        return homework_id;
    }

    public String getHomework_name() {
        return homework_name;
    }

    public int getHomework_status() {
        return homework_status;
    }
}
