package com.eltalix.yanxishe.modules.p2plive.live.entity;

import java.io.Serializable;

/**
 * A recent audience member of a self-streamed live, shown by head image; user_input marks one who has commented.
 */
public class Audience implements Serializable {

    private String user_id;

    private String head_image;

    private boolean user_input;

    public String getUserId() {
        return user_id;
    }

    public String getHead_image() {
        return head_image;
    }

    public boolean isUserInput() {
        return user_input;
    }
}
