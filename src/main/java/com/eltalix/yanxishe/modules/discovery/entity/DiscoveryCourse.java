/*
 * Holds the data of one course entry: identifiers, several cover image variants, tag texts, a
 * DiscoveryTeacher, a score, state fields and status flags. Getters pass stored values through
 * unchanged, so unset strings and lists come back as null; no getter substitutes an empty string.
 * Two int flags have boolean helpers that test for exactly 1.
 */
package com.eltalix.yanxishe.modules.discovery.entity;

import java.io.Serializable;
import java.util.List;

public class DiscoveryCourse implements Serializable {
    private String page_url;
    private String course_id;
    private String cover_image_1x2;
    private String cover_image_2x1;
    private String cover_image_v2;
    /**
     * Stored as an int with no boolean helper, so callers compare the value themselves.
     */
    private int has_bespeak;
    private String left_top_image;
    private String sku_circle_image;
    private String superscript;
    private String tag_name;
    /**
     * Stored and returned as the same reference; the setter makes no copy.
     */
    private DiscoveryTeacher teacher;
    private String title;
    private String allow_play_title;
    private String display_time;
    /**
     * A float that is 0 when unset; no range is enforced.
     */
    private float course_score;
    /**
     * Explicitly 0, so hasAddMyStudy() is false until 1 is set.
     */
    private int is_studying = 0;
    /**
     * Starts at 1, so couldAddStudying() is true unless another value is set. The two flags are
     * independent, and nothing here keeps them consistent with each other.
     */
    private int could_add_studying = 1;
    private String state_desc;
    /**
     * May be null when unset, so callers need to check before iterating.
     */
    private List<String> tag_list;
    private String action_num;
    private int state_style;
    private String sku_shadow_image;
    /**
     * Raw int with no helper, unlike is_studying and could_add_studying.
     */
    private int is_series;
    private String watch_icon;

    /**
     * Reads through the getter, so a subclass that overrides getCould_add_studying also changes
     * this result.
     */
    public boolean couldAddStudying() {
        return 1 == getCould_add_studying();
    }

    public String getAction_num() {
        return action_num;
    }

    public String getAllow_play_title() {
        return allow_play_title;
    }

    public int getCould_add_studying() {
        return could_add_studying;
    }

    public String getCourse_id() {
        return course_id;
    }

    public float getCourse_score() {
        return course_score;
    }

    public String getCover_image_1x2() {
        return cover_image_1x2;
    }

    public String getCover_image_2x1() {
        return cover_image_2x1;
    }

    public String getCover_image_v2() {
        return cover_image_v2;
    }

    public String getDisplay_time() {
        return display_time;
    }

    public int getHas_bespeak() {
        return has_bespeak;
    }

    public int getIs_series() {
        return is_series;
    }

    public int getIs_studying() {
        return is_studying;
    }

    public String getLeft_top_image() {
        return left_top_image;
    }

    public String getPage_url() {
        return page_url;
    }

    public String getSku_circle_image() {
        return sku_circle_image;
    }

    public String getSku_shadow_image() {
        return sku_shadow_image;
    }

    public String getState_desc() {
        return state_desc;
    }

    public int getState_style() {
        return state_style;
    }

    public String getSuperscript() {
        return superscript;
    }

    public List<String> getTag_list() {
        return tag_list;
    }

    public String getTag_name() {
        return tag_name;
    }

    public DiscoveryTeacher getTeacher() {
        return teacher;
    }

    public String getTitle() {
        return title;
    }

    public String getWatch_icon() {
        return watch_icon;
    }

    /**
     * True only when is_studying is exactly 1; the default 0 and any other value give false.
     */
    public boolean hasAddMyStudy() {
        return 1 == getIs_studying();
    }

    public void setAction_num(String action_num) {
        this.action_num = action_num;
    }

    public void setAllow_play_title(String allow_play_title) {
        this.allow_play_title = allow_play_title;
    }

    public void setCould_add_studying(int could_add_studying) {
        this.could_add_studying = could_add_studying;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setCourse_score(float course_score) {
        this.course_score = course_score;
    }

    public void setCover_image_1x2(String cover_image_1x2) {
        this.cover_image_1x2 = cover_image_1x2;
    }

    public void setCover_image_2x1(String cover_image_2x1) {
        this.cover_image_2x1 = cover_image_2x1;
    }

    public void setCover_image_v2(String cover_image_v2) {
        this.cover_image_v2 = cover_image_v2;
    }

    public void setDisplay_time(String display_time) {
        this.display_time = display_time;
    }

    public void setHas_bespeak(int has_bespeak) {
        this.has_bespeak = has_bespeak;
    }

    public void setIs_series(int is_series) {
        this.is_series = is_series;
    }

    public void setIs_studying(int is_studying) {
        this.is_studying = is_studying;
    }

    public void setLeft_top_image(String left_top_image) {
        this.left_top_image = left_top_image;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public void setSku_circle_image(String sku_circle_image) {
        this.sku_circle_image = sku_circle_image;
    }

    public void setSku_shadow_image(String sku_shadow_image) {
        this.sku_shadow_image = sku_shadow_image;
    }

    public void setState_desc(String state_desc) {
        this.state_desc = state_desc;
    }

    public void setState_style(int state_style) {
        this.state_style = state_style;
    }

    public void setSuperscript(String superscript) {
        this.superscript = superscript;
    }

    public void setTag_list(List<String> tag_list) {
        this.tag_list = tag_list;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public void setTeacher(DiscoveryTeacher teacher) {
        this.teacher = teacher;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWatch_icon(String watch_icon) {
        this.watch_icon = watch_icon;
    }
}
