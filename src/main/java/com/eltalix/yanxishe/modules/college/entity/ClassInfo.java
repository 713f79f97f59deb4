/*
 * Describes one course of a class: id, name and type, teacher, homework, topics, its node lists
 * and a lock flag. It also holds semesterId, index and isOnline, which ClassesInfo.getCourse_list
 * writes into each course on every read. The getters return the stored lists themselves, so
 * changes made through them reach this object.
 */
package com.eltalix.yanxishe.modules.college.entity;

import com.eltalix.yanxishe.modules.college.TopicInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClassInfo implements Serializable {
    int course_id;
    String course_name;
    int course_type;
    CourseTeacherInfo teacher_info;
    HomeWorkInfo homework;
    ArrayList<TopicInfo> topic_info;
    List<ClassNodeInfo> node_list;

    /**
     * Overwritten by ClassesInfo.getCourse_list on each read with the class's semester, its online
     * flag and this course's position, so values set here directly last only until the next such
     * read.
     */
    int semesterId;
    int index;
    private String sku_mode;
    boolean isOnline;
    boolean isUnClocked;
    int is_lock;//模块是否解锁（是否需要在原模块上叠加一个TextView提示，该课程需要解锁）

    public int getCourse_id() {
        return course_id;
    }

    public String getCourse_name() {
        return course_name;
    }

    public int getCourse_type() {
        return course_type;
    }

    public HomeWorkInfo getHomework() {
        return homework;
    }

    public int getIndex() {
        return index;
    }

    public int getIs_lock() {
        return is_lock;
    }

    public List<ClassNodeInfo> getNode_list() {
        return node_list;
    }

    public int getSemesterId() {
        return semesterId;
    }

    public String getSku_mode() {
        return sku_mode;
    }

    public CourseTeacherInfo getTeacher_info() {
        return teacher_info;
    }

    public ArrayList<TopicInfo> getTopic_info() {
        return topic_info;
    }

    public boolean isOnline() {
        return isOnline;
    }

    /**
     * 课程是否锁住了
     *
     * @return true 锁住 false 没锁
     */
    public boolean isUnClocked() {
        // The result follows is_lock alone. Only 1 gives true; 0, 2 or a negative value give
        // false.
        return 1 == is_lock;
    }

    public void setCourse_id(int course_id) {
        this.course_id = course_id;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public void setCourse_type(int course_type) {
        this.course_type = course_type;
    }

    public void setHomework(HomeWorkInfo homework) {
        this.homework = homework;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setIs_lock(int is_lock) {
        this.is_lock = is_lock;
    }

    public void setNode_list(List<ClassNodeInfo> node_list) {
        this.node_list = node_list;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public void setSemesterId(int semesterId) {
        this.semesterId = semesterId;
    }

    public void setSku_mode(String sku_mode) {
        this.sku_mode = sku_mode;
    }

    public void setTeacher_info(CourseTeacherInfo teacher_info) {
        this.teacher_info = teacher_info;
    }

    public void setTopic_info(ArrayList<TopicInfo> topic_info) {
        this.topic_info = topic_info;
    }


}
