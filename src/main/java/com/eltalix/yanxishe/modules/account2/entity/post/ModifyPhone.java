/*
 * Request body for changing the phone number: a destination phone, a verification code and a
 * source string, each stored exactly as set and read back through getters that turn null into an
 * empty string.
 */
package com.eltalix.yanxishe.modules.account2.entity.post;

import com.eltalix.template.BasePostEntity;

public class ModifyPhone extends BasePostEntity {

    private String dst_phone;
    private String identify_code;
    private String source;

    public String getDst_phone() {
        return dst_phone == null ? "" : dst_phone;
    }

    public String getIdentify_code() {
        return identify_code == null ? "" : identify_code;
    }

    public String getSource() {
        return source == null ? "" : source;
    }

    /**
     * Setters accept null; it is the getters that hide it behind "".
     */
    public void setDst_phone(String dst_phone) {
        this.dst_phone = dst_phone;
    }

    public void setIdentify_code(String identify_code) {
        this.identify_code = identify_code;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
