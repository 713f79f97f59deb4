/*
 * Registers the live-room and one-to-one mic-link message types in the inherited messageClasses
 * table, keyed by protocol constant, and builds the outgoing mic-link messages. One shared
 * instance holds the current room id. Each send method creates a MessageC2CLinkmic for one
 * protocol code and stamps it with elapsed time, source type and source name (the room id as
 * text). It then sets the group id and a content line that starts with the sender name, and
 * returns the result of attachRoute. Call setRoomId before any send method, or the source name is
 * "0".
 */
package app.live.message;

import android.text.TextUtils;

import account.AccountManager;

import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.modules.p2plive.live.entity.Label;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.netmode.MessageC2CLinkmic;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.netmode.MessageControKickoutUserFromDiscRoom;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.netmode.MessageControlAtmosphere;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.netmode.MessageControlAtmosphereUEntry;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.netmode.MessageControlAtmosphereULike;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.netmode.MessageControlDisRoomPushIn;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.netmode.MessageControlMedia;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.netmode.MessageDLRoomCloseMessage;
import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic;
import com.eltalix.yanxishe.modules.tencent.message.MessageControlAtmosphereUGift;
import com.eltalix.yanxishe.modules.tencent.message.MessageProtocol;
import com.eltalix.yanxishe.modules.tencent.message.P2pliveProtocolMessageFactory;
import com.eltalix.yanxishe.modules.tencent.message.PraiseEventMessage;
import com.eltalix.yanxishe.modules.tencent.message.TeamStatusChangeMessage;
import com.eltalix.yanxishe.modules.tencent.message.TopicChangeMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播自定义消息工厂，用于解析消息。
 */

public class P2pLiveMessageFactory extends P2pliveProtocolMessageFactory {

    private final String tag = "P2pliveProtocolMessageFactory";
    /**
     * Created on the first getInstance call and reused after that, so roomId is shared by every
     * caller of this factory.
     */
    private static P2pLiveMessageFactory instance;

    public static P2pLiveMessageFactory getInstance() {
        if (instance == null) {
            instance = new P2pLiveMessageFactory();
        }
        return instance;
    }

    /**
     * Stays 0 until setRoomId is called, so getSourceName returns "0" before then.
     */
    private long roomId;

    @Override
    protected String getSourceName() {
        // The room id becomes the message's source name as decimal text, for example 1024 becomes
        // "1024".
        return String.valueOf(roomId);
    }

    @Override
    protected int getSourceType() {
        // Every message built here is tagged with the live context type, whatever the protocol
        // code.
        return EltaLixMessageBasic.CONTEXT_TYPE_SSLIVE;
    }

    private P2pLiveMessageFactory() {
        super();
        // These entries go into the table after super() has run, one class per protocol constant.
        messageClasses.put(MessageProtocol.MESSAGE_DISCUSS_ROOM_KICKOUT, MessageControKickoutUserFromDiscRoom.class);
        messageClasses.put(MessageProtocol.MESSAGE_DISCUSS_ROOM_FINISH, MessageDLRoomCloseMessage.class);
        messageClasses.put(MessageProtocol.MESSAGE_DISCUSS_ROOM_PULL_IN, MessageControlDisRoomPushIn.class);
        messageClasses.put(MessageProtocol.MESSAGE_CONTROL_MEDIA, MessageControlMedia.class);
        messageClasses.put(MessageProtocol.MESSAGE_CONTROL_ATMOSPHERE, MessageControlAtmosphere.class);
        messageClasses.put(MessageProtocol.MESSAGE_CONTROL_ATMOSPHERE_ENTRY, MessageControlAtmosphereUEntry.class);
        messageClasses.put(MessageProtocol.MESSAGE_CONTROL_ATMOSPHERE_LIKE, MessageControlAtmosphereULike.class);
        messageClasses.put(MessageProtocol.MESSAGE_CONTROL_ATMOSPHERE_GIFT, MessageControlAtmosphereUGift.class);

        // All four mic-link codes map to the same class; the code passed to its constructor is
        // what tells request, accept, cancel and close apart, as the send methods below show.
        messageClasses.put(MessageProtocol.MESSAGE_C2C_LINKMIC_REQUEST, MessageC2CLinkmic.class);
        messageClasses.put(MessageProtocol.MESSAGE_C2C_LINKMIC_REQUEST_ACCEPTED, MessageC2CLinkmic.class);
        messageClasses.put(MessageProtocol.MESSAGE_C2C_LINKMIC_REQUEST_CANCLE, MessageC2CLinkmic.class);
        messageClasses.put(MessageProtocol.MESSAGE_C2C_LINKMIC_CLOSE, MessageC2CLinkmic.class);

        messageClasses.put(MessageProtocol.MESSAGE_PRAISE, PraiseEventMessage.class);
        // 话题切换
        messageClasses.put(MessageProtocol.TOPIC_CHANGE_MSG, TopicChangeMessage.class);
        // 团队状态变化
        messageClasses.put(MessageProtocol.TEAM_STATUS_CHANGE_MSG, TeamStatusChangeMessage.class);
    }


