/*
 * Serializable model of one subject in the list: display texts, image urls, a state with its icon
 * and scale, the nested course it links to, and ids for the topic and schedule. Every member is a
 * plain field with a getter and setter. The only logic is in four getters: label, bg_img_url,
 * custom and pk_icon read as an empty string when null. Every other String getter, and the list
 * and course getters, can return null.
 */
package com.eltalix.yanxishe.modules.trtc.entity;

import java.io.Serializable;
import java.util.List;

public class Subject implements Serializable {
    private String name;
    /**
     * Reads 0 until set; the state values are not interpreted in this class.
     */
    private int state;
    private String duration;
    private String state_icon_url;
    /**
     * Defaults to 0.0 when never set.
     */
    private float state_icon_scale;
    private String bg_img_url;
    private String open_time_desc;
    private String actor_num_desc;
    /**
     * Held as given and null when never set; the getter hands out this same list, so changes made
     * through it show here.
     */
    private List<String> actor_head_imgs;
    /**
     * Nested course record returned as is, so it may be null, though its own title getters replace
     * null texts with empty strings.
     */
    private SubjectCourse related_info;
    private int topic_id;
    private String button_name;
    private String page_url;
    private int schedule_id;
    private String custom;
    private String level_str;
    private String label;
    private String pk_icon;

    public float getState_icon_scale() {
        return state_icon_scale;
    }

    public void setState_icon_scale(float state_icon_scale) {
        this.state_icon_scale = state_icon_scale;
    }

    public List<String> getActor_head_imgs() {
        return actor_head_imgs;
    }

    public void setActor_head_imgs(List<String> actor_head_imgs) {
        this.actor_head_imgs = actor_head_imgs;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getState_icon_url() {
        return state_icon_url;
    }

    public void setState_icon_url(String state_icon_url) {
        this.state_icon_url = state_icon_url;
    }

    public int getSchedule_id() {
        return schedule_id;
    }

    public void setSchedule_id(int schedule_id) {
        this.schedule_id = schedule_id;
    }

    public String getActor_num_desc() {
        return actor_num_desc;
    }

    public void setActor_num_desc(String actor_num_desc) {
        this.actor_num_desc = actor_num_desc;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(int topic_id) {
        this.topic_id = topic_id;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getButton_name() {
        return button_name;
    }

    public void setButton_name(String button_name) {
        this.button_name = button_name;
    }

    public SubjectCourse getRelated_info() {
        return related_info;
    }

    public void setRelated_info(SubjectCourse related_info) {
        this.related_info = related_info;
    }

    public String getPage_url() {
        return page_url;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public String getOpen_time_desc() {
        return open_time_desc;
    }

    public void setOpen_time_desc(String open_time_desc) {
        this.open_time_desc = open_time_desc;
    }

    public String getLevel_str() {
        return level_str;
    }

    public void setLevel_str(String level_str) {
        this.level_str = level_str;
    }

    public String getLabel() {
        // A null label reads as an empty string, so callers need no null check; the field itself
        // stays null.
        if (label == null) {
            return "";
        }
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getBg_img_url() {
        // Same null-to-empty rule as getLabel, applied to the background image url.
        if (bg_img_url == null) {
            return "";
        }
        return bg_img_url;
    }

    public void setBg_img_url(String bg_img_url) {
        this.bg_img_url = bg_img_url;
    }

    public String getCustom() {
        // Null custom data reads as an empty string.
        if (custom == null) {
            return "";
        }
        return custom;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

    public String getPk_icon() {
        // A null pk icon url reads as an empty string, like the other three guarded getters.
        if (pk_icon == null) {
            return "";
        }
        return pk_icon;
    }

    public void setPk_icon(String pk_icon) {
        this.pk_icon = pk_icon;
    }
}
