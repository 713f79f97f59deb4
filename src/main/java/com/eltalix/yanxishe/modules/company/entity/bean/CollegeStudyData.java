/*
 * Serializable value holder for a set of study figures, each paired with a display title, plus
 * welcome words and a page URL; fields are filled through setters and read back through getters
 * with no other logic. The int counts default to 0 when never set. Only the duration title, rank
 * title and welcome-words getters turn null into an empty string, so the other String getters can
 * still return null.
 */
package com.eltalix.yanxishe.modules.company.entity.bean;

import java.io.Serializable;

public class CollegeStudyData implements Serializable {

    private int plan_score;
    private String plan_score_title;
    private int semester_user_num;
    private String semester_user_num_title;
    private int today_learn_num;
    private String today_learn_num_title;
    /**
     * Held as a String, unlike the int counts beside it, so whatever formatting the value arrives
     * with is kept as is rather than computed here.
     */
    private String sku_learn_duration;
    private String sku_learn_duration_title;
    private int rank_num;
    private String rank_num_title;
    private String welcome_words;
    private String page_url;

    public int getPlan_score() {
        return plan_score;
    }

    public void setPlan_score(int plan_score) {
        this.plan_score = plan_score;
    }

    public String getPlan_score_title() {
        return plan_score_title;
    }

    public void setPlan_score_title(String plan_score_title) {
        this.plan_score_title = plan_score_title;
    }

    public int getSemester_user_num() {
        return semester_user_num;
    }

    public void setSemester_user_num(int semester_user_num) {
        this.semester_user_num = semester_user_num;
    }

    public String getSemester_user_num_title() {
        return semester_user_num_title;
    }

    public void setSemester_user_num_title(String semester_user_num_title) {
        this.semester_user_num_title = semester_user_num_title;
    }

    public int getToday_learn_num() {
        return today_learn_num;
    }

    public void setToday_learn_num(int today_learn_num) {
        this.today_learn_num = today_learn_num;
    }

    public String getToday_learn_num_title() {
        return today_learn_num_title;
    }

    public void setToday_learn_num_title(String today_learn_num_title) {
        this.today_learn_num_title = today_learn_num_title;
    }

    public String getSku_learn_duration() {
        return sku_learn_duration;
    }

    public void setSku_learn_duration(String sku_learn_duration) {
        this.sku_learn_duration = sku_learn_duration;
    }

    public String getSku_learn_duration_title() {
        // Null falls back to "" so callers can use the title directly as text; the stored field
        // itself stays null.
        return sku_learn_duration_title ==null ? "" :sku_learn_duration_title;
    }

    public void setSku_learn_duration_title(String sku_learn_duration_title) {
        this.sku_learn_duration_title = sku_learn_duration_title;
    }

    public int getRank_num() {
        return rank_num;
    }

    public void setRank_num(int rank_num) {
        this.rank_num = rank_num;
    }

    public String getRank_num_title() {
        // Same null-to-empty rule as the duration title; other title getters such as
        // getPlan_score_title have no such fallback.
        return rank_num_title ==null ? "" :rank_num_title;
    }

    public void setRank_num_title(String rank_num_title) {
        this.rank_num_title = rank_num_title;
    }

    public String getWelcome_words() {
        // Returns "" when never set, so the greeting can be shown without a null check.
        return welcome_words ==null ? "" :welcome_words;
    }

    public void setWelcome_words(String welcome_words) {
        this.welcome_words = welcome_words;
    }

    public String getPage_url() {
        // No fallback here: a null URL is returned as null.
        return page_url;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }
}
