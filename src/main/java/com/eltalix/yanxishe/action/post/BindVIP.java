/*
 * Posts the caller's body object to the user base URL plus /bind_phone through RequestManager,
 * adding no parameters and passing the listener and actionId unchanged.
 */
package com.eltalix.yanxishe.action.post;

import com.eltalix.yanxishe.http.RequestFactory;
import com.eltalix.yanxishe.http.RequestListener;
import com.eltalix.yanxishe.http.RequestManager;
import com.eltalix.yanxishe.http.RequestUrl;

/**
 * 绑定手机
 *
 */
public class BindVIP implements RequestFactory.UrlPost {
    @Override
    public void constructUrl(RequestListener mListener, Object object, int actionId) {
        RequestManager.getInstance().post(RequestUrl.getUser() + "/bind_phone", object, mListener, actionId);
    }
}