    /**
     * 同意连麦
     */
    public MessageC2CLinkmic sendLinkmicAccepted(String groupId) {
        // The user name is read only after initBasicInfo has run, so the content text uses
        // whatever name that call left on the message.
        MessageC2CLinkmic messageC2CLinkmic = new MessageC2CLinkmic(MessageProtocol.MESSAGE_C2C_LINKMIC_REQUEST_ACCEPTED);
        messageC2CLinkmic.initBasicInfo(getElapsedTime(), getSourceType(), getSourceName());
        messageC2CLinkmic.setGroup_id(groupId);
        messageC2CLinkmic.setContent(messageC2CLinkmic.getUser_name() + " 同意与你连麦");
        return attachRoute(messageC2CLinkmic);
    }

    /**
     * 取消连麦请求
     */
    public MessageC2CLinkmic sendLinkmicRequestCancelled(String groupId) {
        // Same build order as the accept message; only the protocol code and the content text
        // differ.
        MessageC2CLinkmic messageC2CLinkmic = new MessageC2CLinkmic(MessageProtocol.MESSAGE_C2C_LINKMIC_REQUEST_CANCLE);
        messageC2CLinkmic.initBasicInfo(getElapsedTime(), getSourceType(), getSourceName());
        messageC2CLinkmic.setGroup_id(groupId);
        messageC2CLinkmic.setContent(messageC2CLinkmic.getUser_name() + " 取消了与你连麦的请求");
        return attachRoute(messageC2CLinkmic);
    }

    /**
     * 结束连麦请求
     */
    public MessageC2CLinkmic sendLinkmicClosed(String groupId) {
        // Same build order as the accept message, with the close code.
        MessageC2CLinkmic messageC2CLinkmic = new MessageC2CLinkmic(MessageProtocol.MESSAGE_C2C_LINKMIC_CLOSE);
        messageC2CLinkmic.initBasicInfo(getElapsedTime(), getSourceType(), getSourceName());
        messageC2CLinkmic.setGroup_id(groupId);
        messageC2CLinkmic.setContent(messageC2CLinkmic.getUser_name() + " 结束了与你连麦的请求");
        return attachRoute(messageC2CLinkmic);
    }


    /**
     * 连麦请求
     */
    public MessageC2CLinkmic sendLinkmicRequest(String anchorId, String groupId, boolean forceLink) {
        // Unlike the other send methods, this one also sets the anchor id and the force-link flag,
        // and it may attach the sender's title label.
        MessageC2CLinkmic messageC2CLinkmic = new MessageC2CLinkmic(MessageProtocol.MESSAGE_C2C_LINKMIC_REQUEST);
        messageC2CLinkmic.initBasicInfo(getElapsedTime(), getSourceType(), getSourceName());
        messageC2CLinkmic.setForceLink(forceLink);
        messageC2CLinkmic.setAnchor_id(anchorId);

        // A label is attached only when a user is logged in and that user's title URL is
        // non-empty; otherwise the title list is left unset.
        User user = AccountManager.getInstance().getUser();
        if (user != null) {
            if (!TextUtils.isEmpty(user.getUserTitleUrl())) {
                List<Label> list = new ArrayList<>();
                Label label = new Label();
                label.setUser_title_url(user.getUserTitleUrl());
                label.setScale(user.getScale());
                float hegithScale = user.getHegithScale();
                // A height scale of zero or less falls back to 1, for example 0 becomes 1 while
                // 1.5 stays 1.5.
                label.setHeight_scale(hegithScale <= 0 ? 1 : hegithScale);
                list.add(label);
                messageC2CLinkmic.setUser_title_list(list);
            }
        }

        messageC2CLinkmic.setGroup_id(groupId);
        messageC2CLinkmic.setContent(messageC2CLinkmic.getUser_name() + " 请求与你连麦");
        return attachRoute(messageC2CLinkmic);
    }

    /**
     * Must be set before the send methods, because each of them reads roomId through
     * getSourceName.
     */
    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

}
