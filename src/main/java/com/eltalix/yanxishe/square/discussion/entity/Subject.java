/*
 * Holds one subject entry as plain fields, with related_info nesting a SubjectCourse. The class is
 * Serializable, and so is the nested course, so a whole entry can go through Java serialization.
 * Only the getters for bg_img_url, custom, label and pk_icon turn null into "". The other getters,
 * the list included, return whatever was set, null included.
 */
package com.eltalix.yanxishe.square.discussion.entity;

import java.io.Serializable;
import java.util.List;

public class Subject implements Serializable {

    /**
     * Getter returns this list as it is, so it may be null, and changes made through it reach this
     * object.
     */
    private List<String> actor_head_imgs;
    private String actor_num_desc;
    private String bg_img_url;              // 背景图
    private String button_name;
    private String custom;                  // 自定义信息
    private String duration;
    private String label;                   // 标签
    private String level_str;
    private String name;                    // 标题
    private String open_time_desc;          // 开课时间描述
    private String page_url;                // 跳转链接
    private String pk_icon;

    /**
     * May be null when no course is linked, so check it before calling getObj_title() on it.
     */
    private SubjectCourse related_info;     // 关联信息

    /**
     * The int and float fields default to 0 when never set, so an unset value cannot be told from
     * a real 0.
     */
    private int schedule_id;
    private int state;
    private float state_icon_scale;
    private String state_icon_url;
    private int topic_id;

    public List<String> getActor_head_imgs() {
        return actor_head_imgs;
    }

    public String getActor_num_desc() {
        return actor_num_desc;
    }

    /**
     * An unset background gives "" rather than null, so callers can use string methods without a
     * null check.
     */
    public String getBg_img_url() {
        return bg_img_url==null?"":bg_img_url;
    }

    public String getButton_name() {
        return button_name;
    }

    public String getCustom() {
        return custom==null?"":custom;
    }

    public String getDuration() {
        return duration;
    }

    public String getLabel() {
        return label==null?"":label;
    }

    public String getLevel_str() {
        return level_str;
    }

    /**
     * No fallback here, so the title can be null even though label and custom cannot.
     */
    public String getName() {
        return name;
    }

    public String getOpen_time_desc() {
        return open_time_desc;
    }

    public String getPage_url() {
        return page_url;
    }

    public String getPk_icon() {
        return pk_icon==null?"":pk_icon;
    }

    public SubjectCourse getRelated_info() {
        return related_info;
    }

    public int getSchedule_id() {
        return schedule_id;
    }

    /**
     * Raw integer state; no meaning for its values is defined in this class.
     */
    public int getState() {
        return state;
    }

    /**
     * Defaults to 0.0f when unset, so any code that multiplies by it gets 0.
     */
    public float getState_icon_scale() {
        return state_icon_scale;
    }

    public String getState_icon_url() {
        return state_icon_url;
    }

    public int getTopic_id() {
        return topic_id;
    }

    public void setActor_head_imgs(List<String> actor_head_imgs) {
        this.actor_head_imgs = actor_head_imgs;
    }

    public void setActor_num_desc(String actor_num_desc) {
        this.actor_num_desc = actor_num_desc;
    }

    public void setBg_img_url(String bg_img_url) {
        this.bg_img_url = bg_img_url;
    }

    public void setButton_name(String button_name) {
        this.button_name = button_name;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLevel_str(String level_str) {
        this.level_str = level_str;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpen_time_desc(String open_time_desc) {
        this.open_time_desc = open_time_desc;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public void setPk_icon(String pk_icon) {
        this.pk_icon = pk_icon;
    }

    public void setRelated_info(SubjectCourse related_info) {
        this.related_info = related_info;
    }

    public void setSchedule_id(int schedule_id) {
        this.schedule_id = schedule_id;
    }
    public void setState(int state) {
        this.state = state;
    }

    public void setState_icon_scale(float state_icon_scale) {
        this.state_icon_scale = state_icon_scale;
    }

    public void setState_icon_url(String state_icon_url) {
        this.state_icon_url = state_icon_url;
    }

    public void setTopic_id(int topic_id) {
        this.topic_id = topic_id;
    }
}
