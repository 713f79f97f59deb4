/*
 * Holds red-dot markers as strings, plus one integer notification count. Most fields take their
 * JSON key from the field name. inviteToLearn and newPaper are renamed from share_study and
 * my_paper through SerializedName. Getters return the stored value unchanged, except for
 * bought_new_course and scholar_feeds, which turn null into an empty string.
 */
package com.eltalix.yanxishe.application.config.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RedDot implements Serializable {

    /**
     * 订阅的新课
     */
    private String bought_new_course;
    /**
     * 已订阅课程列表
     */
    private String buy_list;
    /**
     * 购买记录
     */
    private String buy_record;
    /**
     * 评价课程
     */
    private String course_evaluation;
    /**
     * 新上课程
     */
    private String course_new;
    /**
     * 邀请学习
     */
    @SerializedName("share_study")
    private String inviteToLearn;
    /**
     * 我的班级
     */
    private String my_class;
    /**
     * 我的收藏
     */
    private String my_collection;
    /**
     * 我的勋章
     */
    private String my_medal;
    /**
     * 我的消息
     */
    private String my_notify;
    /**
     * Notification count; as an int it stays 0 when the key is absent.
     */
    private int notify_num;
    /**
     * Filled from the JSON key my_paper, not from the field name.
     */
    @SerializedName("my_paper")
    private String newPaper;
    /**
     * 要解答的问题
     */
    private String note_answer;
    /**
     * 在线咨询
     */
    private String online_consult;
    /**
     * 我的团队红点按钮
     */
    private String red_dot_tab_my_team_btn;
    private String studying_remind;
    private String team_announcement_view;
    /**
     * 邀请好友
     */
    private String user_invite;
    /**
     * The annotation repeats the field name, so the mapping is the same as it would be without it.
     */
    @SerializedName("user_spread")
    private String user_spread;
    private String v27_feedback;
    /**
     * 学术资讯小红点
     */
    @SerializedName("scholar_feeds")
    private String scholar_feeds;

    public String getBought_new_course() {
        // Gives an empty string when the key was missing or null, so callers can call string
        // methods on it without a null check.
        return bought_new_course == null ? "" : bought_new_course;
    }

    public String getBuy_list() {
        // Unlike getBought_new_course and getScholar_feeds, this getter and most others pass null
        // through unchanged.
        return buy_list;
    }

    public String getCourse_new() {
        return course_new;
    }

    public String getInviteToLearn() {
        return inviteToLearn;
    }

    public String getMy_class() {
        return my_class;
    }

    public String getMy_notify() {
        return my_notify;
    }

    public String getNewPaper() {
        return newPaper;
    }

    public int getNotify_num() {
        return notify_num;
    }

    public String getRed_dot_tab_my_team_btn() {
        return red_dot_tab_my_team_btn;
    }

    public String getScholar_feeds() {
        // Same null-to-empty rule as getBought_new_course.
        return scholar_feeds == null ? "" : scholar_feeds;
    }

    public String getStudying_remind() {
        return studying_remind;
    }

    public String getTeam_announcement_view() {
        return team_announcement_view;
    }

    public String getUser_invite() {
        return user_invite;
    }

    public String getUser_spread() {
        return user_spread;
    }

    public String getV27_feedback() {
        return v27_feedback;
    }

    public void setBought_new_course(String bought_new_course) {
        this.bought_new_course = bought_new_course;
    }

    public void setBuy_list(String buy_list) {
        this.buy_list = buy_list;
    }

    public void setCourse_new(String course_new) {
        this.course_new = course_new;
    }

    public void setInviteToLearn(String inviteToLearn) {
        this.inviteToLearn = inviteToLearn;
    }

    public void setMy_class(String my_class) {
        this.my_class = my_class;
    }

    public void setMy_notify(String my_notify) {
        this.my_notify = my_notify;
    }

    public void setNewPaper(String newPaper) {
        this.newPaper = newPaper;
    }

    public void setNotify_num(int notify_num) {
        this.notify_num = notify_num;
    }

    public void setRed_dot_tab_my_team_btn(String red_dot_tab_my_team_btn) {
        this.red_dot_tab_my_team_btn = red_dot_tab_my_team_btn;
    }

    public void setScholar_feeds(String scholar_feeds) {
        this.scholar_feeds = scholar_feeds;
    }

    public void setStudying_remind(String studying_remind) {
        this.studying_remind = studying_remind;
    }

    public void setTeam_announcement_view(String team_announcement_view) {
        this.team_announcement_view = team_announcement_view;
    }

    public void setUser_invite(String user_invite) {
        this.user_invite = user_invite;
    }

    public void setUser_spread(String user_spread) {
        this.user_spread = user_spread;
    }

    public void setV27_feedback(String v27_feedback) {
        this.v27_feedback = v27_feedback;
    }
}
