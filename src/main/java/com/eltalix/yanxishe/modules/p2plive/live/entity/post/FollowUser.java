/*
 * Request body for following in a live session, holding the live id and a cancel value kept as a
 * string, with plain getters and setters.
 */
package com.eltalix.yanxishe.modules.p2plive.live.entity.post;

import java.io.Serializable;

public class FollowUser implements Serializable {
    String sslive_id;
    String cancel;

    public String getCancel() {
        return cancel;
    }

    public String getSslive_id() {
        return sslive_id;
    }

    public void setCancel(String cancel) {
        this.cancel = cancel;
    }

    public void setSslive_id(String sslive_id) {
        this.sslive_id = sslive_id;
    }
}
