package com.eltalix.yanxishe.modules.chat;

import com.eltalix.astonmartin.HDSingleInstance;
import com.eltalix.yanxishe.modules.chat.entity.Chat;
import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic;
import com.eltalix.yanxishe.modules.tencent.message.MessageRoute;
import com.eltalix.yanxishe.modules.tencent.message.MessageRouteFilter;
import com.eltalix.yanxishe.modules.tencent.message.MessageUndefined;

import api.live.MessageFactory;

/**
 * The live chat room's message factory (one for the app, bound to the course whose room is open):
 * reads the room's IM text as {@link Chat} and routes the chats the room sends through the word
 * filter the room was given.
 */
public class ChatMessageFactory implements MessageFactory {

    private static final ChatMessageFactory instance = new ChatMessageFactory();

    private String courseId;

    private MessageRouteFilter routeFilter;

    public static ChatMessageFactory getInstance() {
        return instance;
    }

    /**
     * A room of another course drops the previous room's filter.
     */
    public void bindCourse(String courseId) {
        if (this.courseId == null || !this.courseId.equals(courseId)) {
            routeFilter = null;
        }
        this.courseId = courseId;
    }

    public void sendWithFilter(MessageRouteFilter routeFilter) {
        this.routeFilter = routeFilter;
    }

    /**
     * Without a filter every chat goes through the IM server.
     */
    public Chat wrapMessage(Chat chat) {
        if (routeFilter == null) {
            chat.setMessageRoute(MessageRoute.TENCENT_SERVER_ROUTE);
            return chat;
        }
        return routeFilter.route(chat);
    }

    @Override
    public EltaLixMessageBasic createMessage(String messageJson) {
        try {
            return HDSingleInstance.getGson().fromJson(messageJson, Chat.class);
        } catch (Exception e) {
            return new MessageUndefined(-8888, messageJson, e.toString());
        }
    }
}
