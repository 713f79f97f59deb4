/*
 * Turns incoming JSON strings into typed message objects and builds the current user's outgoing
 * text and image messages. Parsing reads the numeric type field and maps it to a MessageProtocol.
 * Gson then deserializes into the class registered in messageClasses or, if there is none, into a
 * Type from messageTypes, which subclasses may fill. Outgoing messages get a timestamp from
 * getElapsedTime, the subclass's source type and name, an optional title label, and finally a
 * route from attachRoute. startTime, set by setServerTime, and routeFilter, set by setRouteFilter,
 * are the state shared across these calls.
 */
package com.eltalix.yanxishe.modules.tencent.message;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.modules.p2plive.live.entity.Label;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import account.AccountManager;
import api.live.MessageFactory;
import app.common.CollectionUtils;
import app.common.GsonHolder;

public abstract class P2pliveProtocolMessageFactory implements MessageFactory {

    /**
     * Protocol-to-class table read by createMessage; filled in the constructor and open to
     * subclasses.
     */
    protected Map<MessageProtocol, Class<? extends EltaLixMessageBasic>> messageClasses;
    /**
     * Generic Types for protocols without a class entry; empty after this constructor.
     */
    protected Map<MessageProtocol, Type> messageTypes;

    /**
     * Offset chosen so that local time minus startTime equals server time; stays 0 until
     * setServerTime receives a positive value.
     */
    private long startTime;
    private MessageRouteFilter routeFilter;
    private final String logTag = "P2pliveProtocolMessageFactory";

    public P2pliveProtocolMessageFactory() {
        messageClasses = new HashMap<>();
        messageTypes = new HashMap<>();

        messageClasses.put(MessageProtocol.MESSAGE_SHOW_USER_IMG, MessageShowUserImg.class);
        messageClasses.put(MessageProtocol.MESSAGE_SHOW_HOST_MSG, MessageShowHostMsg.class);
        messageClasses.put(MessageProtocol.MESSAGE_SHOW_USER_TEXT, MessageShowUserText.class);
        messageClasses.put(MessageProtocol.MESSAGE_CONTROL_WORDS_CHECK,MessagecControlWordsCheck.class);
        messageClasses.put(MessageProtocol.MESSAGE_SHOW_SYSTEM_TEXT, MessageShowSystemText.class);
        messageClasses.put(MessageProtocol.MESSAGE_SHOW_FOLLOW_MSG, MessageFollowMsg.class);
        messageClasses.put(MessageProtocol.MESSAGE_SHOW_MARKETING_ACTIVITY, MessageShowMarketingAct.class);
        messageClasses.put(MessageProtocol.MESSAGE_UNDEFINED, MessageUndefined.class);
        messageClasses.put(MessageProtocol.MESSAGE_CONTROL_OTHER_ENTRANCE_PAY, MessageControlEntrancePay.class);
        messageClasses.put(MessageProtocol.MESSAGE_SHOW_SYSTEM_ANNOUNCEMENT, MessageShowSystemAnnouncement.class);
        messageClasses.put(MessageProtocol.MESSAGE_CONTROL_ATMOSPHERE_GIFT, MessageControlAtmosphereUGift.class);
        messageClasses.put(MessageProtocol.MESSAGE_SHOW_INVITE_JOIN_TEAM, MessageShowTeamText.class);
    }

    /**
     * 解析消息
     */
    @Override
    public EltaLixMessageBasic createMessage(String jsonStr) {
        int type;
        EltaLixMessageBasic msg = null;

        try {
            // A missing or non-numeric type field, or text that is not a JSON object, throws here
            // and yields a MessageUndefined with type 0 and the exception text.
            JSONObject jsonObject = new JSONObject(jsonStr);
            type = jsonObject.getInt("type");
        } catch (Exception e) {
            e.printStackTrace();
            return new MessageUndefined(0, jsonStr, e.toString());
        }

        MessageProtocol protocolType = MessageProtocol.get(type);
        if (MessageProtocol.MESSAGE_UNDEFINED == protocolType) {
            return new MessageUndefined(type, jsonStr, "不支持的消息类型");
        }

        Gson gson = GsonHolder.getGson();

        Class<? extends EltaLixMessageBasic> messageClass = messageClasses.get(protocolType);
        if (null != messageClass) {
            try {

                // Typed branch: setMsgType records the protocol on the result, and any Gson
                // failure is logged and replaced by a MessageUndefined that keeps the raw JSON.
                msg  = gson.fromJson(jsonStr, messageClass);
                msg.setMsgType(protocolType);

            } catch (Exception e) {

                EltaLixLog.logErrorFormat(logTag, "消息解析异常 type=" + type, jsonStr);
                e.printStackTrace();
                msg = new MessageUndefined(type, jsonStr, e.toString());
            }
        } else {

            Type messageType = findMessageType(protocolType);
            if (null == messageType) {
                // Used when no Type is registered: parse into the generic base with an
                // EmptyMessage payload.
                messageType = new TypeToken<SuperEltaLixMessageBasic<EmptyMessage>>() {
                }.getType();
            }

            try {
                // Unlike the typed branch, no msgType is set here, and a parse failure leaves msg
                // null, so createMessage can return null.
                msg = gson.fromJson(jsonStr, messageType);

            } catch (Exception e) {

                EltaLixLog.logErrorFormat(logTag, "消息解析异常 type=" + type, jsonStr);
                e.printStackTrace();
            }
        }

        return msg;
    }

