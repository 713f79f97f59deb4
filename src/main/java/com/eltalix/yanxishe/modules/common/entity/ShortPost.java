/*
 * Post entity that carries one long URL; the getter returns an empty string instead of null when
 * no URL has been set.
 */
package com.eltalix.yanxishe.modules.common.entity;

import com.eltalix.template.BasePostEntity;

public class ShortPost extends BasePostEntity {
    private String long_url;

    public String getLong_url() {
        String long_url = this.long_url;
        return long_url == null ? "" : long_url;
    }

    public void setLong_url(String long_url) {
        this.long_url = long_url;
    }
}
