/*
 * Lazily created singleton that extends the shared protocol message factory with six TRTC room
 * message types, registered in its private constructor into the inherited messageClassMap.
 * Messages it builds are tagged with the discussion context type, and with the room id as text as
 * their source name.
 */
package com.eltalix.yanxishe.modules.trtc.live.synchronizer.message;

import com.eltalix.yanxishe.modules.tencent.message.BaseProtocolMessageFactory;
import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic;
import com.eltalix.yanxishe.modules.tencent.message.MessageProtocol;
import com.eltalix.yanxishe.modules.tencent.message.MessageRoute;

public class TrtcProtocolMessageFactory extends BaseProtocolMessageFactory {

    private static TrtcProtocolMessageFactory instance;

    private final String tag3 = "P2pliveProtocolMessageFactory";

    private int roomId;

    private TrtcProtocolMessageFactory() {
        messageClassMap.put(MessageProtocol.MESSAGE_TRTCROOM_USER_STATUS_TIPS, UserStatusTipEventMessage.class);

        messageClassMap.put(MessageProtocol.MESSAGE_TRTCROOM_KICKOUT_USER, KickOutUserEventMessage.class);

        messageClassMap.put(MessageProtocol.MESSAGE_TRTCROOM_DISSOLUTION, DissolutionRoomEventMessage.class);

        messageClassMap.put(MessageProtocol.MESSAGE_TRTCROOM_ATMOPHERE, AtmosphereEventMessage.class);

        messageClassMap.put(MessageProtocol.MESSAGE_TRTCROOM_STATE, StatusEventListMessage.class);

        messageClassMap.put(MessageProtocol.MESSAGE_TRTCROOM_PROCESS, ProcessEventListMessage.class);

    }

    /**
     * The instance is created on the first call and reused afterwards, so the room id set on it is
     * shared by every caller.
     */
    public static TrtcProtocolMessageFactory getInstance() {
        if(instance == null) {
            instance = new TrtcProtocolMessageFactory();
        }
        return instance;
    }


    @Override
    protected String getSourceName() {
        // roomId stays 0 until setRoomId is called, so messages built before that carry the source
        // name 0.
        return String.valueOf(roomId);
    }

    @Override
    protected int getSourceType() {
        return EltaLixMessageBasic.CONTEXT_TYPE_DISCUSS;
    }

    public UserStatusTipEventMessage createUserStatusTip(String tips) {
        UserStatusTipEventMessage tipEventMessage = new UserStatusTipEventMessage();
        // Basic info takes the elapsed time from getTimeSinceStart, the discussion context type
        // and the room id string.
        tipEventMessage.initBasicInfo(getTimeSinceStart(), getSourceType(),getSourceName());
        tipEventMessage.setTips(tips);
        // The tip is routed through the Tencent server route rather than left at any default
        // route.
        tipEventMessage.setMessageRoute(MessageRoute.TENCENT_SERVER_ROUTE);
        return tipEventMessage;
    }



    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }


}
