/*
 * Serializable data for one topic, read by SquareTopicHolder to fill a topic row from its title,
 * custom description, icon, hot text, description and page URL, and to report its id on tap.
 * Answer count, tag lists and expiry date are stored alongside. Every getter returns the raw
 * field, so any string or list may be null.
 */
package com.eltalix.yanxishe.square.subjecthall.entity;

import java.io.Serializable;
import java.util.List;

public class TopicData implements Serializable {
    private String choice_ans_num;

    private List<String> content_tags;

    /**
     * The holder passes this through TextMixUtils.richTextOrString with orange and blue-grey color
     * resources instead of setting it as plain text.
     */
    private String custom_desc;

    /**
     * A null or empty value makes the holder hide its topic description line.
     */
    private String desc;

    private String exipire_date;

    /**
     * A null or empty value makes the holder hide its hot label.
     */
    private String hot;

    private String icon;

    /**
     * Opened through skipByUri when the topic row is tapped.
     */
    private String page_url;

    private List<String> status_tags;

    /**
     * Primitive int, so it is 0 until set; the holder converts it with String.valueOf before
     * passing it to the click callback.
     */
    private int topic_id;

    private String topic_title;

    public String getChoice_ans_num() {
        return choice_ans_num;
    }

    public List<String> getContent_tags() {
        return content_tags;
    }

    public String getCustom_desc() {
        return custom_desc;
    }

    public String getDesc() {
        return desc;
    }

    public String getExipire_date() {
        return exipire_date;
    }

    public String getHot() {
        return hot;
    }

    public String getIcon() {
        return icon;
    }

    public String getPage_url() {
        return page_url;
    }

    public List<String> getStatus_tags() {
        return status_tags;
    }

    public int getTopic_id() {
        return topic_id;
    }

    public String getTopic_title() {
        return topic_title;
    }

    public void setChoice_ans_num(String choice_ans_num) {
        this.choice_ans_num = choice_ans_num;
    }

    public void setContent_tags(List<String> content_tags) {
        this.content_tags = content_tags;
    }

    public void setCustom_desc(String custom_desc) {
        this.custom_desc = custom_desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setExipire_date(String exipire_date) {
        this.exipire_date = exipire_date;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public void setStatus_tags(List<String> status_tags) {
        this.status_tags = status_tags;
    }

    public void setTopic_id(int topic_id) {
        this.topic_id = topic_id;
    }

    public void setTopic_title(String topic_title) {
        this.topic_title = topic_title;
    }
}
