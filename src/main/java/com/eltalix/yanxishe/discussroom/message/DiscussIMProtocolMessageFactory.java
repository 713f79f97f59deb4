/*
 * Discussion-room message factory shared as one instance. It registers which message class each
 * discussion protocol type maps to, and gives the base factory the discuss context type and the
 * current room id as source type and name.
 */
package com.eltalix.yanxishe.discussroom.message;

import com.eltalix.yanxishe.modules.tencent.message.BaseProtocolMessageFactory;
import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic;
import com.eltalix.yanxishe.modules.tencent.message.MessageProtocol;
import com.eltalix.yanxishe.modules.tencent.message.PraiseEventMessage;
import com.eltalix.yanxishe.modules.tencent.message.TeamStatusChangeMessage;
import com.eltalix.yanxishe.modules.tencent.message.TopicChangeMessage;

public class DiscussIMProtocolMessageFactory extends BaseProtocolMessageFactory {
    private final String TAG = "DiscussIMProtocolMessageFactory";
    private static DiscussIMProtocolMessageFactory instance;
    private String roomId = null;
    /**
     * Maps the five discussion protocol types to their message classes in the inherited class map.
     */
    private DiscussIMProtocolMessageFactory() {
        messageClassMap.put(MessageProtocol.MESSAGE_DISCUSS_ROOM_STATUS, DiscussRoomStatusEventMessage.class);
        messageClassMap.put(MessageProtocol.MESSAGE_DISCUSS_ROOM_FINISH, DiscussRoomCloseMessage.class);
        messageClassMap.put(MessageProtocol.MESSAGE_PRAISE, PraiseEventMessage.class);
        messageClassMap.put(MessageProtocol.TOPIC_CHANGE_MSG, TopicChangeMessage.class);
        messageClassMap.put(MessageProtocol.TEAM_STATUS_CHANGE_MSG, TeamStatusChangeMessage.class);
    }

    /**
     * Created on first use; every caller shares this one instance and its room id and check
     * factory.
     */
    public static DiscussIMProtocolMessageFactory getInstance(){
        if (instance == null) {
            instance = new DiscussIMProtocolMessageFactory();
        }
        return instance;
    }
    @Override
    protected int getSourceType() {
        return EltaLixMessageBasic.CONTEXT_TYPE_DISCUSS_V2;
    }

    @Override
    protected String getSourceName() {
        // Stays null until setRoomId is called; the DiscussIMMessageImpl constructor sets it.
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
