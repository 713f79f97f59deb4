/*
 * Describes one topic within a plan: ids, name, study state text, head images, link, status codes,
 * image and head tag, all passed through plain accessors. plan_id is an int here, while the stage
 * detail type keeps its plan id as a String, so moving the value between them needs a conversion.
 * Only toString holds logic.
 */
package com.eltalix.yanxishe.modules.company.modules.study.entity;

import java.io.Serializable;

public class HDCompanyPlanTopic implements Serializable {

    private String user_id;
    private String topic_id;
    private int plan_id;
    private String topic_name;
    private String studying_state;
    private String[] head_img;
    private String page_url;
    private int topic_status;

    /**
     * An int code set independently of topic_status, with no range check.
     */
    private int finish_type;

    private String topic_state;
    private String topic_img;

    private String topic_head_tag;

    public int getFinish_type() {
        return finish_type;
    }

    public String[] getHead_img() {
        return head_img;
    }

    public String getPage_url() {
        return page_url;
    }

    public int getPlan_id() {
        return plan_id;
    }


    public String getStudying_state() {
        return studying_state;
    }

    public String getTopic_head_tag() {
        return topic_head_tag;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public String getTopic_img() {
        return topic_img;
    }

    public String getTopic_name() {
        return topic_name;
    }

    public String getTopic_state() {
        return topic_state;
    }

    public int getTopic_status() {
        return topic_status;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setFinish_type(int finish_type) {
        this.finish_type = finish_type;
    }

    public void setHead_img(String[] head_img) {
        this.head_img = head_img;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public void setPlan_id(int plan_id) {
        this.plan_id = plan_id;
    }

    public void setStudying_state(String studying_state) {
        this.studying_state = studying_state;
    }

    public void setTopic_head_tag(String topic_head_tag) {
        this.topic_head_tag = topic_head_tag;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public void setTopic_img(String topic_img) {
        this.topic_img = topic_img;
    }

    public void setTopic_name(String topic_name) {
        this.topic_name = topic_name;
    }

    public void setTopic_state(String topic_state) {
        this.topic_state = topic_state;
    }

    public void setTopic_status(int topic_status) {
        this.topic_status = topic_status;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * The class name and labels printed differ from the fields: it prints HDCompanyPlanPractice,
     * studying_state under finish_str, head_img under head_img_list and topic_status under
     * finish_state. Only seven of the twelve fields appear; finish_type, topic_state, topic_img,
     * topic_head_tag and page_url are omitted. head_img is joined by string concatenation, which
     * gives the array's default text of type and hash, not its entries.
     */
    @Override
    public String toString() {
        return "HDCompanyPlanPractice{" +
                "user_id='" + user_id + '\'' +
                ", topic_id='" + topic_id + '\'' +
                ", plan_id=" + plan_id +
                ", topic_name='" + topic_name + '\'' +
                ", finish_str='" + studying_state + '\'' +
                ", head_img_list=" + head_img +
                ", finish_state=" + topic_status +
                '}';
    }
}
