/*
 * Network data holder for a class chat-room reply: whether a classroom exists, the chat room id
 * and an arrangement state, with plain accessors.
 */
package com.eltalix.yanxishe.modules.chat.entity;

import com.eltalix.connect.bean.BaseNetData;

public class ClassChatRoomBean extends BaseNetData {

    /**
     * has_classroom : 1
     * chatroom_id : 1BdYLVkO8Z
     * is_arranged : 0
     * 0表示班级刚创建,1表示自动分班或者审核通过的班级,2表示手动分班
     */
    private int has_classroom;
    private String chatroom_id;
    private int is_arranged;

    public int getHas_classroom() {
        return has_classroom;
    }

    public void setHas_classroom(int has_classroom) {
        this.has_classroom = has_classroom;
    }

    public String getChatroom_id() {
        return chatroom_id;
    }

    public void setChatroom_id(String chatroom_id) {
        this.chatroom_id = chatroom_id;
    }

    public int getIs_arranged() {
        return is_arranged;
    }

    public void setIs_arranged(int is_arranged) {
        this.is_arranged = is_arranged;
    }

    @Override
    public String toString() {
        // The id is wrapped in quotes, so an empty id is still visible in the output.
        return "ClassChatRoomBean{" +
                "has_classroom=" + has_classroom +
                ", chatroom_id='" + chatroom_id + '\'' +
                ", is_arranged=" + is_arranged +
                '}';
    }

    /**
     * Returns false in every case; this reply carries a single record with no further data.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }

}
