/*
 * Serializable bean for one course label: CourseLabelHolder shows its image URL in a grid cell and
 * uses its wording as both text and click tag.
 */
package com.eltalix.yanxishe.modules.course.content.entity;

import java.io.Serializable;

public class CourseLabel implements Serializable {
    private String image_url;
    private String wording;

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getWording() {
        return wording;
    }

    public void setWording(String wording) {
        this.wording = wording;
    }
}
