/*
 * A single shared factory that maps live-room IM protocol codes to message classes in the
 * inherited messageClassMap, and builds outgoing link-mic messages. The instance is created on the
 * first getInstance call. Each create method builds a MessageC2CLinkmic with its protocol code. It
 * stamps the elapsed time, the source type and the source name, which is contextId as text, then
 * sets the group id and the readable content. It returns the result of routeMessage. setContextId
 * should be called before building messages; until then the source name is "0".
 */
package com.eltalix.yanxishe.modules.p2plive.live.entity.message;

import android.text.TextUtils;

import com.eltalix.yanxishe.entity.User;
import account.AccountManager;
import com.eltalix.yanxishe.modules.p2plive.live.entity.Label;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.netmode.MessageC2CLinkmic;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.netmode.MessageControKickoutUserFromDiscRoom;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.netmode.MessageControlAtmosphere;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.netmode.MessageControlAtmosphereUEntry;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.netmode.MessageControlAtmosphereULike;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.netmode.MessageControlDisRoomPushIn;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.netmode.MessageControlMedia;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.netmode.MessageDLRoomCloseMessage;
import com.eltalix.yanxishe.modules.tencent.message.BaseProtocolMessageFactory;
import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic;
import com.eltalix.yanxishe.modules.tencent.message.MessageControlAtmosphereUGift;
import com.eltalix.yanxishe.modules.tencent.message.MessageProtocol;
import com.eltalix.yanxishe.modules.tencent.message.PraiseEventMessage;
import com.eltalix.yanxishe.modules.tencent.message.TeamStatusChangeMessage;
import com.eltalix.yanxishe.modules.tencent.message.TopicChangeMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 直播im协议消息工厂
 * 负责注册实际的业务消息类到父类
 */
public class P2pliveProtocolMessageFactory extends BaseProtocolMessageFactory {
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static P2pliveProtocolMessageFactory instance;



    /**
     * Holds 0 until setContextId is called, so getSourceName returns "0" in that state.
     */
    private long contextId;
    private final String tag2 = "P2pliveProtocolMessageFactory";

    /**
     * Every caller shares one instance, so one context id applies to all messages built through
     * it.
     */
    public static P2pliveProtocolMessageFactory getInstance() {
        if (P2pliveProtocolMessageFactory.instance == null) {
            P2pliveProtocolMessageFactory.instance = new P2pliveProtocolMessageFactory();
        }
        return instance;
    }

    /**
     * The constructor is private, so instances only come from getInstance. Four link-mic codes
     * share MessageC2CLinkmic; each message tells them apart by the code passed to its
     * constructor.
     */
    private P2pliveProtocolMessageFactory() {
        //正常消息
        messageClassMap.put(MessageProtocol.MESSAGE_DISCUSS_ROOM_KICKOUT, MessageControKickoutUserFromDiscRoom.class);
        messageClassMap.put(MessageProtocol.MESSAGE_DISCUSS_ROOM_FINISH, MessageDLRoomCloseMessage.class);
        messageClassMap.put(MessageProtocol.MESSAGE_DISCUSS_ROOM_PULL_IN, MessageControlDisRoomPushIn.class);
        messageClassMap.put(MessageProtocol.MESSAGE_CONTROL_MEDIA, MessageControlMedia.class);
        messageClassMap.put(MessageProtocol.MESSAGE_CONTROL_ATMOSPHERE, MessageControlAtmosphere.class);
        messageClassMap.put(MessageProtocol.MESSAGE_CONTROL_ATMOSPHERE_ENTRY, MessageControlAtmosphereUEntry.class);
        messageClassMap.put(MessageProtocol.MESSAGE_CONTROL_ATMOSPHERE_LIKE, MessageControlAtmosphereULike.class);
        messageClassMap.put(MessageProtocol.MESSAGE_CONTROL_ATMOSPHERE_GIFT, MessageControlAtmosphereUGift.class);
        messageClassMap.put(MessageProtocol.MESSAGE_C2C_LINKMIC_REQUEST, MessageC2CLinkmic.class);
        messageClassMap.put(MessageProtocol.MESSAGE_C2C_LINKMIC_REQUEST_ACCEPTED, MessageC2CLinkmic.class);
        messageClassMap.put(MessageProtocol.MESSAGE_C2C_LINKMIC_REQUEST_CANCLE, MessageC2CLinkmic.class);
        messageClassMap.put(MessageProtocol.MESSAGE_C2C_LINKMIC_CLOSE, MessageC2CLinkmic.class);

        //业务消息
        messageClassMap.put(MessageProtocol.MESSAGE_PRAISE, PraiseEventMessage.class);
        messageClassMap.put(MessageProtocol.TOPIC_CHANGE_MSG, TopicChangeMessage.class);
        messageClassMap.put(MessageProtocol.TEAM_STATUS_CHANGE_MSG, TeamStatusChangeMessage.class);
    }

