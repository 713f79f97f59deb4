/*
 * Serializable summary of one course part, holding its id, title, images and a duration string,
 * all stored as given.
 */
package com.eltalix.yanxishe.modules.college.entity;

import java.io.Serializable;

public class OtherCourseSimpleInfo implements Serializable {
    String image_url;
    int part_id;
    String title;
    int is_completed;
    String video_image;
    String video_time;
    boolean isComplete;

    public String getImage_url() {
        return image_url;
    }

    public int getPart_id() {
        return part_id;
    }

    public String getTitle() {
        return title;
    }

    public String getVideo_image() {
        return video_image;
    }

    public String getVideo_time() {
        return video_time;
    }

    public boolean isComplete() {
        // Derived from the int is_completed, where only the value 1 yields true. A value of 0, an
        // unset field (the Java default 0) or any other number yields false.
        return is_completed == 1;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setPart_id(int part_id) {
        this.part_id = part_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideo_image(String video_image) {
        this.video_image = video_image;
    }

    public void setVideo_time(String video_time) {
        this.video_time = video_time;
    }
}
