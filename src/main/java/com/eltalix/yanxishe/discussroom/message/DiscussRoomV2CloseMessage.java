/*
 * Serializable message carrying a single countdown value, stored as a long, for closing a
 * discussion room.
 */
package com.eltalix.yanxishe.discussroom.message;

import java.io.Serializable;

public class DiscussRoomV2CloseMessage implements Serializable {
    private long countdown;

    public long getCountdown() {
        return countdown;
    }

    public void setCountdown(long countdown) {
        this.countdown = countdown;
    }
}
