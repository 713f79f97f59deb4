/*
 * Gathers one class's full data: the basic record as ClassBase, the targets as ClassTarget, the
 * monitor's entry, and the member list. Both the monitor and the members use ClassMate. Each field
 * matches a top-level key of the sample JSON, so each nested object in that sample fills one
 * field.
 */
package com.eltalix.yanxishe.entity;

import java.util.List;

/**
 * 班级详情
 */
public class ClassDetail {

    /**
     * classroom_meta : {"classroom_id":100010,"classroom_name":"100层楼","classroom_intro":"爬啊爬啊爬","classroom_quota":100,"chatroom_id":"7700123","is_monitor":1,"course_id":"100203","mate_number":31,"monitor_id":"110012398","task_remind_time":1513682150400}
     * classroom_object : {"course_object":"了解编程基础","behavior_object":"入门级编程"}
     * monitor_info : {"user_id":"110102920","user_logo":"https://xxx.png","task_finish_time":"2017年07月08日 18:00"}
     * mate_list : [{"user_id":"43453","user_logo":"http://xxx.png","task_status":2},{"user_id":"45345","user_logo":"http://xxx.png","task_status":3}]
     */

    private ClassBase classroom_meta;
    private ClassTarget classroom_object;
    /**
     * Reuses ClassMate, though the sample entry here carries task_finish_time where the member
     * entries carry task_status.
     */
    private ClassMate monitor_info;
    /**
     * May be null. The getter returns the stored list itself, not a copy, so changes made through
     * it show up here.
     */
    private List<ClassMate> mate_list;

    public ClassBase getClassroom_meta() {
        return classroom_meta;
    }

    public void setClassroom_meta(ClassBase classroom_meta) {
        this.classroom_meta = classroom_meta;
    }

    public ClassTarget getClassroom_object() {
        return classroom_object;
    }

    public void setClassroom_object(ClassTarget classroom_object) {
        this.classroom_object = classroom_object;
    }

    public ClassMate getMonitor_info() {
        return monitor_info;
    }

    public void setMonitor_info(ClassMate monitor_info) {
        this.monitor_info = monitor_info;
    }

    public List<ClassMate> getMate_list() {
        return mate_list;
    }

    public void setMate_list(List<ClassMate> mate_list) {
        this.mate_list = mate_list;
    }

    @Override
    public String toString() {
        // Nested objects and the list are printed through their own toString methods.
        return "ClassDetail{" +
                "classroom_meta=" + classroom_meta +
                ", classroom_object=" + classroom_object +
                ", monitor_info=" + monitor_info +
                ", mate_list=" + mate_list +
                '}';
    }
}
