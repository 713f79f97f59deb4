/*
 * Serializable bean holding an image URL and two float scale values; unset floats read as 0.0 and
 * unset image_url as null.
 */
package com.eltalix.template.entity;

import java.io.Serializable;

/**
 * @desc 图片标签
 */
public class BaseImageLabelInfo implements Serializable {
    private float height_scale;
    private String image_url;
    /**
     * No range is enforced; zero and negative values are stored as given.
     */
    private float scale;

    public float getHeight_scale() {
        return height_scale;
    }

    public String getImage_url() {
        return image_url;
    }

    public float getScale() {
        return scale;
    }

    public void setHeight_scale(float height_scale) {
        this.height_scale = height_scale;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }
}
