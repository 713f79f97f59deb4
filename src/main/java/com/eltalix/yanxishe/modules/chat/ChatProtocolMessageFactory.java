/*
 * Turns chat message JSON into Chat objects through one shared factory instance, and builds
 * outgoing Chat messages with the base class's buildMessage. Because getInstance hands every
 * caller the same object, whatever contextId one caller sets is what every later getContextId call
 * returns, with the course context type.
 */
package com.eltalix.yanxishe.modules.chat;

import com.google.gson.Gson;
import com.eltalix.astonmartin.HDSingleInstance;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.modules.chat.entity.Chat;
import com.eltalix.yanxishe.modules.tencent.message.BaseProtocolMessageFactory;
import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic;
import com.eltalix.yanxishe.modules.tencent.message.MessageUndefined;

public class ChatProtocolMessageFactory extends BaseProtocolMessageFactory {

    private static ChatProtocolMessageFactory instance = null;

    public static ChatProtocolMessageFactory getInstance() {
        if (instance == null) {
            synchronized (ChatProtocolMessageFactory.class) {
                if (instance == null) {
                    instance = new ChatProtocolMessageFactory();
                }
            }
        }
        return instance;
    }

    private ChatProtocolMessageFactory() {
    }

    @Override
    public EltaLixMessageBasic parseMessage(String content) {

        Gson gson = HDSingleInstance.getGson();

        try {

            // Any parse failure, such as malformed JSON, yields a MessageUndefined carrying the
            // raw content and the exception text instead of throwing. A null or empty content
            // makes Gson return null.
            Chat chat = gson.fromJson(content, Chat.class);

            return chat;

        } catch (Exception e) {
            KLog.logWithTag("ChatProtocolMessageFactory", "消息解析异常", content);
            e.printStackTrace();
            return new MessageUndefined(-8888, content, e.toString());
        }
    }

    private String contextId;

    public void setContextId(String contextId) {
        this.contextId = contextId;
    }

    @Override
    protected String getContextId() {
        return contextId;
    }

    @Override
    protected int getContextType() {
        return EltaLixMessageBasic.CONTEXT_TYPE_COURSE;
    }

    public Chat createMessage(Chat dataChat) {

        // The cast holds only if buildMessage returns a Chat.
        Chat chat = (Chat) buildMessage(dataChat);

        return chat;
    }

}
