/*
 * BasePost subclass carrying a chat room id and a course id, both strings that are stored and
 * returned without checks.
 */
package com.eltalix.yanxishe.modules.chat.entity.post;

import com.eltalix.yanxishe.base.BasePost;

public class JoinChatRoom extends BasePost {
    private String chat_room_id;
    private String course_id;

    public String getChat_room_id() {
        return chat_room_id;
    }

    public String getCourse_id() {
        return course_id;
    }

    public void setChat_room_id(String chat_room_id) {
        this.chat_room_id = chat_room_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }
}
