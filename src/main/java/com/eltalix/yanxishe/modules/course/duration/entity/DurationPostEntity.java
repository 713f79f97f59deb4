/*
 * Builds the upload payload for watch-time records: a post time plus a list of DurationData rows,
 * each a flat copy of one CourseDurationModel. The static ConversionToDurationData overloads turn
 * models into rows, the list form calling the single form for each element and dropping nulls. A
 * caller then puts the rows and the post time on the entity through its setters. Most string
 * getters return "" in place of null, while a few fields pass null through unchanged.
 */
package com.eltalix.yanxishe.modules.course.duration.entity;

import com.eltalix.yanxishe.base.BasePost;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.common.CollectionUtils;

/**
 * Adds only post_time and action_list to BasePost; the static conversion methods build rows only
 * and never touch post_time, so it stays null (read as "") until setPost_time is called.
 */
public class DurationPostEntity extends BasePost {

    private String post_time;
    /**
     * Has no default list, so getAction_list returns null until setAction_list is called.
     */
    private List<DurationData> action_list;

    /**
     * Every field is a String or a primitive, so this Serializable row needs no further work to
     * serialize.
     */
    public static class DurationData implements Serializable {

        private String local_id;
        private String course_id;
        private String video_id;
        private String sku_mode;
        private String scene_id;
        /**
         * Primitive fields read as 0 when unset, rather than null like the string fields.
         */
        private long action_time;
        private int duration;
        private String page_from;
        private String is_front;
        private String is_audio;
        private String screen_type;
        /**
         * Starts at 1 so that a row built without setWatch_speed does not report 0;
         * ConversionToDurationData always overwrites it.
         */
        private float watch_speed = 1;
        private String media_type;
        private String video_type;
        private String is_online;
        private String semester_id;
        private String class_id;
        private String request_id;
        private String study_type;
        /**
         * The length and both offsets are held as text; ConversionToDurationData fills them with
         * String.valueOf of the model's values.
         */
        private String video_length;
        private String video_start_offset;
        private String video_end_offset;
        private int role;
        private String plan_id;

        /**
         * Most string getters map null to "" so that readers of a row need no null check on these
         * fields.
         */
        public String getLocal_id() {
            return local_id == null ? "" : local_id;
        }

        public String getCourse_id() {
            return course_id == null ? "" : course_id;
        }

        public String getVideo_id() {
            return video_id == null ? "" : video_id;
        }

        public String getSku_mode() {
            return sku_mode == null ? "" : sku_mode;
        }

        /**
         * Unlike its neighbours, this returns the raw field, so scene_id can come back null.
         */
        public String getScene_id() {
            return scene_id;
        }

        public long getAction_time() {
            return action_time;
        }

        public int getDuration() {
            return duration;
        }

        public String getPage_from() {
            return page_from == null ? "" : page_from;
        }

        public String getIs_front() {
            return is_front == null ? "" : is_front;
        }

        public String getIs_audio() {
            return is_audio == null ? "" : is_audio;
        }

        public String getScreen_type() {
            return screen_type == null ? "" : screen_type;
        }

        public float getWatch_speed() {
            return watch_speed;
        }

        public String getMedia_type() {
            return media_type == null ? "" : media_type;
        }

        public String getVideo_type() {
            return video_type == null ? "" : video_type;
        }

        public String getIs_online() {
            return is_online == null ? "" : is_online;
        }

        public String getSemester_id() {
            return semester_id == null ? "" : semester_id;
        }

        /**
         * Returns the raw field, so class_id can be null, unlike semester_id above.
         */
        public String getClass_id() {
            return class_id;
        }

        public String getRequest_id() {
            return request_id == null ? "" : request_id;
        }

        public String getStudy_type() {
            return study_type == null ? "" : study_type;
        }

        public String getVideo_length() {
            return video_length == null ? "" : video_length;
        }

        public String getVideo_start_offset() {
            return video_start_offset == null ? "" : video_start_offset;
        }

        public String getVideo_end_offset() {
            return video_end_offset == null ? "" : video_end_offset;
        }

        public int getRole() {
            return role;
        }

        /**
         * Also returns the raw field; ConversionToDurationData fills it through String.valueOf.
         */
        public String getPlan_id() {
            return plan_id;
        }

        /**
         * Setters store values as given, null included; the null-to-empty mapping happens only in
         * the getters.
         */
        public void setLocal_id(String local_id) {
            this.local_id = local_id;
        }

        public void setCourse_id(String course_id) {
            this.course_id = course_id;
        }

        public void setVideo_id(String video_id) {
            this.video_id = video_id;
        }

        public void setSku_mode(String sku_mode) {
            this.sku_mode = sku_mode;
        }

        public void setScene_id(String scene_id) {
            this.scene_id = scene_id;
        }

