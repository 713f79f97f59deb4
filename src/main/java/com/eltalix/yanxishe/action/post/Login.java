/*
 * Posts the caller's body object to the user base URL plus /login, adding no parameters and
 * passing the listener and actionId through to RequestManager.post unchanged.
 */
package com.eltalix.yanxishe.action.post;

import com.eltalix.yanxishe.http.RequestFactory;
import com.eltalix.yanxishe.http.RequestListener;
import com.eltalix.yanxishe.http.RequestManager;
import com.eltalix.yanxishe.http.RequestUrl;

/**
 * 登录
 *
 */
public class Login implements RequestFactory.UrlPost {
    @Override
    public void constructUrl(RequestListener mListener, Object object, int actionId) {
        RequestManager.getInstance().post(RequestUrl.getUser() + "/login", object, mListener, actionId);
    }
}
