/*
 * Request body saying whether the user wishes to join discussion in a live session, along with the
 * live id and live type.
 */
package com.eltalix.yanxishe.modules.p2plive.live.entity.post;

import java.io.Serializable;

public class JoinDiscSwitch implements Serializable {
    String live_id;
    int live_type;
    int discuss_wish_is;

    public int getDiscuss_wish_is() {
        return discuss_wish_is;
    }

    public String getLive_id() {
        return live_id;
    }

    public int getLive_type() {
        return live_type;
    }

    public void setDiscuss_wish_is(int discuss_wish_is) {
        this.discuss_wish_is = discuss_wish_is;
    }

    /**
     * Writes the same field as setDiscuss_wish_is, mapping true to 1 and false to 0; whichever of
     * the two setters runs last wins.
     */
    public void setJoinDisc(boolean joinDisc) {
        this.discuss_wish_is = joinDisc ? 1 : 0;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    public void setLive_type(int live_type) {
        this.live_type = live_type;
    }
}
