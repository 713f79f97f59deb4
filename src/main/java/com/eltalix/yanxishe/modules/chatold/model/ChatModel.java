/*
 * Wraps a Chat so a multi-type list adapter can pick each row's layout from the chat's own type.
 */
package com.eltalix.yanxishe.modules.chatold.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eltalix.yanxishe.modules.chatold.entity.Chat;

import java.io.Serializable;

public class ChatModel implements MultiItemEntity, Serializable {

    private Chat mChat;

    public Chat getChat() {
        return mChat;
    }

    public void setChat(Chat chat) {
        mChat = chat;
    }

    @Override
    public int getItemType() {
        // setChat must run first, because an unset chat makes this call throw a
        // NullPointerException.
        return mChat.getType();
    }
}
