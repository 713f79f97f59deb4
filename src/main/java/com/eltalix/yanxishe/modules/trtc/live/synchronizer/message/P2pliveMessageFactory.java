/*
 * Keeps one lazily created factory that maps each live-room protocol key to its message class in
 * the inherited messageClasses table, and builds outgoing tip messages. Every message it stamps
 * takes its source type from getSourceType and its source name from the current discussId. So
 * setDiscussId should be called before createTipsMessage, or the message carries the source name
 * "0".
 */
package com.eltalix.yanxishe.modules.trtc.live.synchronizer.message;

import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic;
import com.eltalix.yanxishe.modules.tencent.message.MessageProtocol;
import com.eltalix.yanxishe.modules.tencent.message.MessageRoute;
import com.eltalix.yanxishe.modules.tencent.message.P2pliveProtocolMessageFactory;

public class P2pliveMessageFactory extends P2pliveProtocolMessageFactory {


    private final String logTag = "P2pliveProtocolMessageFactory";
    private static P2pliveMessageFactory instance;


    /**
     * Source name for the messages this factory stamps; it stays 0 until setDiscussId is called.
     */
    private int discussId;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static P2pliveMessageFactory getInstance() {
        if (null == instance) {
            instance = new P2pliveMessageFactory();
        }
        return instance;
    }

    /**
     * Registers six protocol keys against their message classes in the inherited table; a key left
     * out here has no class in that table.
     */
    private P2pliveMessageFactory() {
        messageClasses.put(MessageProtocol.MESSAGE_TRTCROOM_USER_STATUS_TIPS, UserStatusTipEventMessage.class);
        messageClasses.put(MessageProtocol.MESSAGE_TRTCROOM_KICKOUT_USER, KickOutUserEventMessage.class);
        messageClasses.put(MessageProtocol.MESSAGE_TRTCROOM_DISSOLUTION, DissolutionRoomEventMessage.class);

        messageClasses.put(MessageProtocol.MESSAGE_TRTCROOM_ATMOPHERE, AtmosphereEventMessage.class);
        messageClasses.put(MessageProtocol.MESSAGE_TRTCROOM_STATE, StatusEventListMessage.class);
        messageClasses.put(MessageProtocol.MESSAGE_TRTCROOM_PROCESS, ProcessEventListMessage.class);


    }

    @Override
    protected String getSourceName() {
        // The int id becomes the string source name; for example, discussId 1024 gives "1024".
        return String.valueOf(discussId);
    }

    @Override
    protected int getSourceType() {
        return EltaLixMessageBasic.CONTEXT_TYPE_DISCUSS;
    }

    /**
     * Builds a tip message stamped with the elapsed time, discussion source type and current
     * discussId, and routes it through the Tencent server route.
     */
    public UserStatusTipEventMessage createTipsMessage(String tips) {
        UserStatusTipEventMessage message = new UserStatusTipEventMessage();
        message.initBasicInfo(getElapsedTime(), getSourceType(), getSourceName());
        message.setTips(tips);
        message.setMessageRoute(MessageRoute.TENCENT_SERVER_ROUTE);
        return message;
    }

    public void setDiscussId(int discussId) {
        this.discussId = discussId;
    }
}
