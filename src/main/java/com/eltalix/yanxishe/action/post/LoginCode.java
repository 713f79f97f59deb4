/*
 * Posts the caller's body object to the user base URL plus /identify_code_login, adding no
 * parameters and passing the listener and actionId through to RequestManager.post.
 */
package com.eltalix.yanxishe.action.post;

import com.eltalix.yanxishe.http.RequestFactory;
import com.eltalix.yanxishe.http.RequestListener;
import com.eltalix.yanxishe.http.RequestManager;
import com.eltalix.yanxishe.http.RequestUrl;

/**
 * 验证码登录
 *
 */
public class LoginCode implements RequestFactory.UrlPost {
    @Override
    public void constructUrl(RequestListener mListener, Object object, int actionId) {
        RequestManager.getInstance().post(RequestUrl.getUser() + "/identify_code_login", object, mListener, actionId);
    }
}