        public void setAction_time(long action_time) {
            this.action_time = action_time;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setPage_from(String page_from) {
            this.page_from = page_from;
        }

        public void setIs_front(String is_front) {
            this.is_front = is_front;
        }

        public void setIs_audio(String is_audio) {
            this.is_audio = is_audio;
        }

        public void setScreen_type(String screen_type) {
            this.screen_type = screen_type;
        }

        public void setWatch_speed(float watch_speed) {
            this.watch_speed = watch_speed;
        }

        public void setMedia_type(String media_type) {
            this.media_type = media_type;
        }

        public void setVideo_type(String video_type) {
            this.video_type = video_type;
        }

        public void setIs_online(String is_online) {
            this.is_online = is_online;
        }

        public void setSemester_id(String semester_id) {
            this.semester_id = semester_id;
        }

        public void setClass_id(String class_id) {
            this.class_id = class_id;
        }

        public void setRequest_id(String request_id) {
            this.request_id = request_id;
        }

        public void setStudy_type(String study_type) {
            this.study_type = study_type;
        }

        public void setVideo_length(String video_length) {
            this.video_length = video_length;
        }

        public void setVideo_start_offset(String video_start_offset) {
            this.video_start_offset = video_start_offset;
        }

        public void setVideo_end_offset(String video_end_offset) {
            this.video_end_offset = video_end_offset;
        }

        public void setRole(int role) {
            this.role = role;
        }

        public void setPlan_id(String plan_id) {
            this.plan_id = plan_id;
        }

        @Override
        public String toString() {
            // Reads the fields directly rather than through the getters, so an unset string prints
            // as null, not as empty. The last three labels use camel case, unlike their field
            // names, and role and plan_id are not printed.
            return "DurationData{" +
                    "local_id='" + local_id + '\'' +
                    ", course_id='" + course_id + '\'' +
                    ", video_id='" + video_id + '\'' +
                    ", sku_mode='" + sku_mode + '\'' +
                    ", scene_id='" + scene_id + '\'' +
                    ", action_time='" + action_time + '\'' +
                    ", duration='" + duration + '\'' +
                    ", page_from='" + page_from + '\'' +
                    ", is_front='" + is_front + '\'' +
                    ", is_audio='" + is_audio + '\'' +
                    ", screen_type='" + screen_type + '\'' +
                    ", watch_speed=" + watch_speed +
                    ", media_type='" + media_type + '\'' +
                    ", video_type='" + video_type + '\'' +
                    ", is_online='" + is_online + '\'' +
                    ", semester_id='" + semester_id + '\'' +
                    ", class_id='" + class_id + '\'' +
                    ", request_id='" + request_id + '\'' +
                    ", study_type='" + study_type + '\'' +
                    ", videoLength='" + video_length + '\'' +
                    ", videoStartOffset='" + video_start_offset + '\'' +
                    ", videoEndOffset='" + video_end_offset + '\'' +
                    '}';
        }
    }

    /**
     * Returns the stored list itself, so changes made through it change this entity.
     */
    public List<DurationData> getAction_list() {
        return action_list;
    }

    public String getPost_time() {
        return post_time == null ? "" : post_time;
    }

    public void setAction_list(List<DurationData> action_list) {
        this.action_list = action_list;
    }

    public void setPost_time(String post_time) {
        this.post_time = post_time;
    }

    @Override
    public String toString() {
        // Prints only the rows, or "" when CollectionUtils reports the list empty; post_time and
        // the BasePost fields are left out.
        return !CollectionUtils.isEmpty(action_list) ? action_list.toString() : "";
    }

    /**
     * Converts a whole buffer of models; for example, three models with a null in the middle give
     * a two-row list.
     */
    public static List<DurationData> ConversionToDurationData(List<CourseDurationModel> courseDurationList) {
        // Returns null rather than an empty list, so a caller gets null when there is no input.
        if (CollectionUtils.isEmpty(courseDurationList)) {
            return null;
        }
        List<DurationData> durationPostEntities = new ArrayList<>();
        DurationData durationData;
        for (CourseDurationModel courseDurationModel : courseDurationList) {
            durationData = ConversionToDurationData(courseDurationModel);
            // The single-model overload returns null only for a null element, so this step skips
            // null entries.
            if (durationData != null) {
                durationPostEntities.add(durationData);
            }
        }
        return durationPostEntities;
    }

    /**
     * Copies one model field by field into a new row, and returns null for a null model.
     */
    public static DurationData ConversionToDurationData(CourseDurationModel courseDurationModel) {
        if (courseDurationModel == null) {
            return null;
        }
        DurationData durationData = new DurationData();
        // Strings pass through exactly as the model returns them, null included, and show as ""
        // only through the getters.
        durationData.setCourse_id(courseDurationModel.getCourseId());
        durationData.setVideo_id(courseDurationModel.getVideoId());
        durationData.setSku_mode(courseDurationModel.getSkuMode());
        durationData.setAction_time(courseDurationModel.getActionTime());
        // Numbers are copied directly with no unit conversion, so their units match the model's.
        durationData.setDuration(courseDurationModel.getDuration());
        durationData.setPage_from(courseDurationModel.getPageFrom());
        durationData.setIs_front(courseDurationModel.getIsFront());
        durationData.setIs_audio(courseDurationModel.getIsAudio());
        durationData.setScreen_type(courseDurationModel.getScreenType());
        // Replaces the default of 1 with the model's speed.
        durationData.setWatch_speed(courseDurationModel.getWatchSpeed());
        durationData.setMedia_type(courseDurationModel.getMediaType());
        durationData.setVideo_type(courseDurationModel.getVideoType());
        durationData.setIs_online(courseDurationModel.getIsOnline());
        durationData.setSemester_id(courseDurationModel.getSemesterId());
        durationData.setClass_id(courseDurationModel.getClassId());
        durationData.setStudy_type(courseDurationModel.getStudyType());
        // request_id comes from getRecommendRequestId and local_id from getId; every other field
        // maps by matching name.
        durationData.setRequest_id(courseDurationModel.getRecommendRequestId());
        // String.valueOf turns the model's id, offsets, length and plan id into text for the
        // string fields.
        durationData.setLocal_id(String.valueOf(courseDurationModel.getId()));
        durationData.setVideo_start_offset(String.valueOf(courseDurationModel.getVideoStartOffset()));
        durationData.setVideo_end_offset(String.valueOf(courseDurationModel.getVideoEndOffset()));
        durationData.setVideo_length(String.valueOf(courseDurationModel.getVideoLength()));
        durationData.setRole(courseDurationModel.getRole());
        durationData.setPlan_id(String.valueOf(courseDurationModel.getPlanId()));
        durationData.setScene_id(courseDurationModel.getSceneId());

        return durationData;
    }
}
