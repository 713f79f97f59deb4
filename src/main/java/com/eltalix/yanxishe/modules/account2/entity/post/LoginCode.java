/*
 * Holds identify_code, phone and channel with one plain getter and setter each; the setters store
 * values unchecked, and any unset field reads as null.
 */
package com.eltalix.yanxishe.modules.account2.entity.post;

import com.eltalix.template.BasePostEntity;

public class LoginCode extends BasePostEntity {
    private String identify_code;
    private String phone;
    private String channel;

    public String getChannel() {
        return channel;
    }

    public String getIdentify_code() {
        return identify_code;
    }

    public String getPhone() {
        return phone;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setIdentify_code(String identify_code) {
        this.identify_code = identify_code;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
