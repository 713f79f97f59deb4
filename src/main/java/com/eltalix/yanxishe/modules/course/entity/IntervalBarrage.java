/*
 * Models one time window of barrage comments: start_time and end_time bound the window,
 * dm_type_time carries two per-type durations, and dm_list holds the comments. Field names match
 * the JSON keys directly for Gson, and ScrollOutTime uses SerializedName to bind numeric JSON
 * keys. Barrage records each comment's text, colour, float time, ids and like data, and classifies
 * itself by comparing dm_type against its two constants. hasMoreData always returns false.
 */
package com.eltalix.yanxishe.modules.course.entity;

import com.google.gson.annotations.SerializedName;
import com.eltalix.connect.bean.BaseNetData;

import java.io.Serializable;
import java.util.List;

public class IntervalBarrage extends BaseNetData {


    /**
     * The window bounds are plain ints, and nothing here checks that start_time is below end_time.
     */
    private int start_time;
    private int end_time;
    private ScrollOutTime dm_type_time;
    /**
     * It is null when never set, and the getter returns the list itself, so changes made through
     * it affect this object.
     */
    private List<Barrage> dm_list;

    public List<Barrage> getDm_list() {
        return dm_list;
    }

    public ScrollOutTime getDm_type_time() {
        return dm_type_time;
    }

    public int getEnd_time() {
        return end_time;
    }

    public int getStart_time() {
        return start_time;
    }

    public void setDm_list(List<Barrage> dm_list) {
        this.dm_list = dm_list;
    }

    public void setDm_type_time(ScrollOutTime dm_type_time) {
        this.dm_type_time = dm_type_time;
    }

    public void setEnd_time(int end_time) {
        this.end_time = end_time;
    }

    public void setStart_time(int start_time) {
        this.start_time = start_time;
    }

    /**
     * Includes the nested objects through their own toString, so every comment in the list is
     * printed.
     */
    @Override
    public String toString() {
        return "IntervalBarrage{" +
                "start_time=" + start_time +
                ", end_time=" + end_time +
                ", dm_type_time=" + dm_type_time +
                ", dm_list=" + dm_list +
                '}';
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }

    /**
     * Gson fills these fields from a JSON object whose keys are the strings "0" and "1"; for
     * example {"0": 8, "1": 5} gives scrollTypeDuration 8 and midTypeDuration 5.
     */
    public static class ScrollOutTime implements Serializable{
        @SerializedName(value = "0")
        private int scrollTypeDuration;
        @SerializedName(value = "1")
        private int midTypeDuration;

        public int getMidTypeDuration() {
            return midTypeDuration;
        }

        public int getScrollTypeDuration() {
            return scrollTypeDuration;
        }

        public void setMidTypeDuration(int midTypeDuration) {
            this.midTypeDuration = midTypeDuration;
        }

        public void setScrollTypeDuration(int scrollTypeDuration) {
            this.scrollTypeDuration = scrollTypeDuration;
        }

        /**
         * Labels the two fields scrollType and midType rather than by their field names.
         */
        @Override
        public String toString() {
            return "ScrollOutTime{" +
                    "scrollType=" + scrollTypeDuration +
                    ", midType=" + midTypeDuration +
                    '}';
        }
    }

    /**
     * Holds one comment in the window, and its dm_type decides which of the two kinds it belongs
     * to.
     */
    public static class Barrage implements Serializable{

        /**
         * 弹幕类型
         */
        public static final int BARRAGE_TYPE_NORMAL = 1;
        public static final int BARRAGE_TYPE_KNOWLEDGE = 2;

        /**
         * dm_color is kept as a string, and nothing here parses it.
         */
        private String dm_color;
        private String dm_content;
        private String dm_id;
        private float dm_time;
        private String dm_timestamp;
        private String user_id;
        private int dm_type;
        /**点赞数量*/
        private int like_num;
        /**当前用户是否给这个弹幕点赞了*/
        private int user_liked;
        private String title_img;


        public String getDm_color() {
            return dm_color;
        }

        public String getDm_content() {
            return dm_content;
        }

        public String getDm_id() {
            return dm_id;
        }

        public float getDm_time() {
            return dm_time;
        }

        public String getDm_timestamp() {
            return dm_timestamp;
        }

        public int getDm_type() {
            return dm_type;
        }

        public int getLike_num() {
            return like_num;
        }

        public String getTitle_img() {
            return title_img;
        }

        public String getUser_id() {
            return user_id;
        }

        /**
         * user_liked is an int flag with no boolean helper, so callers compare it themselves.
         */
        public int getUser_liked() {
            return user_liked;
        }

        /**
         * dm_type is compared only against the two constants, so any other number, including the
         * default 0, makes both isNormalBarrage and isKnowledgeBarrage false.
         */
        public boolean isKnowledgeBarrage() {
            return dm_type == BARRAGE_TYPE_KNOWLEDGE;
        }

        public boolean isNormalBarrage() {
            return dm_type == BARRAGE_TYPE_NORMAL;
        }

        public void setDm_color(String dm_color) {
            this.dm_color = dm_color;
        }

        public void setDm_content(String dm_content) {
            this.dm_content = dm_content;
        }

        public void setDm_id(String dm_id) {
            this.dm_id = dm_id;
        }

        public void setDm_time(float dm_time) {
            this.dm_time = dm_time;
        }

        public void setDm_timestamp(String dm_timestamp) {
            this.dm_timestamp = dm_timestamp;
        }

        public void setDm_type(int dm_type) {
            this.dm_type = dm_type;
        }

        public void setLike_num(int like_num) {
            this.like_num = like_num;
        }

        public void setTitle_img(String title_img) {
            this.title_img = title_img;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setUser_liked(int user_liked) {
            this.user_liked = user_liked;
        }

        /**
         * Leaves out like_num and user_liked, so logged output does not show like state.
         */
        @Override
        public String toString() {
            return "BarrageList{" +
                    "dm_content='" + dm_content + '\'' +
                    ", dm_type=" + dm_type +
                    ", dm_time=" + dm_time +
                    ", dm_timestamp='" + dm_timestamp + '\'' +
                    ", dm_id='" + dm_id + '\'' +
                    ", user_id='" + user_id + '\'' +
                    ", dm_color='" + dm_color + '\'' +
                    ", title_img='" + title_img + '\'' +
                    '}';
        }
    }
}
