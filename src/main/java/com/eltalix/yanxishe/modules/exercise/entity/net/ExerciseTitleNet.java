/*
 * One row in a list of practice exercises: ids, title, image, course and teacher, the participant
 * count, and the current user's state and answer for that exercise. The fields are public, so code
 * can read them directly and skip the getters. Several getters, including those for course_id,
 * teacher name and image, course title, state text and publish time, turn null into an empty
 * string. The getters for practice_image and practice_title return the raw value. It implements
 * ListItem so it can sit in the shared simple list, and it reports no further data.
 */
package com.eltalix.yanxishe.modules.exercise.entity.net;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.base.simplelist.interfaces.ListItem;

public class ExerciseTitleNet extends BaseNetData implements ListItem {

    /**
     * course_id is a String here; its getter turns null into an empty string, but direct field
     * reads see null.
     */
    public String course_id;
    public String course_title;
    public String my_state_desc;
    public String publish_time;
    public int my_state;
    /**
     * Reads as 0 until set; any check for whether the user has an answer has to read this value
     * together with my_state.
     */
    public int my_answer_id;
    public int practice_id;//练习题id
    public String practice_image;//缩率图
    public String practice_title;//练习题标题
    public String teacher_head_image;

    public int part_in_number;//参与人次
    public String teacher_name;

    /**
     * Prints every field; strings appear quoted even when null, as 'null'.
     */
    @Override
    public String toString() {
        return "ExerciseTitleNet{" +
                "practice_id=" + practice_id +
                ", practice_image='" + practice_image + '\'' +
                ", practice_title='" + practice_title + '\'' +
                ", part_in_number=" + part_in_number +
                ", course_id='" + course_id + '\'' +
                ", teacher_name='" + teacher_name + '\'' +
                ", teacher_head_image='" + teacher_head_image + '\'' +
                ", course_title='" + course_title + '\'' +
                ", my_state_desc='" + my_state_desc + '\'' +
                ", publish_time='" + publish_time + '\'' +
                ", my_state=" + my_state +
                ", my_answer_id=" + my_answer_id +
                '}';
    }

    public String getTeacher_name() {
        return teacher_name == null ? "" : teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public String getTeacher_head_image() {
        return teacher_head_image == null ? "" : teacher_head_image;
    }

    public void setTeacher_head_image(String teacher_head_image) {
        this.teacher_head_image = teacher_head_image;
    }

    public String getCourse_title() {
        return course_title == null ? "" : course_title;
    }

    public void setCourse_title(String course_title) {
        this.course_title = course_title;
    }

    public String getMy_state_desc() {
        return my_state_desc == null ? "" : my_state_desc;
    }

    public void setMy_state_desc(String my_state_desc) {
        this.my_state_desc = my_state_desc;
    }

    public String getPublish_time() {
        return publish_time == null ? "" : publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public int getMy_state() {
        return my_state;
    }

    public void setMy_state(int my_state) {
        this.my_state = my_state;
    }

    public int getMy_answer_id() {
        return my_answer_id;
    }

    public void setMy_answer_id(int my_answer_id) {
        this.my_answer_id = my_answer_id;
    }

    public int getPractice_id() {
        return practice_id;
    }

    public void setPractice_id(int practice_id) {
        this.practice_id = practice_id;
    }

    /**
     * Returns the raw value, unlike most String getters in this class, so callers must handle
     * null.
     */
    public String getPractice_image() {
        return practice_image;
    }

    public void setPractice_image(String practice_image) {
        this.practice_image = practice_image;
    }

    /**
     * Also returns the raw value, so it can be null.
     */
    public String getPractice_title() {
        return practice_title;
    }

    public void setPractice_title(String practice_title) {
        this.practice_title = practice_title;
    }

    public int getPart_in_number() {
        return part_in_number;
    }

    public void setPart_in_number(int part_in_number) {
        this.part_in_number = part_in_number;
    }

    public String getCourse_id() {
        return course_id == null ? "" : course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
