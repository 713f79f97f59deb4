/*
 * Abstract serializable base for every chat and live-room message, holding the sender, context and
 * routing fields they share. Each subclass names its protocol through getMsgProtocolType, and the
 * no-argument constructor turns that into the numeric type; the other constructor takes the
 * protocol directly. Before a message is sent, initBasicInfo fills the sender identity from the
 * account singleton, adds device and app details, a fresh sdk_msg_id and the context ids, and for
 * a live context also parses rel_id into sslive_id. Subclasses add their own payload fields with
 * plain getters and setters.
 */
package com.eltalix.yanxishe.modules.tencent.message;

import com.eltalix.yanxishe.entity.SceneType;

import app.http.HttpRequestUtils;

import java.io.Serializable;
import java.util.Objects;
import java.util.UUID;

import app.common.AppInfo;
import app.common.AppContextHolder;
import account.AccountManager;

public abstract class EltaLixMessageBasic implements Serializable {

    /**
     * These mirror the SceneType scene codes so that rel_type can be compared against them, as
     * initBasicInfo does for the live case.
     */
    public static final int CONTEXT_TYPE_SSLIVE = SceneType.Scene_SSLIVE;//直播类型
    public static final int CONTEXT_TYPE_COURSE = SceneType.SCENE_COURSE;//课程类型
    public static final int CONTEXT_TYPE_DISCUSS = SceneType.Scene_DISCUSS;//教研室-广播（v1）聊天室
    public static final int CONTEXT_TYPE_DISCUSS_V2 = SceneType.Scene_DISCUSS_V2;//教研室-作业 (v2)聊天室
    /**
     * Public, unlike the other fields; this class never sets it, and toString leaves it out.
     */
    public String msg_id;
    protected int ignore_rel;
    /**
     * Numeric protocol code, taken from MessageProtocol.protocol in both constructors; setType can
     * later overwrite it with any int without updating msgType.
     */
    protected int type;
    /**
     * Neither constructor sets this; it stays null until setMsgType is called, so code should use
     * type when it needs the protocol.
     */
    protected MessageProtocol msgType;
    protected String user_id;
    protected String sender_id;
    protected String user_name;
    protected String user_avatar;
    protected String client_mode;
    protected long time_stamp;
    protected long time_stamp_ms;
    protected int message_version;
    protected int msgPriority = 2; //默认是2
    protected String app_version;
    protected MessageRoute messageRoute;
    protected long sslive_id;
    protected int rel_type; // 上下文区分码
    protected String rel_id;//业务ID
    protected int user_role_code; //用户角色
    protected int user_level; //用户当前等级
    /**
     * initBasicInfo sets this to a new random UUID string on every call, so each call gives the
     * message a different client id.
     */
    protected String sdk_msg_id;

    /**
     * Takes the protocol explicitly, so getMsgProtocolType is not consulted here and may return a
     * different value.
     */
    public EltaLixMessageBasic(MessageProtocol protocol) {
        this.type = protocol.protocol;
    }

    /**
     * getMsgProtocolType runs while the subclass is still being constructed, before its field
     * initializers, so implementations must return a constant and not read instance fields; a null
     * result throws NullPointerException here.
     */
    public EltaLixMessageBasic() {
        MessageProtocol msgProtocolType = getMsgProtocolType();
        Objects.requireNonNull(msgProtocolType, "【EltaLixMessageBasic】消息类型不能为空");
        this.type = msgProtocolType.protocol;
    }

    /**
     * 检测消息是否合法
     */
    public boolean isMessageLegal() {
        // The base accepts every message; subclasses can override this to add their own checks.
        return true;
    }

    public abstract MessageProtocol getMsgProtocolType();

    public String getApp_version() {
        return app_version;
    }

    public String getClient_mode() {
        return client_mode;
    }

    public int getIgnore_rel() {
        return ignore_rel;
    }

    public MessageRoute getMessageRoute() {
        return messageRoute;
    }

    public int getMessage_version() {
        return message_version;
    }

    public int getMsgPriority() {
        return msgPriority;
    }

    public String getRel_id() {
        return rel_id;
    }

    public int getRel_type() {
        return rel_type;
    }

    public String getSdk_msg_id() {
        return sdk_msg_id;
    }

    public String getSender_id() {
        return sender_id;
    }

    public long getSsLiveId() {
        return sslive_id;
    }

