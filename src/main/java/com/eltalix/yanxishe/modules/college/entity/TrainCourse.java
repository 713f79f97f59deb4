package com.eltalix.yanxishe.modules.college.entity;

import com.eltalix.yanxishe.entity.CourseVideo;

import java.io.Serializable;

/**
 * One part (lecture) of a training course node in TrainCourseList.part_list: its title, HTML
 * description and video.
 */
public class TrainCourse implements Serializable {
    private int part_id;
    private String title;
    private String content;
    private CourseVideo video;

    public int getPart_id() {
        return part_id;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public CourseVideo getVideo() {
        return video;
    }
}
