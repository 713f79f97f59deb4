/*
 * Request body for reporting a live session: the live id and a report type id, both held as
 * strings with plain accessors.
 */
package com.eltalix.yanxishe.modules.p2plive.live.entity.post;

import java.io.Serializable;

public class LiveReport implements Serializable {
    String sslive_id;
    String type_id;

    public String getSslive_id() {
        return sslive_id;
    }

    public String getType_id() {
        return type_id;
    }

    public void setSslive_id(String sslive_id) {
        this.sslive_id = sslive_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }
}