    public long getTime_stamp() {
        return time_stamp;
    }

    public long getTime_stamp_ms() {
        return time_stamp_ms;
    }

    public int getType() {
        return type;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public String getUser_id() {
        return user_id;
    }

    public int getUser_level() {
        return user_level;
    }

    public String getUser_name() {
        return user_name;
    }

    public int getUser_role_code() {
        return user_role_code;
    }

    /**
     * Call this on the sending side after construction; it overwrites the identity, device,
     * version and context fields each time it runs.
     */
    public void initBasicInfo(long ssLiveId, int rel_type, String rel_id) {
        //发消息时
        this.rel_type = rel_type;
        // rel_id is already a String, so this picks String.valueOf(Object): a null argument is
        // stored as the text "null", not as null.
        this.rel_id = String.valueOf(rel_id);
        // user_id and sender_id both come from the same account lookup, so a freshly prepared
        // message has the two equal.
        this.user_id = AccountManager.getInstance().getUid2();
        this.sender_id = AccountManager.getInstance().getUid2();
        this.user_name = AccountManager.getInstance().getDisplayName();
        this.user_avatar = AccountManager.getInstance().getHeadImg();
        this.time_stamp = ssLiveId;
        // The model and OS are joined with an underscore, so a model "X1" and OS "android" give
        // "X1_android".
        this.client_mode = HttpRequestUtils.getDeviceModel() + "_" + HttpRequestUtils.getClientOs();

        // The app version is read through the context held by AppContextHolder, so that holder
        // must already have a context when a message is built.
        this.app_version = AppInfo.getVersionName(AppContextHolder.getInstance().getContext());
        this.message_version = 0;
        this.sdk_msg_id = UUID.randomUUID().toString();

        // rel_type 现在仍然要保持旧字段含义
        if (CONTEXT_TYPE_SSLIVE == rel_type) {
            // Only a live context fills sslive_id: rel_type CONTEXT_TYPE_SSLIVE with rel_id
            // "12345" sets it to 12345; a non-numeric rel_id such as "abc" prints the stack trace
            // and leaves sslive_id at its previous value, 0 for a new object.
            try {
                this.sslive_id = Long.parseLong(rel_id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setClient_mode(String client_mode) {
        this.client_mode = client_mode;
    }

    public void setIgnore_rel(int ignore_rel) {
        this.ignore_rel = ignore_rel;
    }

    public void setMessageRoute(MessageRoute messageRoute) {
        this.messageRoute = messageRoute;
    }

    public void setMessage_version(int message_version) {
        this.message_version = message_version;
    }

    public void setMsgPriority(int msgPriority) {
        this.msgPriority = msgPriority;
    }

    public void setMsgType(MessageProtocol msgType) {
        this.msgType = msgType;
    }

    public void setRel_id(String rel_id) {
        this.rel_id = rel_id;
    }

    public void setRel_type(int rel_type) {
        this.rel_type = rel_type;
    }

    public void setSender_id(String sender_id) {
        this.sender_id = sender_id;
    }

    public void setSsLiveId(long sslive_id) {
        this.sslive_id = sslive_id;
    }

    public void setTime_stamp(long time_stamp) {
        this.time_stamp = time_stamp;
    }

    public void setTime_stamp_ms(long time_stamp_ms) {
        this.time_stamp_ms = time_stamp_ms;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_level(int user_level) {
        this.user_level = user_level;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setUser_role_code(int user_role_code) {
        this.user_role_code = user_role_code;
    }

    @Override
    public String toString() {
        // The text leaves out msg_id, sdk_msg_id, time_stamp_ms, msgPriority, user_level and
        // user_role_code.
        return "EltaLixMessageBasic{" +
                "ignore_rel=" + ignore_rel +
                ", type=" + type +
                ", msgType=" + msgType +
                ", user_id='" + user_id + '\'' +
                ", sender_id='" + sender_id + '\'' +
                ", user_name='" + user_name + '\'' +
                ", user_avatar='" + user_avatar + '\'' +
                ", client_mode='" + client_mode + '\'' +
                ", time_stamp=" + time_stamp +
                ", message_version=" + message_version +
                ", app_version='" + app_version + '\'' +
                ", messageRoute=" + messageRoute +
                ", sslive_id=" + sslive_id +
                ", rel_type=" + rel_type +
                ", rel_id='" + rel_id + '\'' +
                '}';
    }
}