    protected Type findMessageType(MessageProtocol messageProtocol) {
        return messageTypes.get(messageProtocol);
    }


    /**
     * With no filter set, every message goes to Tencent; otherwise the filter decides and returns
     * the same msg.
     */
    protected <T extends EltaLixMessageBasic> T attachRoute(T msg) {

        if (null == routeFilter) {
            msg.setMessageRoute(MessageRoute.TENCENT_SERVER_ROUTE);
            return msg;
        }

        return routeFilter.route(msg);
    }

    protected abstract int getSourceType();

    protected abstract String getSourceName();


    /**
     * 获取经过编辑过的消息
     */
    public MessageShowUserText createTextMessage(String content, String nameColor, List<String> atUserIds, String replyContent) {

        MessageShowUserText msg = new MessageShowUserText();
        msg.initBasicInfo(getElapsedTime(), getSourceType(), getSourceName());
        msg.setContent(content);
        msg.setName_color(nameColor);

        if (!TextUtils.isEmpty(replyContent)) {
            msg.setReply_content(replyContent);
        }

        if (!CollectionUtils.isEmpty(atUserIds)) {
            // Copies the caller's list, so later changes to atUserIds do not alter the message.
            msg.setAt_user_ids(new ArrayList<>(atUserIds));
        }

        // Adds one title label only when AccountManager returns a user who has a title URL. A
        // height scale of 0 or below becomes 1, e.g. -0.5 becomes 1, while 0.8 stays 0.8.
        User user = AccountManager.getInstance().getUser();
        if (null != user && !TextUtils.isEmpty(user.getUserTitleUrl())) {
            List<Label> labelList = new ArrayList<>();
            Label label = new Label();
            label.setUser_title_url(user.getUserTitleUrl());
            label.setScale(user.getScale());
            float h = user.getHegithScale();
            h = h <= 0 ? 1 : h;
            label.setHeight_scale(h);
            labelList.add(label);
            msg.setUser_title_list(labelList);
        }

        return attachRoute(msg);
    }

    public MessageShowUserImg createImageMessage(String url, int imgWidth, int imgHeight, String nameColor) {

        MessageShowUserImg msg = new MessageShowUserImg();
        msg.initBasicInfo(getElapsedTime(), getSourceType(), getSourceName());
        msg.setImage_url(url);
        msg.setWidth(imgWidth);
        msg.setContent("");
        msg.setHeight(imgHeight);
        msg.setName_color(nameColor);

        User user = AccountManager.getInstance().getUser();
        if (null != user && !TextUtils.isEmpty(user.getUserTitleUrl())) {
            List<Label> labelList = new ArrayList<>();
            Label label = new Label();
            label.setUser_title_url(user.getUserTitleUrl());
            label.setScale(user.getScale());
            float h = user.getHegithScale();
            h = h <= 0 ? 1 : h;
            label.setHeight_scale(h);
            labelList.add(label);
            msg.setUser_title_list(labelList);
        }

        return attachRoute(msg);
    }

    /**
     * Returns milliseconds on the server clock. Example: setServerTime(5000) at local time
     * 1,000,000 gives startTime 995,000, so at local time 1,002,000 this returns 7000. Before any
     * valid setServerTime it returns the raw local time.
     */
    public long getElapsedTime() {

        long currentTime = System.currentTimeMillis();
        return currentTime - startTime;
    }

    /**
     * Once a filter exists, later calls copy settings into it instead of replacing it, so the
     * argument must not be null then. The first call keeps the argument object itself.
     */
    public void setRouteFilter(MessageRouteFilter messageRouteFilter) {
        if (null != routeFilter) {
            routeFilter.copyFrom(messageRouteFilter);
        } else {
            routeFilter = messageRouteFilter;
        }
    }

    /**
     * 设置服务器时间
     */
    public void setServerTime(long serverTime) {
        // Values below 1 are ignored, leaving the previous offset in place.
        if (serverTime < 1) {
            return;
        }

        long currentTime = System.currentTimeMillis();
        startTime = currentTime - serverTime;

    }
}
