/*
 * Models one response for a column: its header info, the audio items in module_list, and counts
 * from the server, as a list page for the multi-list template. FmColumnInfo holds the column's
 * images, description, item count and a colour string that getToolBarColor turns into an int.
 * FmAudio holds one audio item with its ids, duration, progress, flags and teachers. Most String
 * getters turn null into "", while getListened_num and the list getters return the raw value. Both
 * paging checks depend only on whether module_list holds any item.
 */
package com.eltalix.yanxishe.modules.course.audio.entity;

import android.graphics.Color;
import android.text.TextUtils;

import com.eltalix.template.multilist.entity.AbsBaseMultiNetData;
import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.yanxishe.comdata.BDCourseTeacher;

import java.io.Serializable;
import java.util.List;

import app.common.CollectionUtils;

public class FmColumnBean extends AbsBaseMultiNetData {

    /**
     * Serializable, so it can be kept in AudioCourseInfo's field and be serialized along with it.
     */
    public static class FmColumnInfo implements Serializable {
        private String avatar;
        private String avatar_1x2;
        private String back_image;
        private String color_adapte;
        private String desc;
        private int fmColumnMediaNum;
        private String title;


        public String getAvatar() {
            return avatar == null ? "" : avatar;
        }

        public String getAvatar_1x2() {
            return avatar_1x2 == null ? "" : avatar_1x2;
        }

        public String getBack_image() {
            return back_image == null ? "" : back_image;
        }

        /**
         * Raw colour text; getToolBarColor returns the parsed form.
         */
        public String getColor_adapte() {
            return color_adapte == null ? "" : color_adapte;
        }

        public String getDesc() {
            return desc == null ? "" : desc;
        }

        public int getFmColumnMediaNum() {
            return fmColumnMediaNum;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        /**
         * Parses color_adapte with Color.parseColor; for example "#FF0000" gives 0xFFFF0000. Null
         * or empty returns 0, which as a colour int is fully transparent. Text that parseColor
         * cannot read makes it throw IllegalArgumentException, with no fallback.
         */
        public int getToolBarColor() {
            if (!TextUtils.isEmpty(color_adapte)) {
                return Color.parseColor(color_adapte);
            }
            return 0;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setAvatar_1x2(String avatar_1x2) {
            this.avatar_1x2 = avatar_1x2;
        }

        public void setBack_image(String back_image) {
            this.back_image = back_image;
        }

        public void setColor_adapte(String color_adapte) {
            this.color_adapte = color_adapte;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setFmColumnMediaNum(int fmColumnMediaNum) {
            this.fmColumnMediaNum = fmColumnMediaNum;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * One audio entry of module_list. It is Serializable, so when an instance is serialized the
     * elements of teacher_list must be serializable too.
     */
    public static class FmAudio implements IBaseMultiItemEntity, Serializable {

        private String back_image;
        private int client_time;
        private String column_course_id;
        private int duration;
        private int is_collected;
        private int learn_finish;
        private String listened_num;
        private int media_id;
        private String online_time;
        private int size;
        private String sku_mode;
        private String sku_name;
        private String time;
        private String title;
        private String video_id;
        private int watch_progress;
        private List<BDCourseTeacher> teacher_list;

        public String getBack_image() {
            return back_image == null ? "" : back_image;
        }

        public int getClient_time() {
            return client_time;
        }

        public String getColumn_course_id() {
            return column_course_id == null ? "" : column_course_id;
        }

        public int getDuration() {
            return duration;
        }

        public int getIs_collected() {
            return is_collected;
        }

        public int getLearn_finish() {
            return learn_finish;
        }

        /**
         * Unlike the other String getters, this one returns null as it is.
         */
        public String getListened_num() {
            return listened_num;
        }

        public int getMedia_id() {
            return media_id;
        }

        public String getOnline_time() {
            return online_time == null ? "" : online_time;
        }

        public int getSize() {
            return size;
        }

        public String getSku_mode() {
            return sku_mode == null ? "" : sku_mode;
        }

        public String getSku_name() {
            return sku_name == null ? "" : sku_name;
        }

        /**
         * May return null, so callers must check before iterating.
         */
        public List<BDCourseTeacher> getTeacher_list() {
            return teacher_list;
        }

        public String getTime() {
            return time == null ? "" : time;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public String getVideo_id() {
            return video_id == null ? "" : video_id;
        }

        public int getWatch_progress() {
            return watch_progress;
        }

        public void setBack_image(String back_image) {
            this.back_image = back_image;
        }

        public void setClient_time(int client_time) {
            this.client_time = client_time;
        }

        public void setColumn_course_id(String column_course_id) {
            this.column_course_id = column_course_id;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setIs_collected(int is_collected) {
            this.is_collected = is_collected;
        }

        public void setLearn_finish(int learn_finish) {
            this.learn_finish = learn_finish;
        }

        public void setListened_num(String listened_num) {
            this.listened_num = listened_num;
        }

        public void setMedia_id(int media_id) {
            this.media_id = media_id;
        }

        public void setOnline_time(String online_time) {
            this.online_time = online_time;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setSku_mode(String sku_mode) {
            this.sku_mode = sku_mode;
        }

        public void setSku_name(String sku_name) {
            this.sku_name = sku_name;
        }

        public void setTeacher_list(List<BDCourseTeacher> teacher_list) {
            this.teacher_list = teacher_list;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVideo_id(String video_id) {
            this.video_id = video_id;
        }

        public void setWatch_progress(int watch_progress) {
            this.watch_progress = watch_progress;
        }
    }

    private String last_video_id;
    private int media_num;
    private int top_left_num;
    private FmColumnInfo column_info;
    /**
     * Items of the current response. The list may be null, which both paging checks treat like an
     * empty list.
     */
    private List<FmAudio> module_list;

    /**
     * Null until set.
     */
    public FmColumnInfo getColumn_info() {
        return column_info;
    }

    public String getLast_video_id() {
        return last_video_id == null ? "" : last_video_id;
    }

    public int getMedia_num() {
        return media_num;
    }

    public List<FmAudio> getModule_list() {
        return module_list;
    }

    public int getTop_left_num() {
        return top_left_num;
    }

    public void setColumn_info(FmColumnInfo column_info) {
        this.column_info = column_info;
    }

    public void setLast_video_id(String last_video_id) {
        this.last_video_id = last_video_id;
    }

    public void setMedia_num(int media_num) {
        this.media_num = media_num;
    }

    public void setModule_list(List<FmAudio> module_list) {
        this.module_list = module_list;
    }

    public void setTop_left_num(int top_left_num) {
        this.top_left_num = top_left_num;
    }

    /**
     * True when module_list holds at least one item; null and an empty list both give false.
     */
    @Override
    public boolean isListNotEmpty() {
        return !CollectionUtils.isEmpty(getModule_list());
    }

    /**
     * Uses the same test as isListNotEmpty, so any non-empty page reports more data and only an
     * empty or null list ends paging.
     */
    @Override
    public boolean hasMoreData() {
        return !CollectionUtils.isEmpty(getModule_list());
    }
}
