package com.eltalix.yanxishe.modules.chat.entity.post;

import java.io.Serializable;

/**
 * A chat-room message sent for review before it reaches the room: the room and the message JSON.
 */
public class ChatCheckPost implements Serializable {
    private String chatroom_id;
    private String content;

    public String getChatroom_id() {
        return chatroom_id;
    }

    public void setChatroom_id(String chatroom_id) {
        this.chatroom_id = chatroom_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
