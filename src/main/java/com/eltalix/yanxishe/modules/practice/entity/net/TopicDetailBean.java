/*
 * Data holder for the detail of a single practice topic, meant to be filled from a network
 * response through its setters and read through its getters. Three nested Serializable types hold
 * the answer tabs, the learn permission and the answer-edit entry. Most String getters turn a
 * missing value into an empty string, but the list and object getters return whatever was stored,
 * which may be null. The integer flags are read as booleans by comparing against 1.
 */
package com.eltalix.yanxishe.modules.practice.entity.net;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.practice.entity.PracticeAuthor;

import java.io.Serializable;
import java.util.List;

/**
 * @desc 实操问题详情
 */

public class TopicDetailBean extends BaseNetData {
    /**
     * One answer tab: its sort position, its page type code and its label. getTab_name never
     * returns null.
     */
    public static class AnswerTab implements Serializable {
        private int display_sort;
        private int page_type;
        private String tab_name;

        public int getDisplay_sort() {
            return display_sort;
        }

        public int getPage_type() {
            return page_type;
        }

        public String getTab_name() {
            return tab_name == null ? "" : tab_name;
        }

        public void setDisplay_sort(int display_sort) {
            this.display_sort = display_sort;
        }

        public void setPage_type(int page_type) {
            this.page_type = page_type;
        }

        public void setTab_name(String tab_name) {
            this.tab_name = tab_name;
        }
    }


    /**
     * Wraps the can_learn flag sent with a topic; isCanLearn is true only when the flag is exactly
     * 1, so 0, a missing value or any other number means no access.
     */
    public static class LearnAuth implements Serializable{
        private int can_learn;

        public int getCan_learn() {
            return can_learn;
        }

        public void setCan_learn(int can_learn) {
            this.can_learn = can_learn;
        }

        public boolean isCanLearn(){
            return can_learn == 1;
        }
    }

    /**
     * Label and target URL for the answer-edit button; both getters return "" instead of null so
     * callers can bind them straight to views.
     */
    public static class AnswerEditInfo implements Serializable {
        private String btn_name;
        private String page_url;

        public String getBtn_name() {
            return btn_name == null?"":btn_name;
        }

        public String getPage_url() {
            return page_url == null?"":page_url;
        }

        public void setBtn_name(String btn_name) {
            this.btn_name = btn_name;
        }

        public void setPage_url(String page_url) {
            this.page_url = page_url;
        }
    }

    /**
     * Left null when the response has no edit entry; getAnswer_edit_info does not replace it with
     * a default.
     */
    private AnswerEditInfo answer_edit_info;

    private List<AnswerTab> answer_tabs;
    private PracticeAuthor author_info;
    private List<String> content_tags;
    private String credit_text;
    private String icon;
    private int is_free;
    private LearnAuth learn_auth;
    private String page_url;
    private List<String> status_tags;
    private String topic_desc;
    private int topic_id;
    private String topic_title;
    private String view_num;

    /**
     * Always returns false; this response carries no paging state of its own.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }

    public AnswerEditInfo getAnswer_edit_info() {
        return answer_edit_info;
    }

    /**
     * Returns the stored list as is, so it can be null when no tabs were set; the same holds for
     * content_tags and status_tags.
     */
    public List<AnswerTab> getAnswer_tabs() {
        return answer_tabs;
    }

    public PracticeAuthor getAuthor_info() {
        return author_info;
    }

    public List<String> getContent_tags() {
        return content_tags;
    }

    public String getCredit_text() {
        return credit_text==null?"":credit_text;
    }

    public String getIcon() {
        return icon==null?"":icon;
    }

    public int getIs_free() {
        return is_free;
    }

    public LearnAuth getLearn_auth() {
        return learn_auth;
    }

    public String getPage_url() {
        return page_url==null?"":page_url;
    }

    public List<String> getStatus_tags() {
        return status_tags;
    }

    public String getTopic_desc() {
        return topic_desc==null?"":topic_desc;
    }

    public int getTopic_id() {
        return topic_id;
    }

    public String getTopic_title() {
        return topic_title==null?"":topic_title;
    }

    public String getView_num() {
        return view_num==null?"":view_num;
    }

    public void setAnswer_edit_info(AnswerEditInfo answer_edit_info) {
        this.answer_edit_info = answer_edit_info;
    }

    public void setAnswer_tabs(List<AnswerTab> answer_tabs) {
        this.answer_tabs = answer_tabs;
    }

    public void setAuthor_info(PracticeAuthor author_info) {
        this.author_info = author_info;
    }

    public void setContent_tags(List<String> content_tags) {
        this.content_tags = content_tags;
    }

    public void setCredit_text(String credit_text) {
        this.credit_text = credit_text;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIs_free(int is_free) {
        this.is_free = is_free;
    }

    public void setLearn_auth(LearnAuth learn_auth) {
        this.learn_auth = learn_auth;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public void setStatus_tags(List<String> status_tags) {
        this.status_tags = status_tags;
    }

    public void setTopic_desc(String topic_desc) {
        this.topic_desc = topic_desc;
    }

    public void setTopic_id(int topic_id) {
        this.topic_id = topic_id;
    }

    public void setTopic_title(String topic_title) {
        this.topic_title = topic_title;
    }

    public void setView_num(String view_num) {
        this.view_num = view_num;
    }

    /**
     * True only when is_free equals 1; for example 0 or an unset field both give false.
     */
    public boolean isFree() {
        return is_free == 1;
    }

    /**
     * Delegates to LearnAuth and falls back to false when learn_auth is null, so a response
     * without that object is treated as not learnable.
     */
    public boolean isCanLearn() {
        if (getLearn_auth() != null) {
            return getLearn_auth().isCanLearn();
        }
        return false;
    }
}
