/*
 * Gson-mapped data for one course card. It holds lists of live, booking and taster courses, short
 * videos and titles, plus single objects for a guide, an H5 jump, gift details, gift tracking
 * data, a sub card and a robbed course. Most getters return the stored value, which can be null.
 * getHeaders replaces a null list with a new empty one, and the nested LiveInfo and WatchMore
 * getters return "" for null strings.
 */
package com.eltalix.yanxishe.modules.course.content.entity;

import com.google.gson.annotations.SerializedName;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.modules.p2plive.entity.P2PLiveCardEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CourseCardData implements Serializable {
    private List<P2PLiveCardEntity> bespeak_list;
    /**
     * Read from the JSON key taste_courses but exposed as getCourse_list and setCourse_list.
     * Renaming this field changes the key Gson reads.
     */
    private List<CourseBase> taste_courses;
    private CourseBase course_meta;
    private GuideInfo guide;
    private CourseH5 h5_jump;
    /**
     * The annotated names equal the field names, so the JSON keys stay fixed even if these fields
     * are renamed.
     */
    @SerializedName("has_more")
    private int has_more;
    @SerializedName("recommend_type")
    private int recommend_type;
    @SerializedName("default_category")
    private int default_category;
    @SerializedName("headers")
    private List<LiveInfo> headers;
    private List<P2PLiveCardEntity> live_list;
    private List<ShortVideo> svideo_list;
    private List<String> title_list;
    private CourseGift taste_info;// 试听课信息
    private CourseGiftSensors sensors_info;// 礼物的信息
    private CourseCard sub_card;
    private String card_name;
    private CourseRobe robbed_course;

    public String getCard_name() {
        return this.card_name;
    }

    public CourseRobe getRobbed_course() {
        return robbed_course;
    }

    public List<P2PLiveCardEntity> getBespeak_list() {
        return this.bespeak_list;
    }

    /**
     * Returns the taste_courses list.
     */
    public List<CourseBase> getCourse_list() {
        return this.taste_courses;
    }

    public CourseBase getCourse_meta() {
        return this.course_meta;
    }

    public GuideInfo getGuide() {
        return this.guide;
    }

    public CourseH5 getH5_jump() {
        return h5_jump;
    }

    public int getHas_more() {
        return this.has_more;
    }

    public int getRecommend_type() {
        return recommend_type;
    }

    public int getDefault_category() {
        return default_category;
    }

    public List<LiveInfo> getHeaders() {
        // When headers is null, a fresh empty list is returned and not stored, so anything added
        // to it is lost on the next call.
        return headers == null ? new ArrayList<>() : headers;
    }

    public List<P2PLiveCardEntity> getLive_list() {
        return this.live_list;
    }

    public CourseGiftSensors getSensors_info() {
        return sensors_info;
    }

    public CourseCard getSub_card() {
        return sub_card;
    }

    public List<ShortVideo> getSvideo_list() {
        return this.svideo_list;
    }

    public CourseGift getTaste_info() {
        return taste_info;
    }

    public List<String> getTitle_list() {
        return this.title_list;
    }

    public void setBespeak_list(List<P2PLiveCardEntity> bespeak_list) {
        this.bespeak_list = bespeak_list;
    }

    public void setCourse_list(List<CourseBase> course_list) {
        this.taste_courses = course_list;
    }

    public void setCourse_meta(CourseBase course_meta) {
        this.course_meta = course_meta;
    }

    public void setGuide(GuideInfo guide) {
        this.guide = guide;
    }

    public void setH5_jump(CourseH5 h5_jump) {
        this.h5_jump = h5_jump;
    }

    public void setHas_more(int has_more) {
        this.has_more = has_more;
    }

    public void setHeaders(List<LiveInfo> headers) {
        this.headers = headers;
    }

    public void setLive_list(List<P2PLiveCardEntity> live_list) {
        this.live_list = live_list;
    }

    public void setSensors_info(CourseGiftSensors sensors_info) {
        this.sensors_info = sensors_info;
    }

    public void setSub_card(CourseCard sub_card) {
        this.sub_card = sub_card;
    }

    public void setSvideo_list(List<ShortVideo> svideo_list) {
        this.svideo_list = svideo_list;
    }

    public void setTaste_info(CourseGift taste_info) {
        this.taste_info = taste_info;
    }

    public void setTitle_list(List<String> title_list) {
        this.title_list = title_list;
    }

    /**
     * A non-static inner class, so each instance holds its enclosing CourseCardData. Java
     * serialization writes that outer object too, which is Serializable.
     */
    public class GuideInfo implements Serializable {
        private String button_name;
        private String page_url;
        private String tip;

        public String getButton_name() {
            return this.button_name;
        }

        public String getPage_url() {
            return this.page_url;
        }

        public String getTip() {
            return this.tip;
        }

        public void setButton_name(String button_name) {
            this.button_name = button_name;
        }

        public void setPage_url(String page_url) {
            this.page_url = page_url;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }
    }

    /**
     * Each getter returns "" instead of null, so callers can show or load the values directly.
     */
    public static class LiveInfo implements Serializable {
        private String page_url;
        private String sku_image;
        private String sku_name;
        private String sku_slogan;

        public String getPage_url() {
            return page_url == null ? "" : page_url;
        }

        public String getSku_image() {
            return sku_image == null ? "" : sku_image;
        }

        public String getSku_name() {
            return sku_name == null ? "" : sku_name;
        }

        public String getSku_slogan() {
            return sku_slogan == null ? "" : sku_slogan;
        }

        public void setPage_url(String page_url) {
            this.page_url = page_url;
        }

        public void setSku_image(String sku_image) {
            this.sku_image = sku_image;
        }

        public void setSku_name(String sku_name) {
            this.sku_name = sku_name;
        }

        public void setSku_slogan(String sku_slogan) {
            this.sku_slogan = sku_slogan;
        }

        /**
         * Prints the raw fields, so unset values appear as null here even though the getters
         * return "".
         */
        @Override
        public String toString() {
            return "LiveInfo{" +
                    "sku_name='" + sku_name + '\'' +
                    ", sku_slogan='" + sku_slogan + '\'' +
                    ", sku_image='" + sku_image + '\'' +
                    ", page_url='" + page_url + '\'' +
                    '}';
        }
    }

    /**
     * Both getters return "" when the field is null.
     */
    public static class WatchMore implements Serializable {
        private String page_url;
        private String title;

        public String getPage_url() {
            return this.page_url == null ? "" : this.page_url;
        }

        public String getTitle() {
            return this.title == null ? "" : this.title;
        }

        public void setPage_url(String page_url) {
            this.page_url = page_url;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
