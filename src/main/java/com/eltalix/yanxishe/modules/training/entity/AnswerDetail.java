/*
 * Holds one learner's answer to a training exercise, with its review flags, counts and group
 * names, and turns the raw 0/1 integers into booleans and one numeric status. getWorkStatus and
 * getOtherWorkStatus check the draft, excellent, redo, review and submitted flags in a fixed
 * priority order, so the flag setters directly change which status is reported. releasRichStates
 * clears the three review flags, after which only the submit state and history decide the status.
 * Most string getters replace null with an empty string, and isSelf compares the stored user id
 * with the current account's id.
 */
package com.eltalix.yanxishe.modules.training.entity;

import android.text.TextUtils;

import com.eltalix.yanxishe.base.simplelist.interfaces.ListItem;
import com.eltalix.yanxishe.modules.training.entity.local.TrainingPercentInfoEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import account.AccountManager;

/**
 * 答案详情
 */
public class AnswerDetail implements ListItem, Serializable {

    /**
     * Defaults to 2 rather than 0, so a freshly built instance is not treated as a draft; only 0
     * makes isCurrentStateDraft true.
     */
    int submit_state = 2;//提交状态，0为草稿
    String answer_id;//答案id
    String view_point;//学生观点
    int comment_num;//评论数
    int thumb_num;//点赞数
    int is_thumb;//是否点赞；1是，0否
    int is_review;//是否待优化；1是，0否
    int is_excellent;//是否优秀；1是，0否
    int need_do_again;//是否需要重做；1是，0否
    /**
     * Also defaults to 2, which hasSubmitHistory reads as no history because only 1 counts as
     * submitted.
     */
    int has_submit = 2;//是否提交过;1是，0否
    List<String> group_name_list;//分组名字
    String submit_time;//提交时间
    int is_teacher_view;//是否有老师点评 1有,0没有
    String user_id;//用户id
    List<TrainingPercentInfoEntity> option_percent;//百分比统计
    String pie_chart_desc;//简介版提交
    List<Integer> options_index;//存在索引的选项
    String user_name;
    String head_img;
    int  type;

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getFirst_image() {
        return first_image;
    }

    public void setFirst_image(String first_image) {
        this.first_image = first_image;
    }

    String first_image;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public List<TrainingPercentInfoEntity> getOption_percent() {
        return option_percent;
    }

    public void setOption_percent(List<TrainingPercentInfoEntity> option_percent) {
        this.option_percent = option_percent;
    }

    public String getPie_chart_desc() {
        return pie_chart_desc == null ? "" : pie_chart_desc;
    }

    public void setPie_chart_desc(String pie_chart_desc) {
        this.pie_chart_desc = pie_chart_desc;
    }

    public List<Integer> getOptions_index() {
        return options_index == null ? new ArrayList<Integer>() : options_index;
    }

    public void setOptions_index(List<Integer> options_index) {
        this.options_index = options_index;
    }

    //是否是自己的答案
    public boolean isSelf() {
        // TextUtils.equals is null-safe: a null id on one side gives false, and null on both sides
        // gives true.
        return TextUtils.equals(AccountManager.getInstance().getUid2(), user_id);
    }

    //别人的答案获取片苹果状态
    public int getOtherWorkStatus() {
        if (isExcellent()) {
            return 5;//优秀
        }
        if (isReview()) {
            return 4;//待优化
        }

        if(hasSubmitHistory()){ //已经提交过
            return 3;//已提交
        }
        return 1;//未提交
    }

    //获取片苹果状态
    public int getWorkStatus() {
        if (isCurrentStateDraft()) {
            return 2;//草稿
        }
        if (isExcellent()) {
            return 5;//优秀
        }
        if (isNeedDoAgain()) {
            return 6;//重做一次
        }
        if (isReview()) {
            return 4;//待优化
        }

        if(hasSubmitHistory()){ //已经提交过
            return 3;//已提交
        }
        return 1;//未提交
    }

    //清除别人的标记
    public void releasRichStates() {
        // With these three flags at 0, getWorkStatus can only return 2, 3 or 1 afterwards.
        setIs_excellent(0);
        setNeed_do_again(0);
        setIs_review(0);
    }

    //是否有过提交历史
    public boolean hasSubmitHistory() {
        return has_submit == 1;
    }

    /**
     * Writes the same 1/0 encoding that hasSubmitHistory reads; the initial value 2 cannot be
     * restored through this setter.
     */
    public void setHasSubmit(boolean hasSubmit) {
        this.has_submit = hasSubmit ? 1 : 0;
    }

    public String getAnswer_id() {
        return answer_id == null ? "" : answer_id;
    }

    public void setAnswer_id(String answer_id) {
        this.answer_id = answer_id;
    }

    public String getView_point() {
        return view_point == null ? "" : view_point;
    }

    public void setView_point(String view_point) {
        this.view_point = view_point;
    }

    public int getSumbitStatus() {
        return submit_state;
    }

    public boolean isCurrentStateDraft() {
        return submit_state == 0;
    }

    public void setSubmitStatus(int submit_state) {
        this.submit_state = submit_state;
    }

    public boolean isReview() {
        return is_review == 1;
    }

    public void setIs_review(int is_review) {
        this.is_review = is_review;
    }

    public boolean isTeacherView() {
        return is_teacher_view == 1;
    }

    public void setIs_teacher_view(int is_teacher_view) {
        this.is_teacher_view = is_teacher_view;
    }

    public boolean isExcellent() {
        return is_excellent == 1;
    }

    public void setIs_excellent(int is_excellent) {
        this.is_excellent = is_excellent;
    }

    public boolean isNeedDoAgain() {
        return need_do_again == 1;
    }

    public void setNeed_do_again(int need_do_again) {
        this.need_do_again = need_do_again;
    }

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public int getThumb_num() {
        return thumb_num;
    }

    public void setThumb_num(int thumb_num) {
        this.thumb_num = thumb_num;
    }

    public boolean isThumb() {
        return is_thumb == 1;
    }

    public void setIs_thumb(int is_thumb) {
        this.is_thumb = is_thumb;
    }

    /**
     * Builds a display string instead of returning the list: null or empty names are skipped,
     * names longer than six characters are cut to six plus an ellipsis, and the rest are joined by
     * commas. For ["abcdefgh", "", "xy"] the builder holds "abcdef...,xy," and the trailing comma
     * is then removed, giving "abcdef...,xy".
     */
    public String getGroup_name_list() {
        if (group_name_list == null) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        for (String name : group_name_list) {
            if (!TextUtils.isEmpty(name)) {
                if (name.length() > 6) {
                    name = name.substring(0, 6) + "...";
                }
                sb.append(name).append(",");

            }
        }

        String result = sb.toString();

        // Strips only when something was appended, so an all-empty list returns "" without calling
        // substring on an empty string.
        if (!TextUtils.isEmpty(result)) {
            result = result.substring(0, result.length() - 1);
        }

        return result;
    }

    public void setGroup_name_list(List<String> group_name_list) {
        this.group_name_list = group_name_list;
    }

    public String getSubmit_time() {
        return submit_time == null ? "" : submit_time;
    }

    public void setSubmit_time(String submit_time) {
        this.submit_time = submit_time;
    }

    public void setType(int type) {
        this.type = type;
    }
}
