/*
 * Request body that carries an inviter's phone number and id on top of the shared base post. The
 * fields are set through setters after the no-argument constructor and read back through getters
 * or toString.
 */
package com.eltalix.yanxishe.modules.coin.bean.post;

import com.eltalix.yanxishe.base.BasePost;

public class InvitorPhonePost extends BasePost {
    private String invitor_phone;
    private String invitor_id;

    public InvitorPhonePost() {
    }

    public String getInvitor_id() {
        // Unlike the phone getter, a null id comes back as an empty string, so callers of this
        // getter never see null.
        return invitor_id == null ? "" : invitor_id;
    }

    public String getInvitor_phone() {
        return invitor_phone;
    }

    public void setInvitor_id(String invitor_id) {
        this.invitor_id = invitor_id;
    }

    public void setInvitor_phone(String invitor_phone) {
        this.invitor_phone = invitor_phone;
    }

    @Override
    public String toString() {
        // Prints the raw fields, so an unset id shows as null here even though its getter returns
        // an empty string.
        return "InvitorPhonePost{" +
                "invitor_phone='" + invitor_phone + '\'' +
                ", invitor_id='" + invitor_id + '\'' +
                '}';
    }
}
