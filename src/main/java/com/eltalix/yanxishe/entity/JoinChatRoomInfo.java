/*
 * Plain holder for the values of one chat-room join: a long timestamp, a list of Chat messages,
 * two slide-related strings, a ChatCheckInfo object and an int count. It has no logic, so unset
 * numbers read as zero and unset references read as null.
 */
package com.eltalix.yanxishe.entity;

import com.eltalix.yanxishe.modules.chat.entity.ChatCheckInfo;

import java.util.List;

public class JoinChatRoomInfo {
    private long server_time;
    private List<Chat> message_list;
    /**
     * This is text rather than a boolean, so callers must compare its value as a string.
     */
    private String use_room_ppt;
    private String ppt_url;
    private ChatCheckInfo message_review_info;
    /**
     * This is a plain int, so 0 means either a count of zero or a value that was never set.
     */
    private int join_total_number;

    public long getServer_time() {
        return server_time;
    }

    public void setServer_time(long server_time) {
        this.server_time = server_time;
    }

    /**
     * Returns the stored list reference itself, which is null until it is set, so a change made
     * through it shows in this object.
     */
    public List<Chat> getMessage_list() {
        return message_list;
    }

    public void setMessage_list(List<Chat> message_list) {
        this.message_list = message_list;
    }

    public String getUse_room_ppt() {
        return use_room_ppt;
    }

    public void setUse_room_ppt(String use_room_ppt) {
        this.use_room_ppt = use_room_ppt;
    }

    public String getPpt_url() {
        return ppt_url;
    }

    public void setPpt_url(String ppt_url) {
        this.ppt_url = ppt_url;
    }

    public ChatCheckInfo getMessage_review_info() {
        return message_review_info;
    }

    public void setMessage_review_info(ChatCheckInfo message_review_info) {
        this.message_review_info = message_review_info;
    }

    public int getJoin_total_number() {
        return join_total_number;
    }

    public void setJoin_total_number(int join_total_number) {
        this.join_total_number = join_total_number;
    }

}
