/*
 * Carries a reviewer's profile and the answers they have reviewed as one page of a paged list. The
 * profile holds name, avatar, review count, accuracy, level text, title image and a scale value.
 * String getters map null to an empty string. getList and hasMoreData expose answer_list to the
 * paging base class, which keeps loading while a page holds answers.
 */
package com.eltalix.yanxishe.modules.exercise.entity.net;

import com.eltalix.astonmartin.ListUtils;
import com.eltalix.yanxishe.base.simplelist.entity.BaseNetListData;

import java.io.Serializable;
import java.util.List;

public class ExerciseReviewrInfo extends BaseNetListData<ExerciseAnswerNet> implements Serializable {

    String user_name;
    String head_image;
    int has_reviewed_number;
    /**
     * Accuracy is held as a String, so any formatting, such as a percent sign, comes from the
     * server, and no arithmetic is done on it here.
     */
    String reviewed_accuracy;
    List<ExerciseAnswerNet> answer_list;
    String review_level_desc;
    String user_title_url;
    /**
     * A float that reads as 0.0 until set; nothing in this class checks its range.
     */
    float scale;

    @Override
    public boolean hasMoreData() {
        // True when the page holds at least one reviewed answer; a null or empty list, as
        // ListUtils.isEmpty judges it, stops further loading.
        return !ListUtils.isEmpty(answer_list);
    }

    @Override
    public List<ExerciseAnswerNet> getList() {
        return answer_list;
    }

    public String getUser_name() {
        return user_name == null ? "" : user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getHead_image() {
        return head_image == null ? "" : head_image;
    }

    public void setHead_image(String head_image) {
        this.head_image = head_image;
    }

    public int getHas_reviewed_number() {
        return has_reviewed_number;
    }

    public void setHas_reviewed_number(int has_reviewed_number) {
        this.has_reviewed_number = has_reviewed_number;
    }

    public String getReviewed_accuracy() {
        return reviewed_accuracy == null ? "" : reviewed_accuracy;
    }

    public void setReviewed_accuracy(String reviewed_accuracy) {
        this.reviewed_accuracy = reviewed_accuracy;
    }

    public List<ExerciseAnswerNet> getAnswer_list() {
        return answer_list;
    }

    public void setAnswer_list(List<ExerciseAnswerNet> answer_list) {
        this.answer_list = answer_list;
    }

    public String getReview_level_desc() {
        return review_level_desc == null ? "" : review_level_desc;
    }

    public void setReview_level_desc(String review_level_desc) {
        this.review_level_desc = review_level_desc;
    }

    public String getUser_title_url() {
        return user_title_url == null ? "" : user_title_url;
    }

    public void setUser_title_url(String user_title_url) {
        this.user_title_url = user_title_url;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }
}
