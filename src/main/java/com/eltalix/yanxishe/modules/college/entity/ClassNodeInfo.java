/*
 * Describes one node of a course: its ids, name, description and status, the state and label of
 * its practice and quiz, and a last-studied flag. Three sets of int constants define status codes,
 * and their values overlap. The value 1 means studying now among the node codes, not completed
 * among the SAQ codes, and not unlocked among the MCQ codes. A code must therefore be compared
 * only against the set meant for its field.
 */
package com.eltalix.yanxishe.modules.college.entity;

import java.io.Serializable;

public class ClassNodeInfo implements Serializable {
    public final static int STATUS_COLOCK = 0;//锁住
    public final static int STATUS_ORDER = 1;//现在在学习
    public final static int STATUS_DEBUT = 2;//已经开始
    public final static int STATUS_REPLAY = 3;//已经开始，可以回看
    public final static int STATUS_UNCOLOCK = 4;//未解锁
    public final static int STATUS_COMPLETE = 5;//已完成


    public final static int SAQ_STATUS_UNCOMPLETE = 1;//未完成
    public final static int SAQ_STATUS_COMPLETE = 2;//已完成

    public final static int MCQ_STATUS_COLOCK = 1;//未解锁
    public final static int MCQ_STATUS_UNCOMPLETE = 2;//已解锁， 未完成
    public final static int MCQ_STATUS_COMPLETE = 3;//已完成

    private int course_id;
    String live_course_id;
    String virtual_course_id;
    private String desc;
    int node_id;
    String node_name;
    int node_status;

    int practice_state;//课后练习状态
    String practice_wording;//课后练习描述（未解锁，未完成，已完成）
    int quiz_state;//课后小测状态
    String quiz_wording;//课后小测描述
    /**
     * Read through isLastStudy, which turns it into a boolean; no setter is declared for it.
     */
    int is_last_study;

    public int getCourse_id() {
        return course_id;
    }

    public String getDesc() {
        // Never returns null: a missing description comes back as an empty string.
        return desc == null ? "" : desc;
    }

    public String getLive_course_id() {
        return live_course_id;
    }

    public int getNode_id() {
        return node_id;
    }

    public String getNode_name() {
        return node_name;
    }

    public int getNode_status() {
        return node_status;
    }

    public int getPractice_state() {
        return practice_state;
    }

    public String getPractice_wording() {
        return practice_wording;
    }

    public int getQuiz_state() {
        return quiz_state;
    }

    public String getQuiz_wording() {
        return quiz_wording;
    }

    public String getVirtual_course_id() {
        return virtual_course_id;
    }

    public boolean isLastStudy() {
        // Only 1 counts as last studied; 0 or any other value gives false.
        return 1 == is_last_study;
    }

    public void setCourse_id(int course_id) {
        this.course_id = course_id;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setLive_course_id(String live_course_id) {
        this.live_course_id = live_course_id;
    }

    public void setNode_id(int node_id) {
        this.node_id = node_id;
    }

    public void setNode_name(String node_name) {
        this.node_name = node_name;
    }

    public void setNode_status(int node_status) {
        this.node_status = node_status;
    }

    public void setPractice_state(int practice_state) {
        this.practice_state = practice_state;
    }

    public void setPractice_wording(String practice_wording) {
        this.practice_wording = practice_wording;
    }

    public void setQuiz_state(int quiz_state) {
        this.quiz_state = quiz_state;
    }

    public void setQuiz_wording(String quiz_wording) {
        this.quiz_wording = quiz_wording;
    }

    public void setVirtual_course_id(String virtual_course_id) {
        this.virtual_course_id = virtual_course_id;
    }
}
