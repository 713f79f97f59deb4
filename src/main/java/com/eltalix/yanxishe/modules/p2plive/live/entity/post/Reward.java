/*
 * Request body for sending a gift, with the gift id, the receiver's user id, and a related id and
 * type.
 */
package com.eltalix.yanxishe.modules.p2plive.live.entity.post;

import java.io.Serializable;

public class Reward implements Serializable {
    String gift_id;
    String reciever_uid;
    String rel_id;
    String rel_type;

    public String getGift_id() {
        return gift_id;
    }

    public String getReciever_uid() {
        // The receiver, rel_id and rel_type getters turn null into "", so they never return null;
        // getGift_id has no such fallback and can return null.
        return reciever_uid == null ? "" : reciever_uid;
    }

    public String getRel_id() {
        return rel_id == null ? "" : rel_id;
    }

    public String getRel_type() {
        return rel_type == null ? "" : rel_type;
    }

    public void setGift_id(String gift_id) {
        this.gift_id = gift_id;
    }

    public void setReciever_uid(String reciever_uid) {
        this.reciever_uid = reciever_uid;
    }

    public void setRel_id(String rel_id) {
        this.rel_id = rel_id;
    }

    public void setRel_type(String rel_type) {
        this.rel_type = rel_type;
    }
}
