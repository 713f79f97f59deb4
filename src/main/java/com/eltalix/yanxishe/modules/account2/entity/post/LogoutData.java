package com.eltalix.yanxishe.modules.account2.entity.post;

import com.eltalix.template.BasePostEntity;

/**
 * The logout request body: the session being closed (null when there is none).
 */
public class LogoutData extends BasePostEntity {

    private String sid;

    public void setSid(String sid) {
        this.sid = sid;
    }
}
