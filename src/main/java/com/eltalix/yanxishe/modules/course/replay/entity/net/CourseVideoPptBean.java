/*
 * Describes the slides attached to a course video, either as one flat list of image URLs or as a
 * list that pairs each video with its own slide URLs, plus flags for expanding the slides and for
 * sharing. The int flags are read through small boolean helpers, and each helper tests for the
 * value 1. The two nested types are Serializable, so a slide entry and its video details can be
 * passed on as one object; Java serialization then also needs their list contents to be
 * serializable.
 */
package com.eltalix.yanxishe.modules.course.replay.entity.net;

import com.eltalix.connect.bean.BaseNetData;

import java.io.Serializable;
import java.util.List;

import app.common.CollectionUtils;

public class CourseVideoPptBean extends BaseNetData {
    
    //1-支持展开 0或不等于1-不支持展开
    public static final int PPT_TYPE_EXPAND = 1;
    
    /**
     * Private value that share_add_course is compared against; it equals PPT_TYPE_EXPAND but is a
     * separate constant.
     */
    private static final int PPT_SHARE_ADD_COURSE_INTO = 1; // 1:分享是否添加课程信息
    
    private List<String> ppt_url_list;
    private List<CourseVideoPpt> video_ppt_list;
    private int ppt_expand;
    /**
     * Starts at -1, so isNeedAddCourseInfo stays false until the value 1 is set or read in.
     */
    private int share_add_course = -1; // 1:分享是否添加课程信息
    /**
     * Public field with no accessor in this class, read and written directly.
     */
    public int share_with_qrcode;
    private int restrict_access;
    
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
    
    public int getRestrict_access() {
        return restrict_access;
    }
    
    public int getShare_add_course() {
        return share_add_course;
    }
    
    public List<CourseVideoPpt> getVideo_ppt_list() {
        return video_ppt_list;
    }
    
    /**
     * True when either list has entries as judged by CollectionUtils.isEmpty; an empty flat list
     * together with one video entry still counts as having slides.
     */
    public boolean hasPPT() {
        return !CollectionUtils.isEmpty(ppt_url_list) || !CollectionUtils.isEmpty(video_ppt_list);
    }
    
    public boolean isNeedAddCourseInfo() {
        return this.share_add_course == PPT_SHARE_ADD_COURSE_INTO;
    }
    
    /**
     * Matches only the exact value 1, so 2 answers false just as 0 does.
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
    
    public void setRestrict_access(int restrict_access) {
        this.restrict_access = restrict_access;
    }
    
    public void setShare_add_course(int share_add_course) {
        this.share_add_course = share_add_course;
    }
    
    public void setVideo_ppt_list(List<CourseVideoPpt> video_ppt_list) {
        this.video_ppt_list = video_ppt_list;
    }
    
    public static class CourseVideoPpt implements Serializable {
        /**
         * Slide URLs for this one video entry, returned as stored by the getter.
         */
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
     * Video details for a slide entry; every getter turns null into an empty string, including
     * video_duration, which is kept as text rather than a number.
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
