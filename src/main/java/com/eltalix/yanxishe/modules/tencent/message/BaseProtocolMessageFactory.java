/*
 * Turns incoming JSON payloads into typed messages and builds outgoing user text and image
 * messages. createMessage reads the integer "type" and resolves a MessageProtocol. It then parses
 * with a registered class, or else a Type from getCustomType, or else a generic EmptyMessage
 * wrapper. The create methods stamp each message with the time since startTime and the subclass's
 * source type and name, and attach the user's title label. They then pass the message to
 * routeMessage, which defers to an optional CheckMessageFactory.
 */
package com.eltalix.yanxishe.modules.tencent.message;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eltalix.astonmartin.ArrayUtils;
import com.eltalix.astonmartin.HDSingleInstance;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.messagelib.IProtocolMessageFactory;
import account.AccountManager;
import com.eltalix.yanxishe.modules.p2plive.live.entity.Label;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class BaseProtocolMessageFactory implements IProtocolMessageFactory {
    private final String tag = "P2pliveProtocolMessageFactory";

    /**
     * While null, every outgoing message is routed to TENCENT_SERVER_ROUTE. Once set, this
     * instance is kept, and later settings are copied into it.
     */
    private CheckMessageFactory checkFactory;

    /**
     * Reference point in epoch milliseconds. It stays 0 until setStartTime accepts a value, so
     * until then getTimeSinceStart returns the plain current time.
     */
    private long startTime;

    /**
     * Field initializers run before this body, so messageClassMap already exists even though it is
     * declared further down. Subclass constructors run afterwards and can add or replace entries.
     */
    public BaseProtocolMessageFactory() {
        messageClassMap.put(MessageProtocol.MESSAGE_SHOW_USER_IMG, MessageShowUserImg.class);
        messageClassMap.put(MessageProtocol.MESSAGE_SHOW_HOST_MSG, MessageShowHostMsg.class);
        messageClassMap.put(MessageProtocol.MESSAGE_SHOW_USER_TEXT, MessageShowUserText.class);
        messageClassMap.put(MessageProtocol.MESSAGE_CONTROL_WORDS_CHECK, MessagecControlWordsCheck.class);
        messageClassMap.put(MessageProtocol.MESSAGE_SHOW_SYSTEM_TEXT, MessageShowSystemText.class);
        messageClassMap.put(MessageProtocol.MESSAGE_SHOW_FOLLOW_MSG, MessageFollowMsg.class);
        messageClassMap.put(MessageProtocol.MESSAGE_SHOW_MARKETING_ACTIVITY, MessageShowMarketingAct.class);
        messageClassMap.put(MessageProtocol.MESSAGE_UNDEFINED, MessageUndefined.class);
        messageClassMap.put(MessageProtocol.MESSAGE_CONTROL_OTHER_ENTRANCE_PAY, MessageControlEntrancePay.class);
        messageClassMap.put(MessageProtocol.MESSAGE_SHOW_SYSTEM_ANNOUNCEMENT, MessageShowSystemAnnouncement.class);
        messageClassMap.put(MessageProtocol.MESSAGE_CONTROL_ATMOSPHERE_GIFT, MessageControlAtmosphereUGift.class);

        messageClassMap.put(MessageProtocol.MESSAGE_SHOW_INVITE_JOIN_TEAM, MessageShowTeamText.class);

    }

    @Override
    public EltaLixMessageBasic createMessage(String str) {
        int type = -1;
        // Malformed JSON, or a missing or non-integer "type", does not throw out of this method:
        // it yields a MessageUndefined with type 0 and the exception text.
        try {
            JSONObject jobj = new JSONObject(str);
            type = jobj.getInt("type");
        } catch (Exception e) {
            e.printStackTrace();

            return new MessageUndefined(0, str, e.toString());
        }
        MessageProtocol messageProtocol = MessageProtocol.get(type);
        // A protocol that resolves as undefined returns a MessageUndefined holding the original
        // number and the raw string, before any Gson parsing.
        if (MessageProtocol.MESSAGE_UNDEFINED == messageProtocol) {
            return new MessageUndefined(type, str, "不支持的消息类型");
        }

        Gson gson = HDSingleInstance.getGson();

        // A registered class takes precedence over any Type from getCustomType for the same
        // protocol.
        Class<? extends EltaLixMessageBasic> messageElement = messageClassMap.get(messageProtocol);

        EltaLixMessageBasic basic;
        if (messageElement != null) {
            try {
                // On a parse failure this branch returns a MessageUndefined, while the two
                // Type-based branches below return null, so callers must handle both.
                basic = gson.fromJson(str, messageElement);
                basic.setMsgType(messageProtocol);
            } catch (Exception e) {
                KLog.g(tag, "消息解析异常 type=" + type, str);
                e.printStackTrace();
                return new MessageUndefined(type, str, e.toString());
            }
        } else {

            final Type typeElement = getCustomType(messageProtocol);
            // With no registered class and no Type, the payload is read as
            // SuperEltaLixMessageBasic<EmptyMessage>. The anonymous TypeToken subclass keeps that
            // generic type available to Gson at runtime.
            if (typeElement == null) {
                // 类型定义有缺失，暂时能兜底
                Type tempElement = new TypeToken<SuperEltaLixMessageBasic<EmptyMessage>>() {

                }.getType();
                try {
                    basic = gson.fromJson(str, tempElement);

                } catch (Exception e) {
                    KLog.g(tag, "消息解析异常 type=" + type, str);
                    e.printStackTrace();
                    return null;
                }
            } else {

                try {
                    basic = gson.fromJson(str, typeElement);

                } catch (Exception e) {
                    KLog.g(tag, "消息解析异常 type=" + type, str);
                    e.printStackTrace();
                    return null;
                }
            }
        }
        return basic;
    }

    /**
     * Without a CheckMessageFactory the message goes to TENCENT_SERVER_ROUTE. Otherwise
     * checkFactory.applyRoute sets the route and hands back the same object.
     */
    protected <T extends EltaLixMessageBasic> T routeMessage(T customMessage) {
        if (checkFactory == null) {
            customMessage.setMessageRoute(MessageRoute.TENCENT_SERVER_ROUTE);
            return customMessage;
        }
        return checkFactory.applyRoute(customMessage);
    }

    /**
     * Builds an image message with empty text content. The title label is attached only when the
     * signed-in user has a title URL.
     */
    public MessageShowUserImg createUserImgMessage(final String imgUrl,
                                                   final int width,
                                                   final int height,
                                                   String nameColor) {

        MessageShowUserImg eltaLixMessageWrapper = new MessageShowUserImg();
        eltaLixMessageWrapper.initBasicInfo(getTimeSinceStart(),
                getSourceType(), getSourceName());

        eltaLixMessageWrapper.setImage_url(imgUrl);
        eltaLixMessageWrapper.setWidth(width);
        eltaLixMessageWrapper.setContent("");
        eltaLixMessageWrapper.setHeight(height);
        eltaLixMessageWrapper.setName_color(nameColor);
        User user = AccountManager.getInstance().getUser();
        if (user != null && !TextUtils.isEmpty(user.getUserTitleUrl())) {
            List<Label> label = new ArrayList<>();
            Label labelItem = new Label();
            labelItem.setUser_title_url(user.getUserTitleUrl());
            labelItem.setScale(user.getScale());
            float heightScale = user.getHegithScale();
            // A height scale that is not positive falls back to 1: a stored 0 or -2 becomes 1,
            // while 0.5 is kept.
            if (heightScale <= 0) {
                heightScale = 1;
            }
            labelItem.setHeight_scale(heightScale);
            label.add(labelItem);
            eltaLixMessageWrapper.setUser_title_list(label);
        }

        return routeMessage(eltaLixMessageWrapper);

    }

    public MessageShowUserText createUserTextMessage(final String content,
                                                     final String nameColor,
                                                     final List<String> atUserIds,
                                                     final String replyContent) {

        MessageShowUserText eltaLixMessageWrapper = new MessageShowUserText();
        eltaLixMessageWrapper.initBasicInfo(getTimeSinceStart(),
                getSourceType(), getSourceName());
        eltaLixMessageWrapper.setContent(content);
        eltaLixMessageWrapper.setName_color(nameColor);
        // Reply content and mentioned user ids are set only when they are non-empty.
        if (!TextUtils.isEmpty(replyContent)) {
            eltaLixMessageWrapper.setReply_content(replyContent);
        }
        if (!ArrayUtils.isEmpty(atUserIds)) {
            // The ids are copied into a new list, so later changes to the caller's list do not
            // reach the message.
            eltaLixMessageWrapper.setAt_user_ids(new ArrayList<>(atUserIds));
        }
        User user = AccountManager.getInstance().getUser();
        if (user != null && !TextUtils.isEmpty(user.getUserTitleUrl())) {
            List<Label> label = new ArrayList<>();
            Label labelItem = new Label();
            labelItem.setUser_title_url(user.getUserTitleUrl());
            labelItem.setScale(user.getScale());
            float heightScale = user.getHegithScale();
            if (heightScale <= 0) {
                heightScale = 1;
            }
            labelItem.setHeight_scale(heightScale);
            label.add(labelItem);
            eltaLixMessageWrapper.setUser_title_list(label);
        }
        return routeMessage(eltaLixMessageWrapper);
    }

    // 自定义类型
    protected Map<MessageProtocol, Class<? extends EltaLixMessageBasic>> messageClassMap = new HashMap<>();

    protected Map<MessageProtocol, Type> messageTypeMap = new HashMap<>();


    /**
     * Overridable hook: a subclass can compute a Type here instead of filling messageTypeMap.
     */
    protected Type getCustomType(MessageProtocol messageProtocol) {
        return messageTypeMap.get(messageProtocol);
    }

    // 专为不同场景，指定消息来源名称
    protected abstract String getSourceName();

    // 专为不同场景，指定消息来源类型
    protected abstract int getSourceType();

    /**
     * Example: calling setStartTime(5000) at epoch time T stores T - 5000, so a call at T + 1000
     * returns 6000.
     */
    public long getTimeSinceStart() {
        long timeNow = System.currentTimeMillis();
        return timeNow - startTime;
    }

    /**
     * The first factory passed in is stored. Later calls copy the new factory's enabled flag and
     * list references into the stored one, so code holding that first instance sees the change.
     * Once a factory is stored, the argument must not be null.
     */
    public void setCheckFactory(CheckMessageFactory checkFactory) {
        if (this.checkFactory != null) {
            this.checkFactory.copyFrom(checkFactory);
        } else {
            this.checkFactory = checkFactory;
        }
    }

    public void setStartTime(long startTime) {
        // Values below 1 are ignored and keep the previous reference. Any other value counts as
        // milliseconds already elapsed, so the reference becomes the current time minus that
        // amount.
        if (startTime < 1) {
            return;
        }
        this.startTime = System.currentTimeMillis() - startTime;
    }
}
