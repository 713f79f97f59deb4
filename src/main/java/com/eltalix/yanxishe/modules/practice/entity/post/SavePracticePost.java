/*
 * Serializable request body for saving a practice answer, either as a new answer or as an edit,
 * and either as a draft or for publishing. Every scalar field is a String, including the 0/1
 * flags, so callers pass "0" or "1" rather than booleans. The getters differ on missing values:
 * allow_private, answer_id, is_selected, topic_id, video_cover and video_url read back as "",
 * while the others and the mentals list read back as null.
 */
package com.eltalix.yanxishe.modules.practice.entity.post;

import java.io.Serializable;
import java.util.List;

/**
 * @desc 实操保存post实体
 */

public class SavePracticePost implements Serializable {
    private String allow_private; // 允许其他同学查看回答，0不允许，1允许
    private String answer_id; // 修改一条回答才会用到，新增时为空
    private String content; // 文字内容
    private String custom_title; // 自定义标题
    private String inst_task_id; // 题目id
    private String is_draft; // 是否是草稿，0-否，1-是草稿
    private String is_private; // 1为匿名提交
    private String is_selected; // 是否为代表作，0-否，1-是
    private List<String> mentals; // 使用的思维模型
    private String plan_id; // 课程计划id
    private String practice_id; // 报告ID
    private String semester_id; // 学期ID
    /**
     * Has no getter default, so it reads back as null until setSku_mode is called.
     */
    private String sku_mode;
    /**
     * Read back as "" when unset, unlike practice_id.
     */
    private String topic_id;
    private String video_cover; // 视频封面
    private String video_url; // 视频地址

    public String getAllow_private() {
        return allow_private == null ? "" : allow_private;
    }

    /**
     * An empty string here, which is also what a null answer_id reads back as, is how a new answer
     * shows, per the field note above.
     */
    public String getAnswer_id() {
        return answer_id == null ? "" : answer_id;
    }

    /**
     * No null substitution: an unset content reads back as null, so callers that need text must
     * check for it.
     */
    public String getContent() {
        return content;
    }

    public String getCustom_title() {
        return custom_title;
    }

    public String getInst_task_id() {
        return inst_task_id;
    }

    public String getIs_draft() {
        return is_draft;
    }

    public String getIs_private() {
        return is_private;
    }

    public String getIs_selected() {
        return is_selected == null ? "" : is_selected;
    }

    /**
     * Returns the stored list itself, or null if none was set.
     */
    public List<String> getMentals() {
        return mentals;
    }

    public String getPlan_id() {
        return plan_id;
    }

    public String getPractice_id() {
        return practice_id;
    }

    public String getSemester_id() {
        return semester_id;
    }

    public String getSku_mode() {
        return sku_mode;
    }

    public String getTopic_id() {
        return topic_id == null ? "" : topic_id;
    }

    public String getVideo_cover() {
        return video_cover == null ? "" : video_cover;
    }

    public String getVideo_url() {
        return video_url == null ? "" : video_url;
    }

    public void setAllow_private(String allow_private) {
        this.allow_private = allow_private;
    }

    public void setAnswer_id(String answer_id) {
        this.answer_id = answer_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCustom_title(String custom_title) {
        this.custom_title = custom_title;
    }

    public void setInst_task_id(String inst_task_id) {
        this.inst_task_id = inst_task_id;
    }

    public void setIs_draft(String is_draft) {
        this.is_draft = is_draft;
    }

    public void setIs_private(String is_private) {
        this.is_private = is_private;
    }

    public void setIs_selected(String is_selected) {
        this.is_selected = is_selected;
    }

    public void setMentals(List<String> mentals) {
        this.mentals = mentals;
    }

    public void setPlan_id(String plan_id) {
        this.plan_id = plan_id;
    }

    public void setPractice_id(String practice_id) {
        this.practice_id = practice_id;
    }

    public void setSemester_id(String semester_id) {
        this.semester_id = semester_id;
    }

    public void setSku_mode(String sku_mode) {
        this.sku_mode = sku_mode;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public void setVideo_cover(String video_cover) {
        this.video_cover = video_cover;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }
}
