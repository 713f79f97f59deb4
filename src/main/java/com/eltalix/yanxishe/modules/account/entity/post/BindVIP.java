package com.eltalix.yanxishe.modules.account.entity.post;

import com.eltalix.template.BasePostEntity;

/**
 * Body of /bind_phone: binds a phone (by SMS code, or by the one-key login's auth_login_cid) to the
 * signed-in or third-party account named by user_id or type and openid.
 */
public class BindVIP extends BasePostEntity {
    private String uid;
    private String user_id;
    private String user_name;
    private String auth_login_cid;
    private String phone;
    private String identify_code;
    private String channel;
    private String type;
    private String openid;
    private String bind_type;

    /** The older bind screen's name of the signed-in user. */
    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setAuth_login_cid(String auth_login_cid) {
        this.auth_login_cid = auth_login_cid;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setIdentify_code(String identify_code) {
        this.identify_code = identify_code;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setBind_type(String bind_type) {
        this.bind_type = bind_type;
    }
}
