package com.eltalix.yanxishe.modules.trtc.live.entity;

/**
 * PK 投票环节的标题: the text shown over the vote and its countdown in seconds.
 */
public class VoteTitle {

    String content;

    int duration;

    public String getContent() {
        return content;
    }

    public int getDuration() {
        return duration;
    }
}
