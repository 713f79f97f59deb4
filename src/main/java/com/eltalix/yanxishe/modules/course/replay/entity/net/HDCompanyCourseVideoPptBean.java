/*
 * Holds the slides for a course video as a flat URL list, a per-video list of slide URLs, an
 * expand flag and a share flag. Boolean helpers test the int flags against the value 1 and check
 * whether any slides exist. The nested CourseVideoPpt and VideoInfo are separate types from the
 * nested types of the same name in CourseVideoPptBean. Instances of one therefore cannot be passed
 * where the other class's nested type is expected.
 */
package com.eltalix.yanxishe.modules.course.replay.entity.net;

import com.eltalix.connect.bean.BaseNetData;

import java.io.Serializable;
import java.util.List;

import app.common.CollectionUtils;

public class HDCompanyCourseVideoPptBean extends BaseNetData {

    //1-支持展开 0或不等于1-不支持展开
    public static final int PPT_TYPE_EXPAND = 1;

    private static final int PPT_SHARE_ADD_COURSE_INTO = 1; // 1:分享是否添加课程信息

    private List<String> ppt_url_list;
    private List<CourseVideoPpt> video_ppt_list;
    private int ppt_expand;
    /**
     * Defaults to -1 rather than 0, so isNeedAddCourseInfo is false until the value 1 arrives.
     */
    private int share_add_course = -1; // 1:分享是否添加课程信息

    @Override
    public boolean hasMoreData() {
        return false;
    }

    public int getPpt_expand() {
        return ppt_expand;
    }

    public List<String> getPpt_url_list() {
        return ppt_url_list;
    }

    public int getShare_add_course() {
        return share_add_course;
    }

    public List<CourseVideoPpt> getVideo_ppt_list() {
        return video_ppt_list;
    }

    /**
     * Answers true if at least one of the two lists is non-empty under CollectionUtils.isEmpty;
     * for example, no flat URLs but two video entries gives true.
     */
    public boolean hasPPT() {
        return !CollectionUtils.isEmpty(ppt_url_list) || !CollectionUtils.isEmpty(video_ppt_list);
    }

    /**
     * Compares with the private constant 1; -1, 0 and any other value answer false.
     */
    public boolean isNeedAddCourseInfo() {
        return this.share_add_course == PPT_SHARE_ADD_COURSE_INTO;
    }

    /**
     * Only ppt_expand equal to PPT_TYPE_EXPAND, which is 1, gives true.
     */
    public boolean pptIsExpand() {
        return ppt_expand == PPT_TYPE_EXPAND;
    }

    public void setPpt_expand(int ppt_expand) {
        this.ppt_expand = ppt_expand;
    }

    public void setPpt_url_list(List<String> ppt_url_list) {
        this.ppt_url_list = ppt_url_list;
    }

    public void setShare_add_course(int share_add_course) {
        this.share_add_course = share_add_course;
    }

    public void setVideo_ppt_list(List<CourseVideoPpt> video_ppt_list) {
        this.video_ppt_list = video_ppt_list;
    }

    /**
     * Serializable pair of one video's details and its slide URLs; the URL list getter returns the
     * stored list, which is null until set.
     */
    public static class CourseVideoPpt implements Serializable {
        private List<String> ppt_url_list;
        private VideoInfo video_info;

        public List<String> getPpt_url_list() {
            return ppt_url_list;
        }

        public VideoInfo getVideo_info() {
            return video_info;
        }

        public void setPpt_url_list(List<String> ppt_url_list) {
            this.ppt_url_list = ppt_url_list;
        }

        public void setVideo_info(VideoInfo video_info) {
            this.video_info = video_info;
        }

    }

    /**
     * Getters replace a null field with an empty string, and setters store values unchanged.
     */
    public static class VideoInfo implements Serializable {
        private String video_desc;
        private String video_duration;
        private String video_id;
        private String video_title;

        public String getVideo_desc() {
            return video_desc == null ? "" : video_desc;
        }

        public String getVideo_duration() {
            return video_duration == null ? "" : video_duration;
        }

        public String getVideo_id() {
            return video_id == null ? "" : video_id;
        }

        public String getVideo_title() {
            return video_title == null ? "" : video_title;
        }

        public void setVideo_desc(String video_desc) {
            this.video_desc = video_desc;
        }

        public void setVideo_duration(String video_duration) {
            this.video_duration = video_duration;
        }

        public void setVideo_id(String video_id) {
            this.video_id = video_id;
        }

        public void setVideo_title(String video_title) {
            this.video_title = video_title;
        }

    }

}
