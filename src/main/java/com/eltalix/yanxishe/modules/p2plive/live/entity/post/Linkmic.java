/*
 * Request body for starting a mic link, holding the live id as a string.
 */
package com.eltalix.yanxishe.modules.p2plive.live.entity.post;

import java.io.Serializable;

/**
 * 连麦发起
 */
public class Linkmic implements Serializable {
    String sslive_id;

    /**
     * The long id is stored as its decimal text, so 1024L becomes "1024".
     */
    public Linkmic(long sslive_id) {
        this.sslive_id = String.valueOf(sslive_id);
    }

    public String getSslive_id() {
        return sslive_id;
    }

    public void setSslive_id(long sslive_id) {
        this.sslive_id = String.valueOf(sslive_id);
    }
}
