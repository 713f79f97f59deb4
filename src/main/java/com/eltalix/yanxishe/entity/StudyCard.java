/*
 * Describes one study card: name, tips, a frame_type string, an id, an int validity flag and a
 * string allow_entire flag, plus optional content blocks such as daily items, a single course, an
 * art topic, course, enrollment and note lists, a credit summary, plan tasks and a practice
 * question with its answers. Every field is set and read through plain accessors with no
 * validation, and no code here selects which block applies to a card. Lists are kept and returned
 * by reference, so a caller that mutates a returned list changes the card itself. Instances appear
 * as elements of StudyCardList.card_list.
 */
package com.eltalix.yanxishe.entity;

import com.eltalix.yanxishe.modules.exercise.entity.net.ExerciseDetailNet;

import java.io.Serializable;
import java.util.List;

public class StudyCard implements Serializable{
    private String card_name;//卡片的名字
    private String card_tips;//卡的提示
    private String frame_type;//卡的类型
    private String card_id;//卡的id
    /**
     * An int, so it reads as 0 when never set, unlike allow_entire, which is a string and stays
     * null until set.
     */
    private int is_valid;//卡的有效性
    private String allow_entire;//是否允许整卡跳转
    private List<StudyDailyItem> news_list;//每日一课列表
    private CourseBase minutes_info;//十分钟精讲信息
    private Art topic_info;//大话美剧信息
    private List<CourseBase> course_list;//讲座列表
    private List<StudyEnroll> enroll_list;//招生列表
    private List<StudyNote> note_article;//笔记列表
    private StudyScore credit_info;//我的积分数据
    private List<StudyPlanTask> task_list;//计划实体类
    /**
     * The only field typed from outside this package, through the import of ExerciseDetailNet from
     * the exercise module; moving or renaming that class breaks this file.
     */
    private ExerciseDetailNet practice_subject;
    /**
     * Kept beside practice_subject, but nothing here checks that the two belong together or that
     * the list is non-null.
     */
    private List<StudyPracticeAnswer> practice_answer_list;

    public List<StudyPlanTask> getTask_list() {
        return task_list;
    }

    public void setTask_list(List<StudyPlanTask> task_list) {
        this.task_list = task_list;
    }

    public String getCard_name() {
        return card_name;
    }

    public void setCard_name(String card_name) {
        this.card_name = card_name;
    }

    public String getFrame_type() {
        return frame_type;
    }

    public void setFrame_type(String frame_type) {
        this.frame_type = frame_type;
    }

    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public int getIs_valid() {
        return is_valid;
    }

    public void setIs_valid(int is_valid) {
        this.is_valid = is_valid;
    }

    public String getAllow_entire() {
        return allow_entire;
    }

    public void setAllow_entire(String allow_entire) {
        this.allow_entire = allow_entire;
    }

    public List<StudyDailyItem> getNews_list() {
        return news_list;
    }

    public void setNews_list(List<StudyDailyItem> news_list) {
        this.news_list = news_list;
    }

    public CourseBase getMinutes_info() {
        return minutes_info;
    }

    public void setMinutes_info(CourseBase minutes_info) {
        this.minutes_info = minutes_info;
    }

    public Art getTopic_info() {
        return topic_info;
    }

    public void setTopic_info(Art topic_info) {
        this.topic_info = topic_info;
    }

    public List<CourseBase> getCourse_list() {
        return course_list;
    }

    public void setCourse_list(List<CourseBase> course_list) {
        this.course_list = course_list;
    }

    public String getCard_tips() {
        return card_tips;
    }

    public void setCard_tips(String card_tips) {
        this.card_tips = card_tips;
    }

    public List<StudyEnroll> getEnroll_list() {
        return enroll_list;
    }

    public void setEnroll_list(List<StudyEnroll> enroll_list) {
        this.enroll_list = enroll_list;
    }

    public List<StudyNote> getNote_article() {
        return note_article;
    }

    public void setNote_article(List<StudyNote> note_article) {
        this.note_article = note_article;
    }

    public StudyScore getCredit_info() {
        return credit_info;
    }

    public void setCredit_info(StudyScore credit_info) {
        this.credit_info = credit_info;
    }

    public ExerciseDetailNet getPractice_subject() {
        return practice_subject;
    }

    public void setPractice_subject(ExerciseDetailNet practice_subject) {
        this.practice_subject = practice_subject;
    }

    public List<StudyPracticeAnswer> getPractice_answer_list() {
        return practice_answer_list;
    }

    public void setPractice_answer_list(List<StudyPracticeAnswer> practice_answer_list) {
        this.practice_answer_list = practice_answer_list;
    }

    @Override
    public String toString() {
        // Concatenates every field, but task_list is printed after note_article and before
        // credit_info, out of declaration order, so text parsed from this output must not assume
        // field order. Nested objects and lists print through their own toString, e.g. each
        // StudyPlanTask element expands into its full field list.
        return "StudyCard{" +
                "card_name='" + card_name + '\'' +
                ", card_tips='" + card_tips + '\'' +
                ", frame_type='" + frame_type + '\'' +
                ", card_id='" + card_id + '\'' +
                ", is_valid=" + is_valid +
                ", allow_entire='" + allow_entire + '\'' +
                ", news_list=" + news_list +
                ", minutes_info=" + minutes_info +
                ", topic_info=" + topic_info +
                ", course_list=" + course_list +
                ", enroll_list=" + enroll_list +
                ", note_article=" + note_article +
                ", task_list=" + task_list +
                ", credit_info=" + credit_info +
                ", practice_subject=" + practice_subject +
                ", practice_answer_list=" + practice_answer_list +
                '}';
    }
}
