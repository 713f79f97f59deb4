/*
 * Request body holding a verification code, a phone number and a type string on top of
 * BasePostEntity; only the type getter turns null into an empty string.
 */
package com.eltalix.yanxishe.modules.account2.entity.post;

import com.eltalix.template.BasePostEntity;

public class IdentifyCode extends BasePostEntity {

    private String identify_code;

    private String phone;
    private String type;

    public String getIdentify_code() {
        return identify_code;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Callers get "" when type was never set, so they can compare it without a null check.
     */
    public String getType() {
        return type == null ? "" : type;
    }

    public void setIdentify_code(String identify_code) {
        this.identify_code = identify_code;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setType(String type) {
        this.type = type;
    }
}
