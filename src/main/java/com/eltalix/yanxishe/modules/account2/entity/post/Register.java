package com.eltalix.yanxishe.modules.account2.entity.post;

import com.eltalix.template.BasePostEntity;

/**
 * Body of /regist: the phone and its SMS code, with the name and md5 password when the
 * registration screens ask for them.
 */
public class Register extends BasePostEntity {
    private String phone;
    private String identify_code;
    private String name;
    private String passwd;
    private String channel;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setIdentify_code(String identify_code) {
        this.identify_code = identify_code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
