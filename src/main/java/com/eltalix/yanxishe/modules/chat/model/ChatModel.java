/*
 * Wraps either a Chat or a UserChatItem so one list of chat rows can hold both kinds. getItemType
 * reports the view type of whichever Chat it finds.
 */
package com.eltalix.yanxishe.modules.chat.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eltalix.yanxishe.modules.chat.entity.Chat;
import com.eltalix.yanxishe.modules.chat.entity.UserChatItem;

import java.io.Serializable;

public class ChatModel implements MultiItemEntity, Serializable{
    private Chat mChat;

    public Chat getChat() {
        return mChat;
    }

    public void setChat(Chat chat) {
        mChat = chat;
    }

    private UserChatItem mUserChatItem;

    @Override
    public int getItemType() {
        // The direct Chat is checked before the item's Chat. When neither gives a Chat, type 0 is
        // returned.
        if (mChat != null){
            return mChat.getType();
        }else if (mUserChatItem != null && mUserChatItem.getChat() != null){
            return mUserChatItem.getChat().getType();
        }
        return 0;
    }

    public UserChatItem getUserChatItem() {
        return mUserChatItem;
    }

    public void setUserChatItem(UserChatItem userChatItem) {
        mUserChatItem = userChatItem;
    }
}
