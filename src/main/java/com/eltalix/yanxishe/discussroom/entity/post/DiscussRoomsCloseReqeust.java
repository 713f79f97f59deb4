/*
 * Holds one sslive_id value, which the only constructor sets and the setter can later replace;
 * there is no no-argument constructor.
 */
package com.eltalix.yanxishe.discussroom.entity.post;

import java.io.Serializable;

public class DiscussRoomsCloseReqeust implements Serializable {
    private String sslive_id;

    public DiscussRoomsCloseReqeust(String liveId){
        this.sslive_id = liveId;
    }

    public String getSslive_id() {
        return sslive_id;
    }

    public void setSslive_id(String sslive_id) {
        this.sslive_id = sslive_id;
    }
}
