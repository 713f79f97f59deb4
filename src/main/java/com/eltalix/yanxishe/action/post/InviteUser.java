/*
 * Posts the caller's body object to the chest base URL plus /classroom/invite_mates, adding no
 * parameters and passing the listener and actionId through to RequestManager.post.
 */
package com.eltalix.yanxishe.action.post;

import com.eltalix.yanxishe.http.RequestFactory;
import com.eltalix.yanxishe.http.RequestListener;
import com.eltalix.yanxishe.http.RequestManager;
import com.eltalix.yanxishe.http.RequestUrl;

/**
 * 邀请同学
 *
 */
public class InviteUser implements RequestFactory.UrlPost {
    @Override
    public void constructUrl(RequestListener mListener, Object object, int actionId) {
        RequestManager.getInstance().post(RequestUrl.getChest() + "/classroom/invite_mates", object, mListener, actionId);
    }
}
