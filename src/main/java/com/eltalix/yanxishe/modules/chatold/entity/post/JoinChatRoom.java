/*
 * Holds the chat room id and course id for a join-room post, on top of whatever BasePost carries,
 * each read and written through plain getters and setters.
 */
package com.eltalix.yanxishe.modules.chatold.entity.post;

import com.eltalix.yanxishe.modules.exercise.entity.post.BasePost;

/**
 * 入群
 */
public class JoinChatRoom extends BasePost {
    private String chat_room_id;
    // 课程id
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
