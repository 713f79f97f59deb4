/*
 * Holds one item for a multi-type list, since it implements IBaseMultiItemEntity. It carries
 * course and cover data, booking counts and avatars, a raw Gson JsonObject, state fields,
 * top-right link data and a list of Multititle lines. isLiving is the only derived value: it
 * compares state_style with ItemButtonStatusWidget.STATE_PLAYING. Null handling is mixed. Some
 * String getters return "" for null, while getCourse_id, getLive_info_cover_img,
 * getRight_top_page_url, getRight_top_title and getTitle pass null through, as do the array,
 * JsonObject and list getters.
 */
package com.eltalix.yanxishe.modules.discovery.entity;

import com.google.gson.JsonObject;
import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.yanxishe.modules.discovery.widget.ItemButtonStatusWidget;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 大图直播实体类
 */
public class DiscoveryLargeLive implements IBaseMultiItemEntity {

    private String course_id;
    private String live_info_cover_img;
    private String page_url;

    /**
     * Integer flags and counts default to 0 when never set. No helper here turns is_bespeak into a
     * boolean, so callers read the raw int.
     */
    private int is_bespeak;
    private int bespeak_num;

    private String[] bespeak_head_img;
    /**
     * Kept as an untyped Gson JsonObject, so its keys are not checked here; readers must test for
     * null and for each member they use.
     */
    private JsonObject bespeak_obj;
    private String title;

    /**
     * Defaults to 0.0f when never set; getCover_ratio returns it as stored.
     */
    private float cover_ratio;
    private String cover_img;
    private String state_desc;
    /**
     * Compared in isLiving against ItemButtonStatusWidget.STATE_PLAYING; getState_style returns
     * the raw value.
     */
    private int state_style;

    /**
     * getLttag returns "" for null, but getRight_top_title returns null as stored.
     */
    private String lttag;
    private String right_top_title;

    /**
     * Of these three, only right_top_page_url's getter can return null; the text and icon getters
     * give "".
     */
    private String right_top_page_url;
    private String right_top_text;
    private String right_top_icon;

    /**
     * May be null; the list is handed out and stored without a copy.
     */
    private List<Multititle> multi_titles;

    public String[] getBespeak_head_img() {
        return bespeak_head_img;
    }

    public int getBespeak_num() {
        return bespeak_num;
    }

    public JsonObject getBespeak_obj() {
        return bespeak_obj;
    }

    public String getCourse_id() {
        return course_id;
    }

    public String getCover_img() {
        return cover_img == null ? "" : cover_img;
    }

    public float getCover_ratio() {
        return cover_ratio;
    }

    public int getIs_bespeak() {
        return is_bespeak;
    }

    public String getLive_info_cover_img() {
        return live_info_cover_img;
    }

    public String getLttag() {
        return lttag == null ? "" : lttag;
    }

    public List<Multititle> getMulti_titles() {
        return multi_titles;
    }

    public String getPage_url() {
        return page_url == null ? "" : page_url;
    }

    public String getRight_top_icon() {
        return right_top_icon == null ? "" : right_top_icon;
    }

    public String getRight_top_page_url() {
        return right_top_page_url;
    }

    public String getRight_top_text() {
        return right_top_text == null ? "" : right_top_text;
    }

    public String getRight_top_title() {
        return right_top_title;
    }

    public String getState_desc() {
        return state_desc == null ? "" : state_desc;
    }

    public int getState_style() {
        return state_style;
    }

    public String getTitle() {
        return title;
    }

    /**
     * True only when state_style exactly equals ItemButtonStatusWidget.STATE_PLAYING; every other
     * state value gives false.
     */
    public boolean isLiving() {
        return state_style == ItemButtonStatusWidget.STATE_PLAYING;
    }

    public void setBespeak_head_img(String[] bespeak_head_img) {
        this.bespeak_head_img = bespeak_head_img;
    }

    public void setBespeak_num(int bespeak_num) {
        this.bespeak_num = bespeak_num;
    }

    public void setBespeak_obj(JsonObject bespeak_obj) {
        this.bespeak_obj = bespeak_obj;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    public void setCover_ratio(float cover_ratio) {
        this.cover_ratio = cover_ratio;
    }

    public void setIs_bespeak(int is_bespeak) {
        this.is_bespeak = is_bespeak;
    }

    public void setLive_info_cover_img(String live_info_cover_img) {
        this.live_info_cover_img = live_info_cover_img;
    }

    public void setLttag(String lttag) {
        this.lttag = lttag;
    }

    public void setMulti_titles(List<Multititle> multi_titles) {
        this.multi_titles = multi_titles;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public void setRight_top_icon(String right_top_icon) {
        this.right_top_icon = right_top_icon;
    }

    public void setRight_top_page_url(String right_top_page_url) {
        this.right_top_page_url = right_top_page_url;
    }

    public void setRight_top_text(String right_top_text) {
        this.right_top_text = right_top_text;
    }

    public void setRight_top_title(String right_top_title) {
        this.right_top_title = right_top_title;
    }

    public void setState_desc(String state_desc) {
        this.state_desc = state_desc;
    }

    public void setState_style(int state_style) {
        this.state_style = state_style;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * One title line. All three getters return "" for null, and Serializable lets it be serialized
     * with the list that holds it.
     */
    public static class Multititle implements Serializable {

        private String athead;
        private String atwords;
        private String title;

        public String getAthead() {
            return athead == null ? "" : athead;
        }

        public String getAtwords() {
            return atwords == null ? "" : atwords;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public void setAthead(String athead) {
            this.athead = athead;
        }

        public void setAtwords(String atwords) {
            this.atwords = atwords;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

}
