/*
 * Holds the response describing a video course's slides: a flag saying whether the slides start
 * expanded, a flat list of slide image URLs, and a list that pairs each video's info with that
 * video's own slide URLs. The response is a single page, since hasMoreData returns false. The
 * VideoInfo getters turn null fields into empty strings. The list getters return whatever was set,
 * which can be null.
 */
package com.eltalix.yanxishe.modules.course.replay.entity;

import com.eltalix.connect.bean.BaseNetData;

import java.util.List;

/**
 * description：视频课程ppt返回实体类
 */

public class CourseVideoPptBean extends BaseNetData {

    /**
     * The ppt_expand value that means expanded. Any other value, including the default 0, means
     * collapsed.
     */
    public static final int PPT_TYPE_EXPAND = 1;

    private int ppt_expand;
    private List<String> ppt_url_list;
    private List<CourseVideoPpt> video_ppt_list;

    public int getPpt_expand() {
        return ppt_expand;
    }

    public void setPpt_expand(int ppt_expand) {
        this.ppt_expand = ppt_expand;
    }

    public List<String> getPpt_url_list() {
        return ppt_url_list;
    }

    public void setPpt_url_list(List<String> ppt_url_list) {
        this.ppt_url_list = ppt_url_list;
    }

    public List<CourseVideoPpt> getVideo_ppt_list() {
        return video_ppt_list;
    }

    public void setVideo_ppt_list(List<CourseVideoPpt> video_ppt_list) {
        this.video_ppt_list = video_ppt_list;
    }

    @Override
    public boolean hasMoreData() {
        // Always false, so callers treat this response as complete with no further pages to load.
        return false;
    }

    /**
     * 判断ppt是否展开 0-不展开(默认) 1-展开
     */
    public boolean pptIsExpand() {
        // True only for exactly 1. For example, 0 and 2 both give false.
        return ppt_expand == PPT_TYPE_EXPAND;
    }

    public static class CourseVideoPpt {

        /**
         * Video details for one entry, paired with the slide URLs belonging to that video.
         */
        private VideoInfo video_info;
        private List<String> ppt_url_list;

        public VideoInfo getVideo_info() {
            return video_info;
        }

        public void setVideo_info(VideoInfo video_info) {
            this.video_info = video_info;
        }

        public List<String> getPpt_url_list() {
            return ppt_url_list;
        }

        public void setPpt_url_list(List<String> ppt_url_list) {
            this.ppt_url_list = ppt_url_list;
        }
    }

    public static class VideoInfo {

        private String video_id;
        private String video_title;
        private String video_desc;
        private String video_duration;

        public String getVideo_id() {
            // Returns an empty string instead of null, so callers can use the value directly. The
            // other VideoInfo getters below do the same.
            return video_id == null ? "" : video_id;
        }

        public void setVideo_id(String video_id) {
            this.video_id = video_id;
        }

        public String getVideo_title() {
            return video_title == null ? "" : video_title;
        }

        public void setVideo_title(String video_title) {
            this.video_title = video_title;
        }

        public String getVideo_desc() {
            return video_desc == null ? "" : video_desc;
        }

        public void setVideo_desc(String video_desc) {
            this.video_desc = video_desc;
        }

        /**
         * The duration is kept as the string it was received as, not parsed into a number.
         */
        public String getVideo_duration() {
            return video_duration == null ? "" : video_duration;
        }

        public void setVideo_duration(String video_duration) {
            this.video_duration = video_duration;
        }
    }

}
