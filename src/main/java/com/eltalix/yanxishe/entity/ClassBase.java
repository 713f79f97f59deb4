/*
 * A plain data holder for a class's basic record. Its fields are named exactly like the snake_case
 * keys of the sample JSON below, so renaming one would stop it lining up with that data. Getters
 * and setters store and return values unchecked, and toString prints every field.
 */
package com.eltalix.yanxishe.entity;

/**
 * 班基本信息
 */
public class ClassBase {

    /**
     * classroom_id : 100010
     * classroom_name : 100层楼
     * classroom_intro : 爬啊爬啊爬
     * classroom_quota : 100
     * chatroom_id : 7700123
     * is_monitor : 1
     * course_id : 100203
     * mate_number : 31
     * monitor_id : 110012398
     * task_remind_time : 1513682150400
     */

    private int classroom_id;
    private String classroom_name;
    private String classroom_intro;
    /**
     * An int, matching the bare number 100 in the sample.
     */
    private int classroom_quota;
    /**
     * A String, because the sample gives this id as a quoted value even though it holds digits.
     */
    private String chatroom_id;
    /**
     * An int flag rather than a boolean; the sample holds 1, and this class gives no meaning to
     * other values.
     */
    private int is_monitor;
    /**
     * Also a quoted String in the sample, unlike the int classroom_id.
     */
    private String course_id;
    /**
     * An int count with no bounds check; the sample holds 31.
     */
    private int mate_number;
    /**
     * A String, quoted in the sample, like the other user-facing ids.
     */
    private String monitor_id;
    /**
     * Must be a long: the sample value 1513682150400 is far above the int maximum of 2147483647
     * and would overflow an int.
     */
    private long task_remind_time;

    public int getClassroom_id() {
        return classroom_id;
    }

    public void setClassroom_id(int classroom_id) {
        this.classroom_id = classroom_id;
    }

    public String getClassroom_name() {
        return classroom_name;
    }

    public void setClassroom_name(String classroom_name) {
        this.classroom_name = classroom_name;
    }

    public String getClassroom_intro() {
        return classroom_intro;
    }

    public void setClassroom_intro(String classroom_intro) {
        this.classroom_intro = classroom_intro;
    }

    public int getClassroom_quota() {
        return classroom_quota;
    }

    public void setClassroom_quota(int classroom_quota) {
        this.classroom_quota = classroom_quota;
    }

    public String getChatroom_id() {
        return chatroom_id;
    }

    public void setChatroom_id(String chatroom_id) {
        this.chatroom_id = chatroom_id;
    }

    public int getIs_monitor() {
        return is_monitor;
    }

    public void setIs_monitor(int is_monitor) {
        this.is_monitor = is_monitor;
    }

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public int getMate_number() {
        return mate_number;
    }

    public void setMate_number(int mate_number) {
        this.mate_number = mate_number;
    }

    public String getMonitor_id() {
        return monitor_id;
    }

    public void setMonitor_id(String monitor_id) {
        this.monitor_id = monitor_id;
    }

    public long getTask_remind_time() {
        return task_remind_time;
    }

    public void setTask_remind_time(long task_remind_time) {
        this.task_remind_time = task_remind_time;
    }

    @Override
    public String toString(){
        // String fields are wrapped in single quotes and numbers are left bare, so a null name
        // prints as 'null' inside quotes.
        return "ClassBase{"
                + "classroom_id=" + classroom_id
                + ", classroom_name='" + classroom_name + '\''
                + ", classroom_intro='" + classroom_intro + '\''
                + ", classroom_quota=" + classroom_quota
                + ", chatroom_id='" + chatroom_id + '\''
                + ", is_monitor=" + is_monitor
                + ", course_id='" + course_id + '\''
                + ", mate_number=" + mate_number
                + ", monitor_id='" + monitor_id + '\''
                + ", task_remind_time=" + task_remind_time
                + '}';
    }
}
