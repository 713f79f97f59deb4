/*
 * Models the response for joining a chat room. It holds the message list, the question switch, the
 * server timestamp and a ChatCheckInfo with review settings, all as plain fields on top of
 * BaseNetData.
 */
package com.eltalix.yanxishe.modules.chatold.entity.net;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.chatold.entity.Chat;
import com.eltalix.yanxishe.modules.chatold.entity.ChatCheckInfo;

import java.util.List;

public class JoinChatRoomInfo extends BaseNetData {


    /**
     * Held by reference, and null if never set. Each element is a Chat, whose own fields decide
     * how a message is read.
     */
    private List<Chat> message_list;// 聊天数据
    private int ask_question_switch;// 提问开关
    /**
     * A long that stays 0 when unset. This class gives it no unit.
     */
    private long server_time;// 当前的时间戳
    /**
     * May be null, so callers reading need_review or the word lists through it must check for null
     * first.
     */
    private ChatCheckInfo message_review_info;// 审核信息

    public long getServer_time() {
        return server_time;
    }

    public void setServer_time(long server_time) {
        this.server_time = server_time;
    }

    public ChatCheckInfo getMessage_review_info() {
        return message_review_info;
    }

    public void setMessage_review_info(ChatCheckInfo message_review_info) {
        this.message_review_info = message_review_info;
    }

    public int getAsk_question_switch() {
        return ask_question_switch;
    }

    public void setAsk_question_switch(int ask_question_switch) {
        this.ask_question_switch = ask_question_switch;
    }

    public List<Chat> getMessage_list() {
        return message_list;
    }

    public void setMessage_list(List<Chat> message_list) {
        this.message_list = message_list;
    }

    /**
     * Always false, so this response never reports that more data follows.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }
}
