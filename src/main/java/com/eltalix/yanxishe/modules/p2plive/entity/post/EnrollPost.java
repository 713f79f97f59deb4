/*
 * Carries a single sslive_id value on top of BasePost through a plain getter and setter.
 */
package com.eltalix.yanxishe.modules.p2plive.entity.post;

import com.eltalix.yanxishe.base.BasePost;

public class EnrollPost extends BasePost {
    private long sslive_id;

    public long getSslive_id() {
        return sslive_id;
    }

    public void setSslive_id(long sslive_id) {
        this.sslive_id = sslive_id;
    }
}
