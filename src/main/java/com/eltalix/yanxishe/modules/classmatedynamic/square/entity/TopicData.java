/*
 * Plain model for one topic: id, title, icon, two tag lists, two descriptions, an answer count, a
 * heat value, a page url and an expiry date. The getters return fields as stored, so list fields
 * are null rather than empty when never set.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.square.entity;

import java.io.Serializable;
import java.util.List;

public class TopicData implements Serializable{
    private int topic_id;
    private String topic_title;
    private String icon;
    private List<String> content_tags;
    private List<String> status_tags;
    private String custom_desc;
    private String desc;
    /**
     * Both this field and hot are Strings, not numbers, so numeric comparison needs parsing first,
     * and either can be null when unset.
     */
    private String choice_ans_num;
    private String hot;
    private String page_url;
    /**
     * The expiry date is kept as a raw String, and nothing here parses or checks it.
     */
    private String exipire_date;

    public String getTopic_title() {
        return topic_title;
    }

    public void setTopic_title(String topic_title) {
        this.topic_title = topic_title;
    }

    public String getChoice_ans_num() {
        return choice_ans_num;
    }

    public void setChoice_ans_num(String choice_ans_num) {
        this.choice_ans_num = choice_ans_num;
    }

    public List<String> getContent_tags() {
        return content_tags;
    }

    public void setContent_tags(List<String> content_tags) {
        this.content_tags = content_tags;
    }

    public List<String> getStatus_tags() {
        return status_tags;
    }

    public void setStatus_tags(List<String> status_tags) {
        this.status_tags = status_tags;
    }

    public String getExipire_date() {
        return exipire_date;
    }

    public void setExipire_date(String exipire_date) {
        this.exipire_date = exipire_date;
    }

    public String getPage_url() {
        return page_url;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public String getCustom_desc() {
        return custom_desc;
    }

    public void setCustom_desc(String custom_desc) {
        this.custom_desc = custom_desc;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(int topic_id) {
        this.topic_id = topic_id;
    }

    public String getHot() {
        return hot;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
