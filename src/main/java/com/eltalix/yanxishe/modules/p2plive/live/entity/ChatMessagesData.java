/*
 * Response body carrying a list of chat messages; hasMoreData always returns false, so no further
 * page is reported.
 */
package com.eltalix.yanxishe.modules.p2plive.live.entity;

import com.eltalix.connect.bean.BaseNetData;

import java.util.List;

public class ChatMessagesData extends BaseNetData {
    List<ChatMessage> message_list;

    public List<ChatMessage> getMessage_list() {
        return message_list;
    }

    public void setMessage_list(List<ChatMessage> message_list) {
        this.message_list = message_list;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
