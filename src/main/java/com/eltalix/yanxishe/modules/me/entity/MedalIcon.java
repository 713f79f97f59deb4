/*
 * Holds a medal icon's image URL and two float scale factors. Both factors stay 0.0 when never
 * set, so any view sized from them comes out at zero.
 */
package com.eltalix.yanxishe.modules.me.entity;

import java.io.Serializable;

public class MedalIcon implements Serializable {

    private float height_scale;
    private String image_url;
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
