/*
 * Serializable holder for an icon's URL and two scale factors. Only the URL falls back to "".
 */
package com.eltalix.yanxishe.square.discussion.entity;

import java.io.Serializable;

public class SubjectPkIcon implements Serializable {

    /**
     * Both scales are 0.0f when never set, so code that sizes by them must handle zero.
     */
    private float height_scale;
    private float scale;
    private String url;

    public float getHeight_scale() {
        return height_scale;
    }

    public float getScale() {
        return scale;
    }

    public String getUrl() {
        return url==null?"":url;
    }

    public void setHeight_scale(float height_scale) {
        this.height_scale = height_scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
