/*
 * A serializable holder for a theory column: background image and color, column name, teacher
 * image and names, page URL, one featured TheoryLive, and a list of SeriesCourse entries. Every
 * getter returns its field as stored, with no empty-string fallback, so callers must handle null
 * strings, a null large_live and a null series_list. The nested TheoryLive carries booking fields,
 * state fields and a stat_info object, and adds one derived check, isLiving.
 */
package com.eltalix.yanxishe.modules.discovery.entity;

import com.google.gson.JsonObject;
import com.eltalix.yanxishe.modules.discovery.widget.ItemButtonStatusWidget;

import java.io.Serializable;
import java.util.List;

public class DiscoveryTheory implements Serializable {

    private String bg_img_url;
    private String bg_rgb;
    private String column_name;
    private TheoryLive large_live;
    private String page_url;
    private List<SeriesCourse> series_list;
    private String teacher_img;
    private String teachers_name;

    public String getBg_img_url() {
        return bg_img_url;
    }

    public String getBg_rgb() {
        return bg_rgb;
    }

    public String getColumn_name() {
        return column_name;
    }

    public TheoryLive getLarge_live() {
        return large_live;
    }

    public String getPage_url() {
        return page_url;
    }

    public List<SeriesCourse> getSeries_list() {
        return series_list;
    }

    public String getTeacher_img() {
        return teacher_img;
    }

    public String getTeachers_name() {
        return teachers_name;
    }

    public void setBg_img_url(String bg_img_url) {
        this.bg_img_url = bg_img_url;
    }

    public void setBg_rgb(String bg_rgb) {
        this.bg_rgb = bg_rgb;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }

    public void setLarge_live(TheoryLive large_live) {
        this.large_live = large_live;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public void setSeries_list(List<SeriesCourse> series_list) {
        this.series_list = series_list;
    }

    public void setTeacher_img(String teacher_img) {
        this.teacher_img = teacher_img;
    }

    public void setTeachers_name(String teachers_name) {
        this.teachers_name = teachers_name;
    }

    /**
     * Booking and state data for the featured live item: head image URLs as an array, a booking
     * count held as a String, booking and stat Gson objects, the is_bespeak value and state_style.
     * Unlike DiscoverySmallLive, it has no isOrdered helper.
     */
    public static class TheoryLive implements Serializable {

        private String[] bespeak_head_img;
        private String bespeak_num;
        private JsonObject bespeak_obj;
        private String course_title;
        private int is_bespeak;
        private String page_url;
        private JsonObject stat_info;
        private String state_desc;
        private int state_style;
        private String sub_title;

        /**
         * Returns the stored array itself, so any change a caller makes to its elements shows up
         * in this object.
         */
        public String[] getBespeak_head_img() {
            return bespeak_head_img;
        }

        /**
         * The count stays a String; nothing in this class parses it into a number.
         */
        public String getBespeak_num() {
            return bespeak_num;
        }

        public JsonObject getBespeak_obj() {
            return bespeak_obj;
        }

        public String getCourse_title() {
            return course_title;
        }

        public int getIs_bespeak() {
            return is_bespeak;
        }

        public String getPage_url() {
            return page_url;
        }

        public JsonObject getStat_info() {
            return stat_info;
        }

        public String getState_desc() {
            return state_desc;
        }

        public int getState_style() {
            return state_style;
        }

        public String getSub_title() {
            return sub_title;
        }

        /**
         * Same rule as DiscoverySmallLive.isLiving: true only when state_style equals
         * ItemButtonStatusWidget.STATE_PLAYING.
         */
        public boolean isLiving() {
            return state_style == ItemButtonStatusWidget.STATE_PLAYING;
        }

        /**
         * Stores the caller's array reference without copying it.
         */
        public void setBespeak_head_img(String[] bespeak_head_img) {
            this.bespeak_head_img = bespeak_head_img;
        }

        public void setBespeak_num(String bespeak_num) {
            this.bespeak_num = bespeak_num;
        }

        public void setBespeak_obj(JsonObject bespeak_obj) {
            this.bespeak_obj = bespeak_obj;
        }

        public void setCourse_title(String course_title) {
            this.course_title = course_title;
        }

        public void setIs_bespeak(int is_bespeak) {
            this.is_bespeak = is_bespeak;
        }

        public void setPage_url(String page_url) {
            this.page_url = page_url;
        }

        public void setStat_info(JsonObject stat_info) {
            this.stat_info = stat_info;
        }

        public void setState_desc(String state_desc) {
            this.state_desc = state_desc;
        }

        public void setState_style(int state_style) {
            this.state_style = state_style;
        }

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
        }
    }
}
