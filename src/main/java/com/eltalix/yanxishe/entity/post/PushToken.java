/*
 * Post body pairing an umeng_pushid string with a uid string; both stay null until their setters
 * are called.
 */
package com.eltalix.yanxishe.entity.post;

import com.eltalix.template.BasePostEntity;

public class PushToken extends BasePostEntity {
    private String umeng_pushid;
    private String uid;

    public String getUmeng_pushid() {
        return umeng_pushid;
    }

    public void setUmeng_pushid(String umeng_pushid) {
        this.umeng_pushid = umeng_pushid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
