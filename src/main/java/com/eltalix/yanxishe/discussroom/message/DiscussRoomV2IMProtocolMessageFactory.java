/*
 * Maps discussion-room message protocols to the Gson types used to parse them, and keeps a single
 * shared instance. Each type wraps one payload class in SuperEltaLixMessageBasic. Protocols
 * missing from the map fall back to the base factory. The group id supplied by
 * DiscussRoomV2IMMessageImpl is used as the source name.
 */
package com.eltalix.yanxishe.discussroom.message;

import com.google.gson.reflect.TypeToken;
import com.eltalix.yanxishe.modules.tencent.message.BaseProtocolMessageFactory;
import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic;
import com.eltalix.yanxishe.modules.tencent.message.MessageProtocol;
import com.eltalix.yanxishe.modules.tencent.message.SuperEltaLixMessageBasic;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class DiscussRoomV2IMProtocolMessageFactory extends BaseProtocolMessageFactory {
    private final String logTag = "DiscussIMProtocolMessageFactory";

    private static DiscussRoomV2IMProtocolMessageFactory instance;

    private String groupId;
    //key=MessageProtocol,value = Type
    protected Map<MessageProtocol, Type> messageTypes;

    private DiscussRoomV2IMProtocolMessageFactory() {
        messageTypes = new HashMap<>();

        // The empty anonymous TypeToken subclass keeps the full generic type, which erasure would
        // otherwise lose at runtime.
        messageTypes.put(MessageProtocol.MESSAGE_DISCUSS_ROOM_FINISH, new TypeToken<SuperEltaLixMessageBasic<DiscussRoomV2CloseMessage>>() {
        }.getType());

        messageTypes.put(MessageProtocol.MESSAGE_DISCUSS_ROOM_STATUS, new TypeToken<SuperEltaLixMessageBasic<DiscussRoomV2StatusEventMessage>>() {
        }.getType());

        messageTypes.put(MessageProtocol.MESSAGE_DISCUSS_ROOM_V2_STEP_NEXT_MSG, new TypeToken<SuperEltaLixMessageBasic<DiscussRoomV2StepNextMessage>>() {
        }.getType());

        messageTypes.put(MessageProtocol.MESSAGE_DISCUSS_ROOM_V2_TIP_CLOSE, new TypeToken<SuperEltaLixMessageBasic<DiscussRoomV2TipCloseMessage>>() {
        }.getType());
    }


    /**
     * Created on the first call. Every later call returns that same object and its map.
     */
    public static DiscussRoomV2IMProtocolMessageFactory getInstance() {
        if (instance == null) {
            instance = new DiscussRoomV2IMProtocolMessageFactory();
        }
        return instance;
    }


    @Override
    protected String getSourceName() {
        // Null until setGroupId is called.
        return groupId;
    }

    @Override
    protected int getSourceType() {
        return EltaLixMessageBasic.CONTEXT_TYPE_DISCUSS;
    }


    @Override
    protected Type getCustomType(MessageProtocol protocol) {
        Type type = messageTypes.get(protocol);
        if (type != null) {
            return type;
        } else {
            return super.getCustomType(protocol);
        }
    }


    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
