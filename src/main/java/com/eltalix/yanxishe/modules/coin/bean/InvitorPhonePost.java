/*
 * Request body on BasePost that carries the invitor's phone and id.
 */
package com.eltalix.yanxishe.modules.coin.bean;

import com.eltalix.yanxishe.modules.exercise.entity.post.BasePost;

public class InvitorPhonePost extends BasePost {

    private String invitor_phone;

    private String invitor_id;

    public String getInvitor_phone() {
        return invitor_phone;
    }

    public void setInvitor_phone(String invitor_phone) {
        this.invitor_phone = invitor_phone;
    }

    public String getInvitor_id() {
        // Returns an empty string for null, so callers of this getter never see null.
        return invitor_id == null ? "" : invitor_id;
    }

    public void setInvitor_id(String invitor_id) {
        this.invitor_id = invitor_id;
    }

    @Override
    public String toString() {
        return "InvitorPhonePost{" +
                "invitor_phone='" + invitor_phone + '\'' +
                ", invitor_id='" + invitor_id + '\'' +
                '}';
    }
}
