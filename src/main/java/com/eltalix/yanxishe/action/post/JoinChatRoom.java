/*
 * Posts the caller's body object to the course base URL plus /join_chat_room, adding no parameters
 * and passing the listener and actionId through to RequestManager.post unchanged.
 */
package com.eltalix.yanxishe.action.post;

import com.eltalix.yanxishe.http.RequestFactory;
import com.eltalix.yanxishe.http.RequestListener;
import com.eltalix.yanxishe.http.RequestManager;
import com.eltalix.yanxishe.http.RequestUrl;

/**
 * 加入聊天室
 *
 */
public class JoinChatRoom implements RequestFactory.UrlPost {
    @Override
    public void constructUrl(RequestListener mListener, Object object, int actionId) {
        RequestManager.getInstance().post(RequestUrl.getCourse() + "/join_chat_room", object, mListener, actionId);
    }
}