    @Override
    protected String getSourceName() {
        // Turns the numeric context id into the source name stamped on each outgoing message.
        return String.valueOf(contextId);
    }

    @Override
    protected int getSourceType() {
        // Every message from this factory carries the CONTEXT_TYPE_SSLIVE source type.
        return EltaLixMessageBasic.CONTEXT_TYPE_SSLIVE;
    }


    public MessageC2CLinkmic createLinkmicAcceptMessage(String groupId) {
        // Basic info is set before the content is built, because the content text begins with
        // getUser_name as read at this point.
        MessageC2CLinkmic linkmicMessage = new MessageC2CLinkmic(MessageProtocol.MESSAGE_C2C_LINKMIC_REQUEST_ACCEPTED);
        linkmicMessage.initBasicInfo(getTimeSinceStart(), getSourceType(), getSourceName());
        linkmicMessage.setGroup_id(groupId);
        linkmicMessage.setContent(linkmicMessage.getUser_name() + " 同意与你连麦");
        // The caller receives whatever routeMessage returns, not necessarily the object built
        // here.
        return routeMessage(linkmicMessage);
    }

    public MessageC2CLinkmic createLinkmicCancelMessage(String groupId) {
        MessageC2CLinkmic linkmicMessage = new MessageC2CLinkmic(MessageProtocol.MESSAGE_C2C_LINKMIC_REQUEST_CANCLE);
        linkmicMessage.initBasicInfo(getTimeSinceStart(), getSourceType(), getSourceName());
        linkmicMessage.setGroup_id(groupId);
        linkmicMessage.setContent(linkmicMessage.getUser_name() + " 取消了与你连麦的请求");
        return routeMessage(linkmicMessage);
    }

    public MessageC2CLinkmic createLinkmicCloseMessage(String groupId) {
        MessageC2CLinkmic linkmicMessage = new MessageC2CLinkmic(MessageProtocol.MESSAGE_C2C_LINKMIC_CLOSE);
        linkmicMessage.initBasicInfo(getTimeSinceStart(), getSourceType(), getSourceName());
        linkmicMessage.setGroup_id(groupId);
        linkmicMessage.setContent(linkmicMessage.getUser_name() + " 结束了与你连麦的请求");
        return routeMessage(linkmicMessage);
    }

    /**
     * Besides the group id, a request carries the anchor id and whether the link-up is forced.
     */
    public MessageC2CLinkmic createLinkmicRequestMessage(String anchor_id, String groupId,
                                                         boolean forceRequest) {
        MessageC2CLinkmic linkmicMessage = new MessageC2CLinkmic(MessageProtocol.MESSAGE_C2C_LINKMIC_REQUEST);
        linkmicMessage.initBasicInfo(getTimeSinceStart(), getSourceType(), getSourceName());

        //是否强制请求连麦
        linkmicMessage.setForceLink(forceRequest);
        linkmicMessage.setAnchor_id(anchor_id);

        // A title label is attached only when there is a logged-in user with a non-empty title
        // URL. Otherwise user_title_list is left unset.
        User user = AccountManager.getInstance().getUser();
        //当用户有身份的时候显示
        if(user != null && !TextUtils.isEmpty(user.getUserTitleUrl())){
            List<Label> user_title_list = new ArrayList<>();
            Label label = new Label();
            label.setUser_title_url(user.getUserTitleUrl());
            label.setScale(user.getScale());
            float heightScale = user.getHegithScale();
            // A non-positive height scale becomes 1. For example, 0 becomes 1, while 1.5 is kept.
            label.setHeight_scale(heightScale <= 0  ? 1 : heightScale);
            user_title_list.add(label);
            linkmicMessage.setUser_title_list(user_title_list);
        }

        linkmicMessage.setGroup_id(groupId);
        linkmicMessage.setContent(linkmicMessage.getUser_name() + " 请求与你连麦");
        return routeMessage(linkmicMessage);
    }

    /**
     * 设置对应的现场id
     */
    public void setContextId(long contextId) {
        // Sets the value that getSourceName stamps on every message built after this call.
        this.contextId = contextId;
    }
}
