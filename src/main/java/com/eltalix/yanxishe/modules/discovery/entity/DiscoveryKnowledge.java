/*
 * Getter-only data for one knowledge-point video, filled when it is deserialized, with
 * Serializable so that it can travel in a Bundle.
 */
package com.eltalix.yanxishe.modules.discovery.entity;

import java.io.Serializable;

/**
 * 发现页知识点 (DiscoveryItemData.svideo_list).
 */
public class DiscoveryKnowledge implements Serializable {

    private String video_id;
    private String title;
    private String video_image;
    /**
     * Comes separately from the still image in video_image.
     */
    private String gif_url;
    /**
     * Kept as text exactly as it arrives, not as a number.
     */
    private String time;
    private String teacher_name;
    private String teacher_position;
    private String page_url;

    public String getVideo_id() {
        return video_id;
    }

    public String getTitle() {
        return title;
    }

    public String getVideo_image() {
        return video_image;
    }

    public String getGif_url() {
        return gif_url;
    }

    public String getTime() {
        return time;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public String getTeacher_position() {
        return teacher_position;
    }

    public String getPage_url() {
        return page_url;
    }
}
