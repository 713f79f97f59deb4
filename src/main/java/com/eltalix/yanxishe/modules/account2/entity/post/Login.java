/*
 * Carries the six fields of a login request as a plain holder with one getter and one setter each.
 * No setter checks or changes its value, so any string that is never set stays null.
 */
package com.eltalix.yanxishe.modules.account2.entity.post;

import com.eltalix.template.BasePostEntity;

/**
 * @description:用户登陆
 */
public class Login extends BasePostEntity {

    private String phone;

    private String channel;

    private String passwd;

    /**
     * A primitive, so it reads 0 rather than null until setTimestamp is called; nothing here fills
     * it in by itself.
     */
    private long timestamp;

    private String auth_code;
    private String auth_login_cid;

    public String getAuth_code() {
        return auth_code;
    }

    public String getAuth_login_cid() {
        return auth_login_cid;
    }

    public String getChannel() {
        return channel;
    }

    public String getPasswd() {
        return passwd;
    }

    public String getPhone() {
        return phone;
    }

    public long getTimestamp() {
        return timestamp;
    }


    public void setAuth_code(String auth_code) {
        this.auth_code = auth_code;
    }

    public void setAuth_login_cid(String auth_login_cid) {
        this.auth_login_cid = auth_login_cid;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
