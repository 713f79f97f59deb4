/*
 * Holds the data of one exercise page: the exercise content, the learner's answer, module title
 * and type, progress, neighbouring exercise ids and a review list. Draft, submit-history and
 * answer-id queries are passed to answer_detail and fall back to false or an empty string when it
 * is null. initAnswerDetailIfNull can be called before writing into the answer, so
 * getAnswer_detail and the other answer queries then have an object to work on.
 * isOverMaxIntentParamLimit checks the byte size of the answer's view point against a fixed limit.
 */
package com.eltalix.yanxishe.modules.training.entity;

import com.eltalix.connect.bean.BaseNetData;

import java.util.List;

/**
 * 课程详情
 */

public class TrainingContent extends BaseNetData {

    /**
     * 1024 * 400 = 409,600 bytes.
     */
    private int MAX_LENGTH = 1024 * 400;//400 kb

    public boolean isOverMaxIntentParamLimit() {
        // Counts encoded bytes, not characters, using the platform default charset (UTF-8 on
        // Android), and a missing answer counts as 0. A 150,000-character Chinese text is 450,000
        // bytes and exceeds the limit; because the comparison is >=, exactly 409,600 bytes already
        // returns true.
        int size = answer_detail != null && answer_detail.getView_point() != null ? answer_detail.getView_point().getBytes().length : 0;
        return size >= MAX_LENGTH;
    }

    int module_type;//模块类型
    TrainingEditContentMeta exercise_detail;//作业内容
    AnswerDetail answer_detail;//答案内容(包括草稿概述)
    String module_title;//模块标题
    String progress_tips;//进度提示
    /**
     * Only 1 makes isLeader true.
     */
    int is_leader;//是否是组长
    String bg_image;
    float progress_bar;//学习进度.

    int prev_exercise_id;//前一个练习id.
    int next_exercise_id;//下一个练习id.
    int is_final_exercise;//是否是当前模块最后一个练习.

    List<TrainingReviewInfo> review_list;//回顾列表

    int total_thumb_num;

    String week_view_point; //本周总结

    public boolean isLeader() {
        return 1 == is_leader;
    }

    public String getBg_image() {
        return bg_image;
    }

    public void setBg_image(String bg_image) {
        this.bg_image = bg_image;
    }

    /**
     * Returns an empty string both when the answer is missing and when its id is null, because
     * getAnswer_id also maps null to empty.
     */
    public String getAnswerId() {
        AnswerDetail detail = this.getAnswer_detail();
        return detail != null ? detail.getAnswer_id() : "";
    }

    public boolean hasSubmitHistory() {
        return answer_detail != null ? answer_detail.hasSubmitHistory() : false;
    }

    public boolean isCurrentStateDraft() {
        return answer_detail != null ? answer_detail.isCurrentStateDraft() : false;
    }

    String finish_ratio;//完成率
    String excellent_ratio;//优秀率

    public String getFinish_ratio() {
        return finish_ratio == null ? "" : finish_ratio;
    }

    public void setFinish_ratio(String finish_ratio) {
        this.finish_ratio = finish_ratio;
    }

    public String getExcellent_ratio() {
        return excellent_ratio == null ? "" : excellent_ratio;
    }

    public void setExcellent_ratio(String excellent_ratio) {
        this.excellent_ratio = excellent_ratio;
    }

    public String getWeek_view_point() {
        return week_view_point == null ? "" : week_view_point;
    }

    public void setWeek_view_point(String week_view_point) {
        this.week_view_point = week_view_point;
    }

    public int getTotal_thumb_num() {
        return total_thumb_num;
    }

    public void setTotal_thumb_num(int total_thumb_num) {
        this.total_thumb_num = total_thumb_num;
    }

    public List<TrainingReviewInfo> getReview_list() {
        return review_list;
    }

    public void setReview_list(List<TrainingReviewInfo> review_list) {
        this.review_list = review_list;
    }

    public AnswerDetail getAnswer_detail() {
        return answer_detail;
    }

    public void setAnswer_detail(AnswerDetail answer_detail) {
        this.answer_detail = answer_detail;
    }

    public String getProgress_tips() {
        return progress_tips == null ? "" : progress_tips;
    }

    public void setProgress_tips(String progress_tips) {
        this.progress_tips = progress_tips;
    }

    public float getProgress_bar() {
        return progress_bar;
    }

    public void setProgress_bar(float progress_bar) {
        this.progress_bar = progress_bar;
    }

    public int getPrev_exercise_id() {
        return prev_exercise_id;
    }

    public void setPrev_exercise_id(int prev_exercise_id) {
        this.prev_exercise_id = prev_exercise_id;
    }

    public int getNext_exercise_id() {
        return next_exercise_id;
    }

    public void setNext_exercise_id(int next_exercise_id) {
        this.next_exercise_id = next_exercise_id;
    }

    public int getIs_final_exercise() {
        return is_final_exercise;
    }

    public void setIs_final_exercise(int is_final_exercise) {
        this.is_final_exercise = is_final_exercise;
    }

    public String getModule_title() {
        return module_title == null ? "" : module_title;
    }

    public void setModule_title(String module_title) {
        this.module_title = module_title;
    }

    public int getModule_type() {
        return module_type;
    }

    public void setModule_type(int module_type) {
        this.module_type = module_type;
    }

    public TrainingEditContentMeta getExercise_detail() {
        return exercise_detail;
    }

    public void setExercise_detail(TrainingEditContentMeta exercise_detail) {
        this.exercise_detail = exercise_detail;
    }


    /**
     * Always false: this response describes a single exercise, not a page.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }

    /**
     * The new answer gets submit status 2, which is neither draft nor submit history, so
     * getWorkStatus on it returns 1 and both queries above return false. An existing answer is
     * left untouched.
     */
    public void initAnswerDetailIfNull () {
        if (answer_detail == null) {
            answer_detail = new AnswerDetail();
            answer_detail.setSubmitStatus(2);
        }
    }
}
