/*
 * Holds one shared answer for the practice_share block: answer and practice ids, author and review
 * text, user profile fields, a selection flag and a display scale. Besides the fields filled from
 * the server, isLast and position are set by StudyHelper.buildWednesday when it builds the rows.
 */
package com.eltalix.yanxishe.modules.study.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class StudyWednesdayShare implements Serializable {
    private int answer_id;
    private String customized_title;
    private String author_title;
    private int practice_id;
    private String review_level_desc;
    private int user_title_id;

    private float scale;
    private int is_choosen;
    private String head_image;
    private String user_name;
    private String user_title_url;
    private String user_id;

    /**
     * These two fields are not server fields. buildWednesday sets isLast to true only on the final
     * share in the list, and sets position to the share's zero-based index.
     */
    private boolean isLast;
    private int position;

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCustomized_title() {
        // Makes the title start with a hash: null or empty gives an empty string, "week" gives
        // "#week", and "#week" comes back unchanged. The raw value stays stored as given.
        return TextUtils.isEmpty(customized_title) ? "" : customized_title.startsWith("#") ? customized_title : "#" + customized_title;
    }

    public void setCustomized_title(String customized_title) {
        this.customized_title = customized_title;
    }

    public String getAuthor_title() {
        return author_title;
    }

    public void setAuthor_title(String author_title) {
        this.author_title = author_title;
    }

    public int getPractice_id() {
        return practice_id;
    }

    public void setPractice_id(int practice_id) {
        this.practice_id = practice_id;
    }

    public String getReview_level_desc() {
        return review_level_desc;
    }

    public void setReview_level_desc(String review_level_desc) {
        this.review_level_desc = review_level_desc;
    }

    public int getUser_title_id() {
        return user_title_id;
    }

    public void setUser_title_id(int user_title_id) {
        this.user_title_id = user_title_id;
    }

    public int getIs_choosen() {
        return is_choosen;
    }

    public void setIs_choosen(int is_choosen) {
        this.is_choosen = is_choosen;
    }

    public String getHead_image() {
        return head_image;
    }

    public void setHead_image(String head_image) {
        this.head_image = head_image;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_title_url() {
        return user_title_url;
    }

    public void setUser_title_url(String user_title_url) {
        this.user_title_url = user_title_url;
    }

    public int getAnswer_id() {
        return answer_id;
    }

    public void setAnswer_id(int answer_id) {
        this.answer_id = answer_id;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
