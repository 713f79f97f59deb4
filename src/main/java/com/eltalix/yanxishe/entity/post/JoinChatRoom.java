/*
 * Request body naming a group chat and a course by their string ids, on top of BasePostEntity;
 * both fields are stored as given, with no checks.
 */
package com.eltalix.yanxishe.entity.post;

import com.eltalix.yanxishe.base.BasePostEntity;

public class JoinChatRoom extends BasePostEntity {

    /**
     * chat_room_id	string	是	群聊 id
     */
    private String chat_room_id;
    /**
     * course_id	string	是	课程 id
     */
    private String course_id;

    public String getChat_room_id() {
        return chat_room_id;
    }

    public void setChat_room_id(String chat_room_id) {
        this.chat_room_id = chat_room_id;
    }

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }
}
