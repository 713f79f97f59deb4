/*
 * Carries the figures of a learning-statistics panel, with most values sitting next to a matching
 * *_title label, plus a logo, a target page URL, a welcome text and a score description. Plain
 * getters and setters give access to them. Only the getters for rank_num_title,
 * sku_learn_duration_title and welcome_words turn null into an empty string; every other String
 * getter may return null.
 */
package com.eltalix.yanxishe.modules.company.modules.study.entity;

import java.io.Serializable;

public class CollegeStudyData implements Serializable {
    private String rank_num_title;
    private String rank_num;
    private String sku_learn_duration_title;
    private String sku_learn_duration;
    private String today_learn_num_title;
    private String today_learn_num;
    private String semester_user_num_title;
    /**
     * Stored as an int, unlike rank_num and today_learn_num, so until it is set it reads as 0 and
     * cannot be told apart from a real zero.
     */
    private int semester_user_num;
    private String group_rank_title;
    private int group_rank_num;
    private String finish_logo;
    private String plan_score_title;
    private int plan_score;
    private String page_url;
    private String welcome_words;
    private String score_desc;

    public String getFinish_logo() {
        return finish_logo;
    }

    public int getGroup_rank_num() {
        return group_rank_num;
    }

    public String getGroup_rank_title() {
        return group_rank_title;
    }

    public String getPage_url() {
        return page_url;
    }

    public int getPlan_score() {
        return plan_score;
    }

    public String getPlan_score_title() {
        return plan_score_title;
    }

    public String getRank_num() {
        return rank_num;
    }

    /**
     * Returns an empty string instead of null, so callers can show or join the label without a
     * null check. Setting null later still yields an empty string here.
     */
    public String getRank_num_title() {
        return rank_num_title == null ? "" : rank_num_title;
    }

    public String getScore_desc() {
        return score_desc;
    }

    public int getSemester_user_num() {
        return semester_user_num;
    }

    public String getSemester_user_num_title() {
        return semester_user_num_title;
    }

    public String getSku_learn_duration() {
        return sku_learn_duration;
    }

    public String getSku_learn_duration_title() {
        // Follows the same null-to-empty rule as getRank_num_title, while the value it pairs with,
        // getSku_learn_duration, gets no such treatment and may return null.
        return sku_learn_duration_title == null ? "" : sku_learn_duration_title;
    }

    public String getToday_learn_num() {
        return today_learn_num;
    }

    public String getToday_learn_num_title() {
        // Unlike the rank and duration labels, this label is returned raw and may be null.
        return today_learn_num_title;
    }

    public String getWelcome_words() {
        // Null becomes an empty string, so an unset greeting shows as blank text rather than null.
        return welcome_words == null ? "" : welcome_words;
    }

    public void setFinish_logo(String finish_logo) {
        this.finish_logo = finish_logo;
    }

    public void setGroup_rank_num(int group_rank_num) {
        this.group_rank_num = group_rank_num;
    }

    public void setGroup_rank_title(String group_rank_title) {
        this.group_rank_title = group_rank_title;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public void setPlan_score(int plan_score) {
        this.plan_score = plan_score;
    }

    public void setPlan_score_title(String plan_score_title) {
        this.plan_score_title = plan_score_title;
    }

    public void setRank_num(String rank_num) {
        this.rank_num = rank_num;
    }

    /**
     * Stores null as given; the empty-string substitution happens only on read, in
     * getRank_num_title.
     */
    public void setRank_num_title(String rank_num_title) {
        this.rank_num_title = rank_num_title;
    }

    public void setScore_desc(String score_desc) {
        this.score_desc = score_desc;
    }

    public void setSemester_user_num(int semester_user_num) {
        this.semester_user_num = semester_user_num;
    }

    public void setSemester_user_num_title(String semester_user_num_title) {
        this.semester_user_num_title = semester_user_num_title;
    }

    public void setSku_learn_duration(String sku_learn_duration) {
        this.sku_learn_duration = sku_learn_duration;
    }

    public void setSku_learn_duration_title(String sku_learn_duration_title) {
        this.sku_learn_duration_title = sku_learn_duration_title;
    }

    public void setToday_learn_num(String today_learn_num) {
        this.today_learn_num = today_learn_num;
    }

    public void setToday_learn_num_title(String today_learn_num_title) {
        this.today_learn_num_title = today_learn_num_title;
    }

    public void setWelcome_words(String welcome_words) {
        this.welcome_words = welcome_words;
    }
}
